// Stand-in for the vendor push SDK's DebugLogger, which no registry serves: only the member this app calls.
package com.meizu.cloud.pushinternal;

import android.util.Log;

public class DebugLogger {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
