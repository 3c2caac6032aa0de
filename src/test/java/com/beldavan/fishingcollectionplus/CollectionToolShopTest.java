/*
 * Checks the collection, shop and tool screens against the database through Robolectric: catch
 * counts in the collection, a feed bought, put in use and then spent by a round, and the shop's
 * refusals of a full feed and of too few points.
 */
package com.beldavan.fishingcollectionplus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.item.ItemActivity;
import com.beldavan.shop.ShopActivity;
import com.beldavan.stage.StageActivity;
import com.beldavan.tool.ToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionToolShopTest {

	private static ListView list(Activity screen, int id) {
		return screen.findViewById(id);
	}

	private static void tap(ListView list, int position) {
		// Fires the list's item click listener for the position, with no row view.
		list.performItemClick(null, position, position);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theCollectionShowsTheCatches() {
		Hub hub = new Hub();
		Global.dbAdapter.updateItemParam(Global.FISH3, 2);
		// updateItemParam adds, so 2 and then 1 give 3.
		Global.dbAdapter.updateItemParam(Global.FISH3, 1);
		ListView fish = list(hub.<ItemActivity>open(Global.ITEM), R.id.item_list);
		assertEquals(10, fish.getAdapter().getCount());
		assertEquals("fish1: 0", fish.getAdapter().getItem(0));
		assertEquals("fish3: 3", fish.getAdapter().getItem(2));
	}

	@Test
	public void feedBoughtInTheShopAndPutInUseFillsTheNextRound() {
		Hub hub = new Hub();
		Global.dbAdapter.updatePlayerParam(350, 40);

		ShopActivity shop = hub.open(Global.SHOP);
		// Position 1 is feed3, since the shop skips feed1; at level 3 it costs 300 of the 350
		// points.
		tap(list(shop, R.id.shop_list), 1);
		assertEquals("Points: 50", text(shop, R.id.shop_point));
		assertEquals("feed3 (20 left): 20 uses for 300 points", list(shop, R.id.shop_list).getAdapter().getItem(1));
		assertEquals(List.of("feed1 1 0", "feed2 2 0", "feed3 3 20", "feed4 4 0", "feed5 5 0"),
				MainActivityTest.rows(Global.dbAdapter.getFeedParam()));

		ToolActivity tool = hub.open(Global.TOOL);
		// Rods take positions 0 to 4 and feeds 5 to 9, so 2 is rod3, 7 is feed3 and 6 is feed2.
		tap(list(tool, R.id.tool_list), 2);
		tap(list(tool, R.id.tool_list), 7);
		assertEquals("Rod: rod3 / Feed: feed3", text(tool, R.id.tool_current));
		// feed2 has no uses left, so it is refused and the player row keeps feed3.
		tap(list(tool, R.id.tool_list), 6);
		assertEquals("No feed2 left: buy it in the shop.", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(" 50 40 rod3 feed3"), MainActivityTest.rows(Global.dbAdapter.getPlayerParam()));

		// The round takes one use of feed3, which FishManager spends only when it puts 12 fish out.
		hub.<StageActivity>open(Global.STAGE);
		ListView feeds = list(hub.<ToolActivity>open(Global.TOOL), R.id.tool_list);
		assertEquals("feed3 (19 left)", feeds.getAdapter().getItem(7));
	}

	@Test
	public void theShopRefusesTooFewPointsAndAFullFeed() {
		Hub hub = new Hub();
		// 399 points buy feed2 once at 200, and its count of FEED_MAX - 10 tops out at FEED_MAX,
		// which makes the second tap the full case.
		Global.dbAdapter.updatePlayerParam(399, 0);
		Global.dbAdapter.updateFeedParam(Global.FEED2, 2, Global.FEED_MAX - 10);
		ShopActivity shop = hub.open(Global.SHOP);

		tap(list(shop, R.id.shop_list), 0);
		assertEquals(List.of(" 199 0 rod1 feed1"), MainActivityTest.rows(Global.dbAdapter.getPlayerParam()));
		tap(list(shop, R.id.shop_list), 0);
		assertEquals("feed2 is full.", ShadowToast.getTextOfLatestToast());
		// feed3 costs 300, more than the 199 left.
		tap(list(shop, R.id.shop_list), 1);
		assertEquals("Not enough points.", ShadowToast.getTextOfLatestToast());

		// The refusals change neither the points nor the feed counts.
		assertEquals("Points: 199", text(shop, R.id.shop_point));
		assertEquals(List.of("feed1 1 0", "feed2 2 1000", "feed3 3 0", "feed4 4 0", "feed5 5 0"),
				MainActivityTest.rows(Global.dbAdapter.getFeedParam()));
	}
}
