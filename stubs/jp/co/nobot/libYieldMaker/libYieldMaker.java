/*
 * Stand-in for the YieldMaker ad service's view: an empty view that loads and shows no ad.
 */
package jp.co.nobot.libYieldMaker;

import android.app.Activity;
import android.view.View;

public class libYieldMaker extends View {

	public libYieldMaker(Activity activity) {
		super(activity);
	}

	public void setActivity(Activity activity) {
	}

	public void setUrl(String url) {
	}

	public void startView() {
	}
}
