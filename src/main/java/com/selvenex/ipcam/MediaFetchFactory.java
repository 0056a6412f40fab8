package com.selvenex.ipcam;

import android.os.Handler;
import android.view.View;

import com.selvenex.ipcam.p2p.MediaFetchRayCommP2P;

public abstract class MediaFetchFactory {

	/**
	 * Returns null for a null VideoInfo or any link type other than 2; callers must check the
	 * result.
	 */
	public static MediaFetch makeMeidaFetch(Handler handler, View view,
			VideoInfo videoInfo) {
		MediaFetch ret = null;

		// The build timestamp is logged to identify which factory build created the fetcher.
		MyLog.i("MediaFetchFactory", "makeMeidaFetch " + "2021-03-19 06:24:08");
		
		// link type 2 is served by the RayComm P2P fetcher; other types get none
		if (videoInfo != null && videoInfo.getLinkTypeId() == 2) {
			MyLog.v("MediaFetchFactory", "MediaFetchRayCommP2P");
			ret = new MediaFetchRayCommP2P(handler, view, videoInfo);
		}

		return ret;
	}
}
