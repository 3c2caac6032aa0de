/*
 * Lists every row of the item table, in _id order, as one text line built from the fish name and
 * its count; going back sets the title scene and finishes.
 */
package com.beldavan.item;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldavan.fishingcollectionplus.Global;
import com.beldavan.fishingcollectionplus.R;

import java.util.ArrayList;
import java.util.List;

public class ItemActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.tracker.trackPageView("/ItemActivity");
		setContentView(R.layout.item);

		List<String> rows = new ArrayList<String>();
		Cursor cursor = Global.dbAdapter.getItemParam();
		while (cursor.moveToNext()) {
			// Column 1 is the name and column 2 the count, by the item table's fixed column order.
			rows.add(getString(R.string.item_row, cursor.getString(1), cursor.getInt(2)));
		}
		cursor.close();
		((ListView) findViewById(R.id.item_list)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onBackPressed() {
		Global.scene = Global.TITLE;
		finish();
	}
}
