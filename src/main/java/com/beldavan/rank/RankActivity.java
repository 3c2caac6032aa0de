/*
 * Shows the ranking from getRankParam, at most ten rounds best first, one text line each with a
 * place number, name, country, score and date; going back sets the title scene and finishes.
 */
package com.beldavan.rank;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldavan.fishingcollectionplus.Global;
import com.beldavan.fishingcollectionplus.R;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.rankActivity = this;
		Global.tracker.trackPageView("/RankActivity");
		setContentView(R.layout.rank);

		List<String> rows = new ArrayList<String>();
		Cursor cursor = Global.dbAdapter.getRankParam();
		while (cursor.moveToNext()) {
			// The place is the number of rows already added plus one, so the first row is 1;
			// columns 1 to 4 are name, country, score and date.
			rows.add(getString(R.string.rank_row, rows.size() + 1, cursor.getString(1),
					cursor.getString(2), cursor.getInt(3), cursor.getString(4)));
		}
		cursor.close();
		((ListView) findViewById(R.id.rank_list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onBackPressed() {
		Global.scene = Global.TITLE;
		finish();
	}
}
