/*
 * Wraps a Google Analytics tracker. The constructor starts it with the fixed account ID. Each page
 * view or event is recorded and then dispatched at once, rather than queued for later.
 */
package com.beldavan.fishingcollectionplus;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Analytics {
	public static final String ID = "UA-XXXXXXXX-X";
	private GoogleAnalyticsTracker tracker;

	public Analytics(GoogleAnalyticsTracker tracker, Context context) {
		this.tracker = tracker;
		this.tracker.start(ID, context);
	}

	public void trackPageView(String page) {
		tracker.trackPageView(page);
		tracker.dispatch();
	}

	public void trackEvent(String category, String action, String label,
			int value) {
		tracker.trackEvent(category, action, label, value);
		tracker.dispatch();
	}
}
