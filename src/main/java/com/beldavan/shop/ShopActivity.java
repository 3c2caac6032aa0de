/*
 * Lists the feeds for sale with the player's points, and on a tap adds a pack of uses to that feed
 * and takes its price from the points. show() reloads the points and feed rows from the database
 * and refills the three parallel lists, so a list position indexes names, levels and counts alike.
 * Every purchase writes to the database and then calls show() again, so the next tap sees the new
 * values.
 */
package com.beldavan.shop;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldavan.fishingcollectionplus.Global;
import com.beldavan.fishingcollectionplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sells packs of the paid feeds, feed2 to feed5: FEED_PACK more uses, up to FEED_MAX, for the
 * feed's level times FEED_PRICE points.
 */
public class ShopActivity extends Activity implements AdapterView.OnItemClickListener {
	private TextView pointView;
	private ListView listView;
	private int point;
	/**
	 * The stored best score, read only to be written back unchanged, because updatePlayerParam
	 * sets points and score together.
	 */
	private int score;
	private final List<String> names = new ArrayList<String>();
	private final List<Integer> levels = new ArrayList<Integer>();
	private final List<Integer> counts = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.tracker.trackPageView("/ShopActivity");
		setContentView(R.layout.shop);
		pointView = findViewById(R.id.shop_point);
		listView = findViewById(R.id.shop_list);
		listView.setOnItemClickListener(this);
		show();
	}

	private void show() {
		Cursor player = Global.dbAdapter.getPlayerParam();
		player.moveToFirst();
		point = player.getInt(2);
		score = player.getInt(3);
		player.close();
		pointView.setText(getString(R.string.shop_point, point));

		List<String> rows = new ArrayList<String>();
		names.clear();
		levels.clear();
		counts.clear();
		Cursor feeds = Global.dbAdapter.getFeedParam();
		while (feeds.moveToNext()) {
			String name = feeds.getString(1);
			if (name.equals(Global.FEED1)) {
				// feed1 is not sold, so list position 0 is the feed that comes after it.
				continue;
			}
			names.add(name);
			levels.add(feeds.getInt(2));
			counts.add(feeds.getInt(3));
			rows.add(getString(R.string.shop_row, name, feeds.getInt(3), Global.FEED_PACK,
					feeds.getInt(2) * Global.FEED_PRICE));
		}
		feeds.close();
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = names.get(position);
		int level = levels.get(position);
		int count = counts.get(position);
		int price = level * Global.FEED_PRICE;
		// Fullness is checked before points, so a full feed gets the full message even when the
		// points would not cover it.
		if (count >= Global.FEED_MAX) {
			Toast.makeText(this, getString(R.string.shop_full, name), Toast.LENGTH_SHORT).show();
			return;
		}
		if (point < price) {
			Toast.makeText(this, R.string.shop_no_point, Toast.LENGTH_SHORT).show();
			return;
		}
		// The new count is capped at FEED_MAX, so a feed at FEED_MAX - 10 ends at FEED_MAX; the
		// full price is still taken.
		Global.dbAdapter.updateFeedParam(name, level, Math.min(count + Global.FEED_PACK, Global.FEED_MAX));
		Global.dbAdapter.updatePlayerParam(point - price, score);
		show();
	}

	@Override
	public void onBackPressed() {
		Global.scene = Global.TITLE;
		finish();
	}
}
