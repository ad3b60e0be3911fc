/*
 * Stand-in for the YieldMaker ad service's view: an empty view that loads and shows no ad.
 */
package jp.co.nobot.libYieldMaker;

import android.app.Activity;
import android.view.View;

public class libYieldMaker extends View {

	private Activity activity;
	private String url;

	public libYieldMaker(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void startView() {
	}
}
