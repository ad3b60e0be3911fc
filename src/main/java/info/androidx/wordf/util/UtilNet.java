/*
 * Reports whether the ConnectivityManager's active network exists and is connected.
 */
package info.androidx.wordf.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilNet {

	/**
	 * Whether a network connection is up now.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null, and this returns false.
		return info != null && info.isConnected();
	}
}
