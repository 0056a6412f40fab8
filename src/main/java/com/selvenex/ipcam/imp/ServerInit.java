/*
 * Starts Server in standalone mode from the view's context with a fixed string.
 */
package com.selvenex.ipcam.imp;

import android.view.SurfaceView;

public class ServerInit {
	public static void init(SurfaceView surfaceView) {
		Server.startStandalone(surfaceView.getContext(), "NJRK_IPCSDK_CELLPHONE_ANDROID");
	}
}
