/*
 * Callback for P2P stage changes, with constants for the started and stopped stages.
 */
package com.lorrania.camerastream;

public interface IP2PListener {
	static final int P2P_STARTED = 0;
	static final int P2P_STOPED = 1;
	
	public void onStageChanged(int stage, int code);
}
