/*
 * Drives MainActivity, the hub, through Robolectric and checks the rows it seeds in the save, the
 * screen it starts on each resume for Global.scene, its ending on the END scene or the back key,
 * and the analytics hits the stub tracker logs. Each test starts from a hub that Hub has already
 * set up.
 */
package com.beldavan.fishingcollectionplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.KeyEvent;

import com.beldavan.rank.RankActivity;
import com.beldavan.title.TitleActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Reads every remaining row and joins columns 1 onward with single spaces, leaving out column
	 * 0, so a row (x, "a", 2) becomes "a 2". The cursor is closed here, so each call needs a fresh
	 * one from the adapter.
	 */
	static List<String> rows(Cursor cursor) {
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 1; i < cursor.getColumnCount(); i++) {
				row.append(i > 1 ? " " : "").append(cursor.getString(i));
			}
			rows.add(row.toString());
		}
		cursor.close();
		return rows;
	}

	@Test
	public void firstLaunchSeedsTheSaveAndLaterLaunchesWriteNothing() {
		new Hub();
		// The rows are checked after the first launch and again after a second MainActivity is set
		// up, so a repeat launch must leave them unchanged.
		for (int launch = 0; launch < 2; launch++) {
			assertEquals(List.of(" 0 0 rod1 feed1"), rows(Global.dbAdapter.getPlayerParam()));
			assertEquals(List.of("fish1 0", "fish2 0", "fish3 0", "fish4 0", "fish5 0", "fish6 0",
					"fish7 0", "fish8 0", "fish9 0", "fish10 0"), rows(Global.dbAdapter.getItemParam()));
			assertEquals(List.of("rod1 1 0", "rod2 2 0", "rod3 3 0", "rod4 4 0", "rod5 5 0"),
					rows(Global.dbAdapter.getRodParam()));
			assertEquals(List.of("feed1 1 0", "feed2 2 0", "feed3 3 0", "feed4 4 0", "feed5 5 0"),
					rows(Global.dbAdapter.getFeedParam()));
			Robolectric.buildActivity(MainActivity.class).setup();
		}
	}

	@Test
	public void eachResumeStartsTheScreenOfTheSceneAndEndClosesTheHub() {
		Hub hub = new Hub();
		assertEquals(TitleActivity.class.getName(),
				shadowOf(hub.main.get()).getNextStartedActivity().getComponent().getClassName());

		// getNextStartedActivity already took the Title intent off the queue, so this check sees
		// only the intent sent by this resume.
		Global.scene = Global.RANK;
		hub.main.pause().resume();
		assertEquals(RankActivity.class.getName(),
				shadowOf(hub.main.get()).getNextStartedActivity().getComponent().getClassName());
		assertFalse(hub.main.get().isFinishing());

		Global.scene = Global.END;
		hub.main.pause().resume();
		assertTrue(hub.main.get().isFinishing());
		// Once the hub is gone, neither its cursor nor the database is left open.
		hub.main.pause().stop().destroy();
		// An empty kind matches every CloseGuard message.
		assertEquals(List.of(), Hub.stillOpen(""));
	}

	@Test
	public void backKeyEndsTheHub() {
		MainActivity main = new Hub().main.get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Global.END, Global.scene);
		assertTrue(main.isFinishing());
	}

	@Test
	public void analyticsSendsEachHitAsItIsTracked() {
		new Hub();
		// Clears the log so that only the hits below are compared.
		ShadowLog.clear();
		Global.tracker.trackPageView("/Page");
		// false means no hit was still kept, so the tracker must already have dispatched the page
		// view when it was tracked.
		assertFalse(GoogleAnalyticsTracker.getInstance().dispatch());
		Global.tracker.trackEvent("Result", "Score", "US", 42);
		assertFalse(GoogleAnalyticsTracker.getInstance().dispatch());

		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
			sent.add(item.msg);
		}
		assertEquals(List.of(Analytics.ID + " page /Page", Analytics.ID + " event Result/Score/US/42"), sent);
	}
}
