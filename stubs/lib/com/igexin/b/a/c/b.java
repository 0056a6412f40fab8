// Stand-in for the push SDK's internal logger (its obfuscated name kept as the app calls it), which no
// registry serves: only the member this app calls.
package com.igexin.b.a.c;

import android.util.Log;

public class b {
	public static void a(String msg) {
		Log.d("push", msg);
	}
}
