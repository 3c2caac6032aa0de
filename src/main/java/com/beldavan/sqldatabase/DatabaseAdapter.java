/*
 * Keeps the game's save data in one SQLite file with five tables, offering read, insert and update
 * calls for them. open() must run before any other call, since every query and write goes through
 * db, which stays null until then. Reads return whole rows ordered by _id, or by score for the
 * ranking, and the returned cursors are for the caller to close. Player updates have no where
 * clause and change every row, so that table is read as holding one row.
 */
package com.beldavan.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The save data. FishManager reads columns by index, so the column order of each table is fixed:
 * player (_id, name, point, score, rod, feed), item (_id, name, count), rod (_id, name, level,
 * count), feed (_id, name, level, count) and rank (_id, name, country, score, date).
 */
public class DatabaseAdapter {
	private static final String DATABASE_NAME = "fishing.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_PLAYER = "player";
	private static final String TABLE_ITEM = "item";
	private static final String TABLE_ROD = "rod";
	private static final String TABLE_FEED = "feed";
	private static final String TABLE_RANK = "rank";

	private static final String COL_ID = "_id";
	private static final String COL_NAME = "name";
	private static final String COL_POINT = "point";
	private static final String COL_SCORE = "score";
	private static final String COL_ROD = "rod";
	private static final String COL_FEED = "feed";
	private static final String COL_COUNT = "count";
	private static final String COL_LEVEL = "level";
	private static final String COL_COUNTRY = "country";
	private static final String COL_DATE = "date";

	//ランキングに表示する件数
	private static final String RANK_LIMIT = "10";

	private final DatabaseHelper dbHelper;
	/**
	 * Set by open(); the same handle serves every call until close().
	 */
	private SQLiteDatabase db;

	/**
	 * onCreate runs only when the database file does not exist yet, and it leaves every table
	 * empty.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_PLAYER + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_NAME + " TEXT, " + COL_POINT + " INTEGER, " + COL_SCORE + " INTEGER, "
					+ COL_ROD + " TEXT, " + COL_FEED + " TEXT);");
			db.execSQL("CREATE TABLE " + TABLE_ITEM + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_NAME + " TEXT, " + COL_COUNT + " INTEGER);");
			db.execSQL("CREATE TABLE " + TABLE_ROD + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_NAME + " TEXT, " + COL_LEVEL + " INTEGER, " + COL_COUNT + " INTEGER);");
			db.execSQL("CREATE TABLE " + TABLE_FEED + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_NAME + " TEXT, " + COL_LEVEL + " INTEGER, " + COL_COUNT + " INTEGER);");
			db.execSQL("CREATE TABLE " + TABLE_RANK + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_NAME + " TEXT, " + COL_COUNTRY + " TEXT, " + COL_SCORE + " INTEGER, "
					+ COL_DATE + " TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public DatabaseAdapter(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public void open() {
		// Opening for writing creates the file and its tables on the first call.
		db = dbHelper.getWritableDatabase();
	}

	public void close() {
		// Closing the helper also closes db; open() must run again before any further call.
		dbHelper.close();
	}

	public Cursor getPlayerParam() {
		// A null column list returns all columns in table order, which lets callers read by index;
		// ordering by the AUTOINCREMENT _id gives insertion order.
		return db.query(TABLE_PLAYER, null, null, null, null, null, COL_ID);
	}

	public Cursor getItemParam() {
		return db.query(TABLE_ITEM, null, null, null, null, null, COL_ID);
	}

	public Cursor getRodParam() {
		return db.query(TABLE_ROD, null, null, null, null, null, COL_ID);
	}

	public Cursor getFeedParam() {
		return db.query(TABLE_FEED, null, null, null, null, null, COL_ID);
	}

	// The ten best rounds, best first; of equal scores the earlier round comes first.
	public Cursor getRankParam() {
		// The limit is passed as a string; rows past the tenth stay stored but are not returned.
		return db.query(TABLE_RANK, null, null, null, null, null,
				COL_SCORE + " DESC, " + COL_ID, RANK_LIMIT);
	}

	public void insertPlayerParam(String name, int point, int score, String rod, String feed) {
		ContentValues values = new ContentValues();
		values.put(COL_NAME, name);
		values.put(COL_POINT, point);
		values.put(COL_SCORE, score);
		values.put(COL_ROD, rod);
		values.put(COL_FEED, feed);
		db.insert(TABLE_PLAYER, null, values);
	}

	public void insertItemParam(String name, int count) {
		ContentValues values = new ContentValues();
		values.put(COL_NAME, name);
		values.put(COL_COUNT, count);
		db.insert(TABLE_ITEM, null, values);
	}

	public void insertRodParam(String name, int level, int count) {
		db.insert(TABLE_ROD, null, levelValues(name, level, count));
	}

	public void insertFeedParam(String name, int level, int count) {
		db.insert(TABLE_FEED, null, levelValues(name, level, count));
	}

	public void insertRankParam(String name, String country, int score, String date) {
		ContentValues values = new ContentValues();
		values.put(COL_NAME, name);
		values.put(COL_COUNTRY, country);
		values.put(COL_SCORE, score);
		values.put(COL_DATE, date);
		db.insert(TABLE_RANK, null, values);
	}

	// Puts a rod and a feed in use.
	public void updatePlayerParam(String rod, String feed) {
		ContentValues values = new ContentValues();
		values.put(COL_ROD, rod);
		values.put(COL_FEED, feed);
		// There is no where clause, so every player row gets this rod and feed.
		db.update(TABLE_PLAYER, values, null, null);
	}

	// Sets the points to spend and the best score.
	public void updatePlayerParam(int point, int score) {
		ContentValues values = new ContentValues();
		values.put(COL_POINT, point);
		values.put(COL_SCORE, score);
		// Both columns are written, so a caller changing only one must pass the other's current
		// value, as ShopActivity does with the score.
		db.update(TABLE_PLAYER, values, null, null);
	}

	// Sets the level and the uses left of a feed.
	public void updateFeedParam(String name, int level, int count) {
		// Matches rows by name, and the name column is rewritten with its own value; a name with
		// no row changes nothing.
		db.update(TABLE_FEED, levelValues(name, level, count), COL_NAME + " = ?",
				new String[] { name });
	}

	// Adds count to the stored count of a fish.
	public void updateItemParam(String name, int count) {
		// The addition runs in SQL, so the stored count need not be read first; adding 2 and then
		// 1 to a count of 0 leaves 3.
		db.execSQL("UPDATE " + TABLE_ITEM + " SET " + COL_COUNT + " = " + COL_COUNT + " + ? WHERE "
				+ COL_NAME + " = ?", new Object[] { count, name });
	}

	/**
	 * Shared by the rod and feed tables, whose columns are the same.
	 */
	private static ContentValues levelValues(String name, int level, int count) {
		ContentValues values = new ContentValues();
		values.put(COL_NAME, name);
		values.put(COL_LEVEL, level);
		values.put(COL_COUNT, count);
		return values;
	}
}
