/*
 * Stand-in for the AdMob ad service's AdView: an empty view that shows no ad.
 */
package com.admob.android.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity) {
		super(activity);
	}

	public void setPrimaryTextColor(int color) {
	}
}
