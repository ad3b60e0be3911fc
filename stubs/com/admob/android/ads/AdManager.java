/*
 * Stand-in for the AdMob ad service's AdManager: the test devices are only kept.
 */
package com.admob.android.ads;

public class AdManager {

	private static String[] testDevices;

	public static void setTestDevices(String[] devices) {
		testDevices = devices;
	}
}
