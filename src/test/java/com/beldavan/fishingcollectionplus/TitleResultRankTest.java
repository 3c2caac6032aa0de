/*
 * Walks the title, result and rank screens through Hub. Each title button must set its scene and
 * finish the title, the mail button opens a chooser around a send intent, and back ends the app. A
 * series of rounds then checks the record label, the points and best kept in the player row, and
 * the rank list that orders every round by score.
 */
package com.beldavan.fishingcollectionplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.rank.RankActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.title.TitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TitleResultRankTest {

	@Test
	public void eachTitleButtonLeadsToItsScene() {
		Hub hub = new Hub();
		// Each pair is a button id and the scene its click must set; the loop opens a fresh title
		// for each pair because the previous one has finished.
		int[][] buttons = { { R.id.title_start, Global.STAGE }, { R.id.title_collection, Global.ITEM },
				{ R.id.title_shop, Global.SHOP }, { R.id.title_tool, Global.TOOL },
				{ R.id.title_rank, Global.RANK } };
		for (int[] button : buttons) {
			TitleActivity title = hub.open(Global.TITLE);
			title.findViewById(button[0]).performClick();
			assertEquals(button[1], Global.scene);
			assertTrue(title.isFinishing());
		}

		TitleActivity title = hub.open(Global.TITLE);
		title.findViewById(R.id.title_mail).performClick();
		Intent chooser = shadowOf(title).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Global.GMAIL_SUBJECT, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Global.GMAIL_TEXT, mail.getStringExtra(Intent.EXTRA_TEXT));

		title.onBackPressed();
		assertEquals(Global.END, Global.scene);
	}

	/**
	 * Plays the result screen for one score and returns the record label it shows; clicking OK
	 * must set the scene back to TITLE.
	 */
	private static String record(Hub hub, int score) {
		Global.score = score;
		ResultActivity result = hub.open(Global.RESULT);
		assertEquals("Score: " + score, ((TextView) result.findViewById(R.id.result_score)).getText().toString());
		result.findViewById(R.id.result_ok).performClick();
		assertEquals(Global.TITLE, Global.scene);
		return ((TextView) result.findViewById(R.id.result_record)).getText().toString();
	}

	/**
	 * Columns 2 and 3 of the first player row: the points total and the best score.
	 */
	private static int[] pointAndBest() {
		Cursor player = Global.dbAdapter.getPlayerParam();
		player.moveToFirst();
		int[] values = { player.getInt(2), player.getInt(3) };
		player.close();
		return values;
	}

	@Test
	public void aRoundIsRecordedAndRankedBestFirst() {
		Hub hub = new Hub();
		String today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
		// Starts with 0 points and a best of 100, with one older rank row at 100 and one row from
		// today at 60.
		Global.dbAdapter.updatePlayerParam(0, 100);
		Global.dbAdapter.insertRankParam("Earlier", "JP", 100, "2020/01/01");
		Global.dbAdapter.insertRankParam("Today", "JP", 60, today);

		// 80 beats today's 60 but not the best 100, so it is only today's record; 70 then trails
		// today's 80; 150 beats 100 and becomes the new best; the points sum to 80 + 70 + 150 =
		// 300.
		assertEquals("Today's record!", record(hub, 80));
		assertEquals(Global.TODAY_RECORD, Global.newRecord);
		assertEquals("", record(hub, 70));
		assertEquals(Global.NORMAL_RECORD, Global.newRecord);
		assertEquals("New record!", record(hub, 150));
		assertEquals(Global.NEW_RECORD, Global.newRecord);
		assertEquals(300, pointAndBest()[0]);
		assertEquals(150, pointAndBest()[1]);
		assertEquals("", record(hub, 100));

		RankActivity rank = hub.open(Global.RANK);
		ListAdapter rows = ((ListView) rank.findViewById(R.id.rank_list)).getAdapter();
		List<Object> shown = new ArrayList<Object>();
		for (int i = 0; i < rows.getCount(); i++) {
			shown.add(rows.getItem(i));
		}
		String country = Global.country;
		// Sorted by score; of the two rows at 100, the one inserted first is expected first, and
		// the player's rows carry Global.country.
		assertEquals(List.of("1. Player (" + country + ") 150 " + today, "2. Earlier (JP) 100 2020/01/01",
				"3. Player (" + country + ") 100 " + today, "4. Player (" + country + ") 80 " + today,
				"5. Player (" + country + ") 70 " + today, "6. Today (JP) 60 " + today), shown);
	}
}
