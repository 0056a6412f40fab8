/*
 * Remote commands to start an urgent recording or take a picture, each returning an int.
 */
package com.lorrania.camerastream;

public interface IRemoteControl {
	public int urgentRecord(int mode);
	public int takePicture();
}
