/*
 * Stand-in for the Google Analytics tracker, which no registry reachable here serves. It keeps
 * the hits until dispatch(), which writes each to the log instead of sending it.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static GoogleAnalyticsTracker instance;

	private final List<String> hits = new ArrayList<String>();
	private String accountId;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	public synchronized void start(String accountId, Context context) {
		this.accountId = accountId;
	}

	public synchronized void trackPageView(String page) {
		hits.add("page " + page);
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		hits.add("event " + category + "/" + action + "/" + label + "/" + value);
	}

	/** Logs and forgets every kept hit; false when there was nothing to send. */
	public synchronized boolean dispatch() {
		if (hits.isEmpty()) {
			return false;
		}
		for (String hit : hits) {
			Log.i(TAG, accountId + " " + hit);
		}
		hits.clear();
		return true;
	}
}
