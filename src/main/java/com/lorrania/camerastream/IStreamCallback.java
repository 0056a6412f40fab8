package com.lorrania.camerastream;

/**
 * Receives encoded or raw frames of the given type.
 */
public interface IStreamCallback {
	public void onStreamFrame(byte [] frame, int type);
}
