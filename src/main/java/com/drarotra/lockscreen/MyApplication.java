/*
 * Creates one analytics tracker the first time a screen view is sent, then reuses it to send a hit
 * named by the caller; the method is synchronized so two first calls at once cannot build two
 * trackers.
 */
package com.drarotra.lockscreen;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {
	private Tracker mTracker;

	public synchronized void sendScreenView(String screenName) {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
		}
		mTracker.setScreenName(screenName);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
