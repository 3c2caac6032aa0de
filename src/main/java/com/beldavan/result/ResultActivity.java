package com.beldavan.result;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldavan.fishingcollectionplus.Global;
import com.beldavan.fishingcollectionplus.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ResultActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.resultActivity = this;
		Global.tracker.trackPageView("/ResultActivity");
		// A screen restored after a configuration change shows the round it has already recorded.
		if (savedInstanceState == null) {
			record((int) Global.score);
		}

		setContentView(R.layout.result);
		((TextView) findViewById(R.id.result_score)).setText(getString(R.string.result_score,
				(int) Global.score));
		TextView record = findViewById(R.id.result_record);
		if (Global.newRecord == Global.NEW_RECORD) {
			record.setText(R.string.result_new_record);
		} else if (Global.newRecord == Global.TODAY_RECORD) {
			record.setText(R.string.result_today_record);
		}
		findViewById(R.id.result_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Global.scene = Global.TITLE;
				finish();
			}
		});
	}

	// Sets newRecord, adds the round to the ranking, the score to the points and sends the score.
	private void record(int score) {
		// Locale.US keeps the date text the same on every device, so it matches the dates stored
		// by earlier rounds.
		String today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());

		Cursor player = Global.dbAdapter.getPlayerParam();
		// Only the first player row is read; column 2 holds the points to spend and column 3 the
		// best score.
		player.moveToFirst();
		int point = player.getInt(2);
		int best = player.getInt(3);
		player.close();

		// The comparisons are strict, so a round that only equals the best, or today's best, is a
		// normal round.
		if (score > best) {
			Global.newRecord = Global.NEW_RECORD;
			best = score;
		} else if (score > todayBest(today)) {
			Global.newRecord = Global.TODAY_RECORD;
		} else {
			Global.newRecord = Global.NORMAL_RECORD;
		}

		String name = Global.name.length() == 0 ? Global.DEFAULT_NAME : Global.name;
		Global.dbAdapter.insertRankParam(name, Global.country, score, today);
		// Points grow by every score, and best was raised above only on a new record. For example,
		// point 120, best 40 and score 55 store 175 and 55.
		Global.dbAdapter.updatePlayerParam(point + score, best);
		Global.tracker.trackEvent("Result", "Score", Global.country, score);
	}

	// The best earlier round of today, 0 when there is none. It is read from the ten best rounds,
	// the ranking the database keeps; a day whose rounds are all below them counts as 0.
	private int todayBest(String today) {
		int best = 0;
		Cursor rank = Global.dbAdapter.getRankParam();
		while (rank.moveToNext()) {
			// Rows come best first, so the first row dated today holds today's highest score.
			if (today.equals(rank.getString(4))) {
				best = rank.getInt(3);
				break;
			}
		}
		rank.close();
		return best;
	}

	@Override
	public void onBackPressed() {
		Global.scene = Global.TITLE;
		finish();
	}
}
