/*
 * Shows the rod and feed in use and lists every rod and then every feed; a tap on one makes it the
 * one in use, and show() reloads everything from the database after each change. A feed other than
 * feed1 with no uses left is refused.
 */
package com.beldavan.tool;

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
 * The rods and then the feeds in one list; tapping one puts it in use beside the other in use.
 */
public class ToolActivity extends Activity implements AdapterView.OnItemClickListener {
	private TextView currentView;
	private ListView listView;
	private String rod;
	/**
	 * Both names in use are kept so that changing one writes the other back unchanged, since
	 * updatePlayerParam sets both.
	 */
	private String feed;
	private int rodCount;
	/**
	 * Rod names followed by feed names, in list order.
	 */
	private final List<String> names = new ArrayList<String>();
	/**
	 * Uses left of the feeds only, so it is indexed by position minus rodCount.
	 */
	private final List<Integer> feedCounts = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.tracker.trackPageView("/ToolActivity");
		setContentView(R.layout.tool);
		currentView = findViewById(R.id.tool_current);
		listView = findViewById(R.id.tool_list);
		listView.setOnItemClickListener(this);
		show();
	}

	private void show() {
		Cursor player = Global.dbAdapter.getPlayerParam();
		player.moveToFirst();
		rod = player.getString(4);
		feed = player.getString(5);
		player.close();
		currentView.setText(getString(R.string.tool_current, rod, feed));

		List<String> rows = new ArrayList<String>();
		names.clear();
		feedCounts.clear();
		Cursor rods = Global.dbAdapter.getRodParam();
		while (rods.moveToNext()) {
			names.add(rods.getString(1));
			rows.add(getString(R.string.tool_rod, rods.getString(1), rods.getInt(2)));
		}
		rods.close();
		// The first list position that holds a feed; with five rods, for example, position 7 is
		// feedCounts index 2.
		rodCount = names.size();
		Cursor feeds = Global.dbAdapter.getFeedParam();
		while (feeds.moveToNext()) {
			names.add(feeds.getString(1));
			feedCounts.add(feeds.getInt(3));
			rows.add(getString(R.string.tool_feed, feeds.getString(1), feeds.getInt(3)));
		}
		feeds.close();
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = names.get(position);
		if (position < rodCount) {
			// Any rod can be chosen; no count is checked.
			Global.dbAdapter.updatePlayerParam(name, feed);
		} else if (!name.equals(Global.FEED1) && feedCounts.get(position - rodCount) == 0) {
			// feed1 is never used up; any other feed must be bought first.
			Toast.makeText(this, getString(R.string.tool_feed_empty, name), Toast.LENGTH_SHORT).show();
			return;
		} else {
			Global.dbAdapter.updatePlayerParam(rod, name);
		}
		// Reloading brings the text in use and the fields up to date for the next tap.
		show();
	}

	@Override
	public void onBackPressed() {
		Global.scene = Global.TITLE;
		finish();
	}
}
