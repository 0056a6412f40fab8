/*
 * Chooses a device-specific alarm setter from the VideoInfo's factory type id: 2, 3, or 1 combined
 * with link type 1. Any other combination returns null, so callers must check. Concrete subclasses
 * implement alarmSet to apply an AlarmConfig using the shared VideoInfo and ServerConfig.
 */
package com.selvenex.ipcam;

import com.selvenex.ipcam.imp.huiyan.AlarmSetHY;
import com.selvenex.ipcam.imp.huiyan.AlarmSetRayComm;
import com.selvenex.ipcam.imp.vstar.AlarmSetVSTAR;

public abstract class AlarmSet {
	protected VideoInfo vi = null;
	protected ServerConfig serverConfig = null;

	public AlarmSet(VideoInfo vi, ServerConfig serverConfig) {
		this.vi = vi;
		this.serverConfig = serverConfig;
	}

	public static AlarmSet getAlarmSet(VideoInfo vi, ServerConfig serverConfig) {
		if(vi.getFactoryTypeId() == 2)
			return new AlarmSetHY(vi, serverConfig);
		else if(vi.getFactoryTypeId() == 3)
			return new AlarmSetVSTAR(vi, serverConfig);
		else if(vi.getFactoryTypeId() == 1 && vi.getLinkTypeId() == 1)
			return new AlarmSetRayComm(vi, serverConfig);

		return null;
	}

	abstract public boolean alarmSet(AlarmConfig iac); 
}
