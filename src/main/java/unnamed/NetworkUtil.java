package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports whether the device has a connected active network, using the ConnectivityManager system
 * service.
 */
public class NetworkUtil {
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) {
				return false;
			}
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// Needs both isConnected and a CONNECTED state; a missing service, no active
				// network or any exception all give false.
				return info.getState() == NetworkInfo.State.CONNECTED;
			}
		} catch (Exception e) {
			Logger.e("Util->isConnect()", e);
		}
		return false;
	}

}
