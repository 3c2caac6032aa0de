/*
 * Holds the game's process-wide state as static fields. MainActivity compares the current scene
 * code with the scene constants to choose which screen to launch. The class also keeps references
 * to the running activities, the shared database adapter and tracker, and the player's name, score
 * and level. It also holds the string keys and levels under which fish, rods and feed are stored,
 * plus a shared random source and the record status codes.
 */
package com.beldavan.fishingcollectionplus;

import com.beldavan.rank.RankActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.sqldatabase.DatabaseAdapter;
import com.beldavan.stage.StageActivity;
import com.beldavan.title.TitleActivity;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Global {
	
	//デバッグフラグ
	public static boolean isDebuggable = false;
	
	//シーン
	public static final int MAIN = 0;
	/**
	 * Scene codes. MainActivity.onResume switches on scene against these to pick the next
	 * activity, and END makes it finish instead.
	 */
	public static final int TITLE = 1;
	public static final int STAGE = 2;
	public static final int RESULT = 3;
	public static final int RANK = 4;
	public static final int ITEM = 5;
	public static final int SHOP = 6;
	public static final int TOOL = 7;
	public static final int COLLECTION = 8;
	public static final int STATUS = 9;
	public static final int STORE = 10;
	public static final int END = 11;
	/**
	 * Starts at TITLE. MainActivity.onCreate sets it to TITLE again and onDestroy resets it, so a
	 * fresh launch opens the title screen.
	 */
	public static int scene = 1;

	//メインクラス
	public static MainActivity mainActivity;
	public static TitleActivity titleActivity;
	public static StageActivity stageActivity;
	public static ResultActivity resultActivity;
	public static RankActivity rankActivity;
	
	//データベース
	public static DatabaseAdapter dbAdapter;
	
	//Gmail情報
	public static final String GMAIL_SUBJECT = "Playing FishingCollection+";
	public static final String GMAIL_TEXT = "Hello I am now playing FishingCollection+!\nhttp://goo.gl/C9bku";

	//トラッキング
	public static Analytics tracker;
	public static GL10 gl;
	
	//プレイヤー名
	public static final String DEFAULT_NAME = "Player";
	/**
	 * This value is written as the player name when MainActivity first seeds the player row.
	 */
	public static String name = "";
	
	//今回の得点
	public static float score;
	//レベル
	public static int level;
	//アイテム最大個数
	public static final int FEED_MAX = 1000;
	public static final int FEED_PACK = 20;
	//餌一パックの値段(餌のレベルごと)
	public static final int FEED_PRICE = 100;

	//魚
	public static final String FISH1 = "fish1";
	/**
	 * Item keys for the ten fish. On first run MainActivity inserts one item row per key, each
	 * with 0.
	 */
	public static final String FISH2 = "fish2";
	public static final String FISH3 = "fish3";
	public static final String FISH4 = "fish4";
	public static final String FISH5 = "fish5";
	public static final String FISH6 = "fish6";
	public static final String FISH7 = "fish7";
	public static final String FISH8 = "fish8";
	public static final String FISH9 = "fish9";
	public static final String FISH10 = "fish10";

	//釣り竿
	public static final String ROD1 = "rod1";
	/**
	 * Rod keys pair one-to-one with the ROD_LEVEL constants when rod rows are seeded, for example
	 * ROD3 with ROD_LEVEL3.
	 */
	public static final String ROD2 = "rod2";
	public static final String ROD3 = "rod3";
	public static final String ROD4 = "rod4";
	public static final String ROD5 = "rod5";
	
	public static final int ROD_LEVEL1 = 1;
	public static final int ROD_LEVEL2 = 2;
	public static final int ROD_LEVEL3 = 3;
	public static final int ROD_LEVEL4 = 4;
	public static final int ROD_LEVEL5 = 5;

	//餌
	public static final String FEED1 = "feed1";
	/**
	 * Feed keys pair one-to-one with the FEED_LEVEL constants when feed rows are seeded, for
	 * example FEED2 with FEED_LEVEL2.
	 */
	public static final String FEED2 = "feed2";
	public static final String FEED3 = "feed3";
	public static final String FEED4 = "feed4";
	public static final String FEED5 = "feed5";

	public static final int FEED_LEVEL1 = 1;
	public static final int FEED_LEVEL2 = 2;
	public static final int FEED_LEVEL3 = 3;
	public static final int FEED_LEVEL4 = 4;
	public static final int FEED_LEVEL5 = 5;

	//ランダム
	public static Random rand = new Random(System.currentTimeMillis());
	
	/**
	 * Holds one of the three record codes below and starts as NORMAL_RECORD (0).
	 */
	public static int newRecord = 0;
	public static final int NORMAL_RECORD = 0;
	public static final int NEW_RECORD = 1;
	public static final int TODAY_RECORD = 2;
	
	/**
	 * Country code of the device's current locale, filled in by MainActivity.onCreate.
	 */
	public static String country;
}
