/*
 * Stand-in for the AdMob ad service's AdManager: it keeps no test devices.
 */
package com.admob.android.ads;

public class AdManager {

	public static void setTestDevices(String[] devices) {
	}
}
