/*
 * Acts as the hub activity that the other screens return through. On creation it opens the shared
 * database and seeds the default player, fish, rod and feed rows when the item table is empty,
 * then records the locale's country. On each resume it reads Global.scene and starts the matching
 * activity, or finishes on END. The back key sets the scene to END before finishing. Destruction
 * closes the database and resets the scene to TITLE, so the next launch begins at the title.
 */
package com.beldavan.fishingcollectionplus;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.item.ItemActivity;
import com.beldavan.rank.RankActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.shop.ShopActivity;
import com.beldavan.sqldatabase.DatabaseAdapter;
import com.beldavan.stage.StageActivity;
import com.beldavan.title.TitleActivity;
import com.beldavan.tool.ToolActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-bar request only takes effect before any content is set, so it must come
		// first; the window then runs without a title bar and full screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Published through Global so other screens can reach this activity and the tracker
		// without being handed them.
		Global.mainActivity = this;
		Global.tracker = new Analytics(GoogleAnalyticsTracker.getInstance(),this);
		
		Global.dbAdapter = new DatabaseAdapter(this);
		// Opened here and closed in onDestroy, so the adapter's lifetime follows this activity.
		Global.dbAdapter.open();
		Cursor cursor = Global.dbAdapter.getItemParam();
		// An empty item query marks a first run. The player row and every default fish, rod and
		// feed row are then inserted with 0 values, so this block runs only while the item table
		// has no rows.
		if (cursor.getCount() <= 0) {
			Global.dbAdapter.insertPlayerParam(Global.name, 0, 0, Global.ROD1,
					Global.FEED1);

			Global.dbAdapter.insertItemParam(Global.FISH1, 0);
			Global.dbAdapter.insertItemParam(Global.FISH2, 0);
			Global.dbAdapter.insertItemParam(Global.FISH3, 0);
			Global.dbAdapter.insertItemParam(Global.FISH4, 0);
			Global.dbAdapter.insertItemParam(Global.FISH5, 0);
			Global.dbAdapter.insertItemParam(Global.FISH6, 0);
			Global.dbAdapter.insertItemParam(Global.FISH7, 0);
			Global.dbAdapter.insertItemParam(Global.FISH8, 0);
			Global.dbAdapter.insertItemParam(Global.FISH9, 0);
			Global.dbAdapter.insertItemParam(Global.FISH10, 0);

			// 釣り竿データ
			Global.dbAdapter.insertRodParam(Global.ROD1, Global.ROD_LEVEL1, 0);
			Global.dbAdapter.insertRodParam(Global.ROD2, Global.ROD_LEVEL2, 0);
			Global.dbAdapter.insertRodParam(Global.ROD3, Global.ROD_LEVEL3, 0);
			Global.dbAdapter.insertRodParam(Global.ROD4, Global.ROD_LEVEL4, 0);
			Global.dbAdapter.insertRodParam(Global.ROD5, Global.ROD_LEVEL5, 0);

			// 餌データ
			Global.dbAdapter.insertFeedParam(Global.FEED1,
					Global.FEED_LEVEL1, 0);
			Global.dbAdapter.insertFeedParam(Global.FEED2,
					Global.FEED_LEVEL2, 0);
			Global.dbAdapter.insertFeedParam(Global.FEED3,
					Global.FEED_LEVEL3, 0);
			Global.dbAdapter.insertFeedParam(Global.FEED4,
					Global.FEED_LEVEL4, 0);
			Global.dbAdapter.insertFeedParam(Global.FEED5,
					Global.FEED_LEVEL5, 0);
		}
		// Closed on both paths, whether or not seeding ran.
		cursor.close();
		
		Global.country = getResources().getConfiguration().locale.getCountry();

		// Set so that the onResume following onCreate starts the title activity.
		Global.scene  = Global.TITLE;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume launches whichever screen the current scene names. Scene values with no case
		// here start nothing and leave this activity showing.
		switch (Global.scene) {
		case Global.TITLE:
			Intent intentTitle = new Intent(this, TitleActivity.class);
			startActivity(intentTitle);
			break;

		case Global.STAGE:
			Intent intentStage = new Intent(this, StageActivity.class);
			startActivity(intentStage);
			break;

		case Global.RESULT:
			Intent intentResult = new Intent(this, ResultActivity.class);
			startActivity(intentResult);
			break;

		case Global.RANK:
			Intent intentRank = new Intent(this, RankActivity.class);
			startActivity(intentRank);
			break;
			
		case Global.ITEM:
			Intent intentItem = new Intent(this, ItemActivity.class);
			startActivity(intentItem);
			break;
			
		case Global.SHOP:
			Intent intentShop = new Intent(this, ShopActivity.class);
			startActivity(intentShop);
			break;
			
		case Global.TOOL:
			Intent intentTool = new Intent(this, ToolActivity.class);
			startActivity(intentTool);
			break;
			
		case Global.END:
			finish();
			break;
			
		}
	}

	/**
	 * Only a back press on key down is handled. Setting END first means any later onResume
	 * finishes rather than launching a screen. The event still goes on to the default handling.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Global.scene = Global.END;
				finish();
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Global.dbAdapter.close();
		// Static fields outlive the activity while the process lives, so this reset keeps a later
		// launch from starting in END and closing at once.
		Global.scene = Global.TITLE;
	}
}
