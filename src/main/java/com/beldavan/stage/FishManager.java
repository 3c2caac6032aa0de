/*
 * Runs the fish of one fishing stage. The constructor reads the player's equipped feed from the
 * database, spends one use of it and sizes the fish array from it. It then fills the array with
 * species picked by a weighted roll at random positions. update, called per frame, moves swimming
 * fish and turns them at the edges, and turns each fish in END mode into points and a catch record
 * before replacing it with a fish entering from one side. draw batches all active swimming fish
 * into one textured triangle draw, then draws one fish in GET mode separately, turned 90 degrees.
 * loadTexture has to run before drawing, because the constructor builds fish with texture id 0 and
 * respawns reuse mFishTexture.
 */
package com.beldavan.stage;

import android.database.Cursor;

import com.beldavan.fishingcollectionplus.Global;

import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the per-species tuning as instance fields and one array of BaseObject fish that update and
 * draw share. The array length is fixed at construction and never changes afterwards.
 */
public class FishManager {

    /**
     * Species indices stored in BaseObject.mVariety. Each per-species switch below uses them to
     * select its case. FISH_ALL is one past the last species and is not read in this class.
     */
    public static final int FISH01   = 0;
    public static final int FISH02   = 1;
    public static final int FISH03   = 2;
    public static final int FISH04   = 3;
    public static final int FISH05   = 4;
    public static final int FISH06   = 5;
    public static final int FISH07   = 6;
    public static final int FISH08   = 7;
    public static final int FISH09   = 8;
    public static final int FISH10   = 9;
    public static final int FISH_ALL = 10;

    //エサごとの魚の数
    public static final int FEED1 = 4;
    /**
     * Each feed level adds four fish. An equipped feed with no uses left, or a feed name that
     * matches no row, falls back to the four fish of FEED1.
     */
    public static final int FEED2 = 8;
    public static final int FEED3 = 12;
    public static final int FEED4 = 16;
    public static final int FEED5 = 20;

    /**
     * Per-fish modes in mMode. update moves SWIM fish and respawns END fish, and leaves GET fish
     * as they are. draw batches SWIM fish and draws the last GET fish on its own.
     */
    public static final int SWIM = 0;
    public static final int GET = 1;
    public static final int END = 2;

    /**
     * Fish count, set to one of FEED1..FEED5 in the constructor. Every loop over mFish uses it as
     * its bound, so it must stay equal to mFish.length.
     */
    public int mFishMax = 0;

    public BaseObject mFish[];

    /**
     * GL texture name of the shared sprite sheet. It is 0 until loadTexture runs, and every fish
     * respawned in update is built with it.
     */
    public int mFishTexture = 0;

    /**
     * Points of the most recently ended fish. update overwrites the value instead of adding to it,
     * so if two fish end in the same update call, only the later fish's points remain.
     */
    public int mGetPoint = 0;

    /**
     * Per-species tuning, repeated for all ten species. Width and Height are the drawn size.
     * X1..X2 and Y1..Y2 are the spawn ranges; Y is mirrored as 1.5 - y when used, so larger values
     * give a smaller y. The Texture fields pick the sprite cell, Speed is the x step per update,
     * Rate is the weight out of 1000 in the species roll, and Point is the score on catch.
     */
    float fish01Width = 0.3f;
    float fish01Height = 0.3f;
    float fish01X1 = -1.0f;
    float fish01Y1 = 1.2f;
    float fish01X2 = 1.0f;
    float fish01Y2 = 1.7f;
    /**
     * Cells are a quarter of the sheet wide and an eighth tall. Species 1 to 5 start in column 0,
     * and each species sits on its own row from 0 to 0.5 in steps of 0.125.
     */
    float fish01TextureWidth = 0.25f;
    float fish01TextureHeight = 0.125f;
    float fish01TextureX = 0.0f;
    float fish01TextureY = 0.0f;
    /**
     * Species 1 and 6 swim fastest at 0.015 per update; species 5 and 10 are slowest at 0.005.
     */
    float fish01Speed = 0.015f;
    float fish01MinusSpeed = 0.5f;
    /**
     * The ten Rate values add up to 1000 (300+300+200+100+50+30+10+6+3+1), which matches
     * rand.nextInt(1000), so every roll lands in exactly one species band. If one rate is changed
     * without adjusting the others, the sum no longer covers the roll: rolls in an uncovered gap
     * keep the default FISH01, and a band past 1000 is never reached.
     */
    int fish01Rate = 300;
    int fish01Point = 1;

    float fish02Width = 0.3f;
    float fish02Height = 0.3f;
    float fish02X1 = -1.0f;
    float fish02Y1 = 1.4f;
    float fish02X2 = 1.0f;
    float fish02Y2 = 1.7f;
    float fish02TextureWidth = 0.25f;
    float fish02TextureHeight = 0.125f;
    float fish02TextureX = 0.0f;
    float fish02TextureY = 0.125f;
    float fish02Speed = 0.013f;
    float fish02MinusSpeed = 0.4f;
    int fish02Rate = 300;
    int fish02Point = 2;

    float fish03Width = 0.3f;
    float fish03Height = 0.3f;
    float fish03X1 = -1.0f;
    float fish03Y1 = 1.6f;
    float fish03X2 = 1.0f;
    float fish03Y2 = 2.0f;
    float fish03TextureWidth = 0.25f;
    float fish03TextureHeight = 0.125f;
    float fish03TextureX = 0.0f;
    float fish03TextureY = 0.25f;
    float fish03Speed = 0.01f;
    float fish03MinusSpeed = 0.3f;
    int fish03Rate = 200;
    int fish03Point = 5;

    float fish04Width = 0.3f;
    float fish04Height = 0.3f;
    float fish04X1 = -1.0f;
    float fish04Y1 = 1.8f;
    float fish04X2 = 1.0f;
    float fish04Y2 = 2.2f;
    float fish04TextureWidth = 0.25f;
    float fish04TextureHeight = 0.125f;
    float fish04TextureX = 0.0f;
    float fish04TextureY = 0.375f;
    float fish04Speed = 0.008f;
    float fish04MinusSpeed = 0.2f;
    int fish04Rate = 100;
    int fish04Point = 10;

    float fish05Width = 0.3f;
    float fish05Height = 0.3f;
    float fish05X1 = -1.0f;
    float fish05Y1 = 2.2f;
    float fish05X2 = 1.0f;
    float fish05Y2 = 2.5f;
    float fish05TextureWidth = 0.25f;
    float fish05TextureHeight = 0.125f;
    float fish05TextureX = 0.0f;
    float fish05TextureY = 0.5f;
    float fish05Speed = 0.005f;
    float fish05MinusSpeed = 0.1f;
    int fish05Rate = 50;
    int fish05Point = 30;

    /**
     * Species 6 to 10 reuse the spawn ranges and speeds of species 1 to 5 in order. They differ in
     * texture column, Rate and Point.
     */
    float fish06Width = 0.3f;
    float fish06Height = 0.3f;
    float fish06X1 = -1.0f;
    float fish06Y1 = 1.2f;
    float fish06X2 = 1.0f;
    float fish06Y2 = 1.7f;
    float fish06TextureWidth = 0.25f;
    float fish06TextureHeight = 0.125f;
    /**
     * Species 6 to 10 start in the third column (0.0 + 0.25 * 2 = 0.5), on the same rows as
     * species 1 to 5.
     */
    float fish06TextureX = 0.0f + fish06TextureWidth * 2;
    float fish06TextureY = 0.0f;
    float fish06Speed = 0.015f;
    float fish06MinusSpeed = 0.08f;
    int fish06Rate = 30;
    int fish06Point = 50;

    float fish07Width = 0.3f;
    float fish07Height = 0.3f;
    float fish07X1 = -1.0f;
    float fish07Y1 = 1.4f;
    float fish07X2 = 1.0f;
    float fish07Y2 = 1.7f;
    float fish07TextureWidth = 0.25f;
    float fish07TextureHeight = 0.125f;
    float fish07TextureX = 0.0f + fish07TextureWidth * 2;
    float fish07TextureY = 0.125f;
    float fish07Speed = 0.013f;
    float fish07MinusSpeed = 0.06f;
    int fish07Rate = 10;
    int fish07Point = 70;

    float fish08Width = 0.3f;
    float fish08Height = 0.3f;
    float fish08X1 = -1.0f;
    float fish08Y1 = 1.6f;
    float fish08X2 = 1.0f;
    float fish08Y2 = 2.0f;
    float fish08TextureWidth = 0.25f;
    float fish08TextureHeight = 0.125f;
    float fish08TextureX = 0.0f + fish08TextureWidth * 2;
    float fish08TextureY = 0.25f;
    float fish08Speed = 0.01f;
    float fish08MinusSpeed = 0.06f;
    int fish08Rate = 6;
    int fish08Point = 100;

    float fish09Width = 0.3f;
    float fish09Height = 0.3f;
    float fish09X1 = -1.0f;
    float fish09Y1 = 1.8f;
    float fish09X2 = 1.0f;
    float fish09Y2 = 2.2f;
    float fish09TextureWidth = 0.25f;
    float fish09TextureHeight = 0.125f;
    float fish09TextureX = 0.0f + fish09TextureWidth * 2;
    float fish09TextureY = 0.375f;
    float fish09Speed = 0.008f;
    float fish09MinusSpeed = 0.04f;
    int fish09Rate = 3;
    int fish09Point = 200;

    float fish10Width = 0.3f;
    float fish10Height = 0.3f;
    float fish10X1 = -1.0f;
    float fish10Y1 = 2.2f;
    float fish10X2 = 1.0f;
    float fish10Y2 = 2.5f;
    float fish10TextureWidth = 0.25f;
    float fish10TextureHeight = 0.125f;
    float fish10TextureX = 0.0f + fish10TextureWidth * 2;
    float fish10TextureY = 0.5f;
    float fish10Speed = 0.005f;
    float fish10MinusSpeed = 0.02f;
    /**
     * Rarest species: it takes 1 of the 1000 roll values and is worth 500 points.
     */
    int fish10Rate = 1;
    int fish10Point = 500;

    /**
     * Builds the fish for one session. Each construction spends one use of the equipped feed in
     * the database, so creating two managers costs two uses. Global.dbAdapter and Global.rand are
     * used directly, so both must be ready before this runs.
     */
    public FishManager() {
        Random rand = Global.rand;

        //プレイヤーの使用中のエサを取得
        String name = Global.FEED1;
        // Column 5 of the first player row holds the equipped feed name. With no rows, the default
        // FEED1 name stays, and the cursor is closed either way.
        Cursor cursorPlayer = Global.dbAdapter.getPlayerParam();
        cursorPlayer.moveToFirst();
        if(cursorPlayer.getCount() > 0) {
            name = cursorPlayer.getString(5);
        }
        cursorPlayer.close();

        //アイテムの使用回数の確認
        Cursor cursor = Global.dbAdapter.getFeedParam();
        cursor.moveToFirst();
        // Default when no row matches, e.g. when the equipped name is not one of the five feed
        // names.
        mFishMax = FEED1;
        for(int i = 0; i < cursor.getCount(); i++) {
            int con = Integer.parseInt(cursor.getString(3));
            String sname = cursor.getString(1);

            // FEED1 is never counted down and always gives four fish.
            if(name.equalsIgnoreCase(Global.FEED1) && sname.endsWith(Global.FEED1)) {
                mFishMax = FEED1;
                break;
            }
            else if(name.equalsIgnoreCase(Global.FEED2) && sname.endsWith(Global.FEED2)) {
                if(con == 0) {
                    Global.dbAdapter.updatePlayerParam(Global.ROD1, Global.FEED1);
                }
                else {
                    Global.dbAdapter.updateFeedParam(Global.FEED2, Global.FEED_LEVEL2, con - 1);
                    mFishMax = FEED2;
                }
                break;
            }
            else if(name.equalsIgnoreCase(Global.FEED3) && sname.endsWith(Global.FEED3)) {
                if(con == 0) {
                    Global.dbAdapter.updatePlayerParam(Global.ROD1, Global.FEED1);
                }
                else {
                    Global.dbAdapter.updateFeedParam(Global.FEED3, Global.FEED_LEVEL3, con - 1);
                    mFishMax = FEED3;
                }
                break;
            }
            else if(name.equalsIgnoreCase(Global.FEED4) && sname.endsWith(Global.FEED4)) {
                if(con == 0) {
                    Global.dbAdapter.updatePlayerParam(Global.ROD1, Global.FEED1);
                }
                else {
                    Global.dbAdapter.updateFeedParam(Global.FEED4, Global.FEED_LEVEL4, con - 1);
                    mFishMax = FEED4;
                }
                break;
            }
            else if(name.equalsIgnoreCase(Global.FEED5) && sname.endsWith(Global.FEED5)) {
                if(con == 0) {
                    Global.dbAdapter.updatePlayerParam(Global.ROD1, Global.FEED1);
                }
                else {
                    Global.dbAdapter.updateFeedParam(Global.FEED5, Global.FEED_LEVEL5, con - 1);
                    mFishMax = FEED5;
                }
                break;
            }
            else {
                // The cursor advances only when the row did not match; every matching branch
                // breaks out of the loop instead.
                cursor.moveToNext();
            }
        }
        cursor.close();

        // Every slot is filled below, because each roll value maps to one case of the species
        // switch.
        mFish = new BaseObject[mFishMax];

        //初期位置の決定
        for(int i = 0; i < mFishMax; i++) {
            int fishMode = 0;
            float x = 0.0f;
            float y = 0.0f;

            // Weighted species roll. rr is the running start of each band, and the band containing
            // r wins. Example: r = 955 passes the bands ending at 300, 600, 800, 900 and 950 and
            // lands in [950, 980), giving FISH06.
            int r = rand.nextInt(1000);
            int rr = 0;
            if(rr <= r && r < fish01Rate) {
                fishMode = FISH01;
            }
            rr += fish01Rate;
            if(rr <= r && r < rr + fish02Rate) {
                fishMode = FISH02;
            }
            rr += fish02Rate;
            if(rr <= r && r < rr + fish03Rate) {
                fishMode = FISH03;
            }
            rr += fish03Rate;
            if(rr <= r && r < rr + fish04Rate) {
                fishMode = FISH04;
            }
            rr += fish04Rate;
            if(rr <= r && r < rr + fish05Rate) {
                fishMode = FISH05;
            }
            rr += fish05Rate;
            if(rr <= r && r < rr + fish06Rate) {
                fishMode = FISH06;
            }
            rr += fish06Rate;
            if(rr <= r && r < rr + fish07Rate) {
                fishMode = FISH07;
            }
            rr += fish07Rate;
            if(rr <= r && r < rr + fish08Rate) {
                fishMode = FISH08;
            }
            rr += fish08Rate;
            if(rr <= r && r < rr + fish09Rate) {
                fishMode = FISH09;
            }
            rr += fish09Rate;
            if(rr <= r && r < rr + fish10Rate) {
                fishMode = FISH10;
            }
            rr += fish10Rate;

            switch(fishMode) {
                case FISH01:
                    // x is a whole tenth taken from a grid of (|X1| + |X2|) * 10 steps, shifted
                    // left by |X2|, plus a random fraction of a tenth. With X1 = -1 and X2 = 1,
                    // nextInt(20) gives 0..19, so x spans -1.0 up to just under 1.0.
                    x = (rand.nextInt((int) ((Math.abs(fish01X1) + Math.abs(fish01X2)) * 10)) * 0.1f) - Math.abs(fish01X2);
                    x += rand.nextFloat() * 0.1f;
                    // y is built the same way, starting from Y1, and then mirrored by 1.5 - y.
                    // Example: step 2 and fraction 0.05 give 1.2 + 0.2 + 0.05 = 1.45, so y = 0.05.
                    y = (rand.nextInt((int) ((fish01Y2 - fish01Y1) * 10)) * 0.1f) + fish01Y1;
                    y += rand.nextFloat() * 0.1f;
                    y = 1.5f - y;
                    // Texture id 0 here; loadTexture supplies the real id later.
                    mFish[i] = new BaseObject(0, fish01TextureX, fish01TextureY, fish01TextureWidth, fish01TextureHeight, x, y, fish01Width, fish01Height);
                    mFish[i].mVariety = FISH01;
                    mFish[i].mMode = SWIM;
                    // Random starting direction. The sign of mSpeed is what the column fix-up
                    // after the switch reads.
                    if(rand.nextBoolean() == true) {
                        mFish[i].mSpeed = fish01Speed;
                    }
                    else {
                        mFish[i].mSpeed = -fish01Speed;
                    }
                    break;
                case FISH02:
                    x = (rand.nextInt((int) ((Math.abs(fish02X1) + Math.abs(fish02X2)) * 10)) * 0.1f) - Math.abs(fish02X2);
                    x += rand.nextFloat() * 0.1f;
                    y = (rand.nextInt((int) ((fish02Y2 - fish02Y1) * 10)) * 0.1f) + fish02Y1;
                    y += rand.nextFloat() * 0.1f;
                    y = 1.5f - y;
                    mFish[i] = new BaseObject(0, fish02TextureX, fish02TextureY, fish02TextureWidth, fish02TextureHeight, x, y, fish02Width, fish02Height);
                    mFish[i].mVariety = FISH02;
                    mFish[i].mMode = SWIM;
                    if(rand.nextBoolean() == true) {
                        mFish[i].mSpeed = fish02Speed;
                    }
                    else {
                        mFish[i].mSpeed = -fish02Speed;
                    }
                    break;
                case FISH03:
                    x = (rand.nextInt((int) ((Math.abs(fish03X1) + Math.abs(fish03X2)) * 10)) * 0.1f) - Math.abs(fish03X2);
                    x += rand.nextFloat() * 0.1f;
                    y = (rand.nextInt((int) ((fish03Y2 - fish03Y1) * 10)) * 0.1f) + fish03Y1;
                    y += rand.nextFloat() * 0.1f;
                    y = 1.5f - y;
                    mFish[i] = new BaseObject(0, fish03TextureX, fish03TextureY, fish03TextureWidth, fish03TextureHeight, x, y, fish03Width, fish03Height);
                    mFish[i].mVariety = FISH03;
                    mFish[i].mMode = SWIM;
                    if(rand.nextBoolean() == true) {
                        mFish[i].mSpeed = fish03Speed;
                    }
                    else {
                        mFish[i].mSpeed = -fish03Speed;
                    }
                    break;
                case FISH04:
                    x = (rand.nextInt((int) ((Math.abs(fish04X1) + Math.abs(fish04X2)) * 10)) * 0.1f) - Math.abs(fish04X2);
                    x += rand.nextFloat() * 0.1f;
                    y = (rand.nextInt((int) ((fish04Y2 - fish04Y1) * 10)) * 0.1f) + fish04Y1;
                    y += rand.nextFloat() * 0.1f;
                    y = 1.5f - y;
                    mFish[i] = new BaseObject(0, fish04TextureX, fish04TextureY, fish04TextureWidth, fish04TextureHeight, x, y, fish04Width, fish04Height);
                    mFish[i].mVariety = FISH04;
                    mFish[i].mMode = SWIM;
                    if(rand.nextBoolean() == true) {
                        mFish[i].mSpeed = fish04Speed;
                    }
                    else {
                        mFish[i].mSpeed = -fish04Speed;
                    }
                    break;
                case FISH05:
                    x = (rand.nextInt((int) ((Math.abs(fish05X1) + Math.abs(fish05X2)) * 10)) * 0.1f) - Math.abs(fish05X2);
                    x += rand.nextFloat() * 0.1f;
                    y = (rand.nextInt((int) ((fish05Y2 - fish05Y1) * 10)) * 0.1f) + fish05Y1;
                    y += rand.nextFloat() * 0.1f;
                    y = 1.5f - y;
                    mFish[i] = new BaseObject(0, fish05TextureX, fish05TextureY, fish05TextureWidth, fish05TextureHeight, x, y, fish05Width, fish05Height);
                    mFish[i].mVariety = FISH05;
                    mFish[i].mMode = SWIM;
                    if(rand.nextBoolean() == true) {
                        mFish[i].mSpeed = fish05Speed;
                    }
                    else {
                        mFish[i].mSpeed = -fish05Speed;
                    }
                    break;
                case FISH06:
                    x = (rand.nextInt((int) ((Math.abs(fish06X1) + Math.abs(fish06X2)) * 10)) * 0.1f) - Math.abs(fish06X2);
                    x += rand.nextFloat() * 0.1f;
                    y = (rand.nextInt((int) ((fish06Y2 - fish06Y1) * 10)) * 0.1f) + fish06Y1;
                    y += rand.nextFloat() * 0.1f;
                    y = 1.5f - y;
                    mFish[i] = new BaseObject(0, fish06TextureX, fish06TextureY, fish06TextureWidth, fish06TextureHeight, x, y, fish06Width, fish06Height);
                    mFish[i].mVariety = FISH06;
                    mFish[i].mMode = SWIM;
                    if(rand.nextBoolean() == true) {
                        mFish[i].mSpeed = fish06Speed;
                    }
                    else {
                        mFish[i].mSpeed = -fish06Speed;
                    }
                    break;
                case FISH07:
                    x = (rand.nextInt((int) ((Math.abs(fish07X1) + Math.abs(fish07X2)) * 10)) * 0.1f) - Math.abs(fish07X2);
                    x += rand.nextFloat() * 0.1f;
                    y = (rand.nextInt((int) ((fish07Y2 - fish07Y1) * 10)) * 0.1f) + fish07Y1;
                    y += rand.nextFloat() * 0.1f;
                    y = 1.5f - y;
                    mFish[i] = new BaseObject(0, fish07TextureX, fish07TextureY, fish07TextureWidth, fish07TextureHeight, x, y, fish07Width, fish07Height);
                    mFish[i].mVariety = FISH07;
                    mFish[i].mMode = SWIM;
                    if(rand.nextBoolean() == true) {
                        mFish[i].mSpeed = fish07Speed;
                    }
                    else {
                        mFish[i].mSpeed = -fish07Speed;
                    }
                    break;
                case FISH08:
                    x = (rand.nextInt((int) ((Math.abs(fish08X1) + Math.abs(fish08X2)) * 10)) * 0.1f) - Math.abs(fish08X2);
                    x += rand.nextFloat() * 0.1f;
                    y = (rand.nextInt((int) ((fish08Y2 - fish08Y1) * 10)) * 0.1f) + fish08Y1;
                    y += rand.nextFloat() * 0.1f;
                    y = 1.5f - y;
                    mFish[i] = new BaseObject(0, fish08TextureX, fish08TextureY, fish08TextureWidth, fish08TextureHeight, x, y, fish08Width, fish08Height);
                    mFish[i].mVariety = FISH08;
                    mFish[i].mMode = SWIM;
                    if(rand.nextBoolean() == true) {
                        mFish[i].mSpeed = fish08Speed;
                    }
                    else {
                        mFish[i].mSpeed = -fish08Speed;
                    }
                    break;
                case FISH09:
                    x = (rand.nextInt((int) ((Math.abs(fish09X1) + Math.abs(fish09X2)) * 10)) * 0.1f) - Math.abs(fish09X2);
                    x += rand.nextFloat() * 0.1f;
                    y = (rand.nextInt((int) ((fish09Y2 - fish09Y1) * 10)) * 0.1f) + fish09Y1;
                    y += rand.nextFloat() * 0.1f;
                    y = 1.5f - y;
                    mFish[i] = new BaseObject(0, fish09TextureX, fish09TextureY, fish09TextureWidth, fish09TextureHeight, x, y, fish09Width, fish09Height);
                    mFish[i].mVariety = FISH09;
                    mFish[i].mMode = SWIM;
                    if(rand.nextBoolean() == true) {
                        mFish[i].mSpeed = fish09Speed;
                    }
                    else {
                        mFish[i].mSpeed = -fish09Speed;
                    }
                    break;
                case FISH10:
                    x = (rand.nextInt((int) ((Math.abs(fish10X1) + Math.abs(fish10X2)) * 10)) * 0.1f) - Math.abs(fish10X2);
                    x += rand.nextFloat() * 0.1f;
                    y = (rand.nextInt((int) ((fish10Y2 - fish10Y1) * 10)) * 0.1f) + fish10Y1;
                    y += rand.nextFloat() * 0.1f;
                    y = 1.5f - y;
                    mFish[i] = new BaseObject(0, fish10TextureX, fish10TextureY, fish10TextureWidth, fish10TextureHeight, x, y, fish10Width, fish10Height);
                    mFish[i].mVariety = FISH10;
                    mFish[i].mMode = SWIM;
                    if(rand.nextBoolean() == true) {
                        mFish[i].mSpeed = fish10Speed;
                    }
                    else {
                        mFish[i].mSpeed = -fish10Speed;
                    }
                    break;
                default:
                    break;
            }

            // Chooses the frame column from the direction. Positive speed uses the even column (0
            // or 2), negative speed the odd column (1 or 3), so each species stays within its own
            // pair. The == tests work because 0.25 and its multiples are exact in float. Example:
            // a FISH06 in column 0.5 with negative speed moves to 0.75.
            if(mFish[i].mSpeed > 0.0f) {
                if(mFish[i].mTextureX == mFish[i].mTextureWidth) {
                    mFish[i].mTextureX = 0.0f;
                }
                if(mFish[i].mTextureX == mFish[i].mTextureWidth * 3) {
                    mFish[i].mTextureX = mFish[i].mTextureWidth * 2;
                }
            }
            if(mFish[i].mSpeed < 0.0f) {
                if(mFish[i].mTextureX == 0.0f) {
                    mFish[i].mTextureX = mFish[i].mTextureWidth;
                }
                if(mFish[i].mTextureX == mFish[i].mTextureWidth * 2) {
                    mFish[i].mTextureX = mFish[i].mTextureWidth * 3;
                }
            }
  
        }
    }

    /**
     * Passes the texture id to every current fish and stores it for fish created later by respawns
     * in update.
     */
    public void loadTexture(int id) {
        for(int i = 0; i < mFishMax; i++) {
            mFish[i].loadTexture(id);
        }
        mFishTexture = id;
    }

    /**
     * Advances every active fish by one frame. SWIM fish move, and END fish are scored and
     * replaced. Fish in GET or any other mode are left untouched here.
     */
    public void update() {
        for(int i = 0; i < mFishMax; i++) {
            if(mFish[i].mIsActive == true) {
                switch(mFish[i].mMode) {
                    case SWIM:
                        // Only x changes while swimming; y stays at the spawn depth.
                        mFish[i].mPosition.mX += mFish[i].mSpeed;

                        // The turn line is 0.6 of the fish width past each screen edge. For width
                        // 0.3 that means x < -1.18 or x > 1.18, so the fish has left the view
                        // before it turns. The reversal comes after the step that crossed the
                        // line, and the next step brings the fish back.
                        if(mFish[i].mPosition.mX < -1.0 - mFish[i].mWidth * 0.6f || mFish[i].mPosition.mX > 1.0 + mFish[i].mWidth * 0.6f) {
                            mFish[i].mSpeed = (mFish[i].mSpeed * -1);

                            // Same column fix-up as in the constructor, so the frame follows the
                            // new direction.
                            if(mFish[i].mSpeed > 0.0f) {
                                if(mFish[i].mTextureX == mFish[i].mTextureWidth) {
                                    mFish[i].mTextureX = 0.0f;
                                }
                                if(mFish[i].mTextureX == mFish[i].mTextureWidth * 3) {
                                    mFish[i].mTextureX = mFish[i].mTextureWidth * 2;
                                }
                            }
                            if(mFish[i].mSpeed < 0.0f) {
                                if(mFish[i].mTextureX == 0.0f) {
                                    mFish[i].mTextureX = mFish[i].mTextureWidth;
                                }
                                if(mFish[i].mTextureX == mFish[i].mTextureWidth * 2) {
                                    mFish[i].mTextureX = mFish[i].mTextureWidth * 3;
                                }
                            }

                        }
                        break;
                    // A fish in END mode is scored and recorded, then its slot is refilled with a
                    // new fish in the same update call.
                    case END:
                        // Sets mGetPoint to the species' Point and calls updateItemParam with the
                        // matching FISH key and 1. For example, a FISH09 gives mGetPoint = 200.
                        switch(mFish[i].mVariety) {
                            case FISH01:
                                mGetPoint = fish01Point;
                                Global.dbAdapter.updateItemParam(Global.FISH1, 1);
                                break;
                            case FISH02:
                                mGetPoint = fish02Point;
                                Global.dbAdapter.updateItemParam(Global.FISH2, 1);
                                break;
                            case FISH03:
                                mGetPoint = fish03Point;
                                Global.dbAdapter.updateItemParam(Global.FISH3, 1);
                                break;
                            case FISH04:
                                mGetPoint = fish04Point;
                                Global.dbAdapter.updateItemParam(Global.FISH4, 1);
                                break;
                            case FISH05:
                                mGetPoint = fish05Point;
                                Global.dbAdapter.updateItemParam(Global.FISH5, 1);
                                break;
                            case FISH06:
                                mGetPoint = fish06Point;
                                Global.dbAdapter.updateItemParam(Global.FISH6, 1);
                                break;
                            case FISH07:
                                mGetPoint = fish07Point;
                                Global.dbAdapter.updateItemParam(Global.FISH7, 1);
                                break;
                            case FISH08:
                                mGetPoint = fish08Point;
                                Global.dbAdapter.updateItemParam(Global.FISH8, 1);
                                break;
                            case FISH09:
                                mGetPoint = fish09Point;
                                Global.dbAdapter.updateItemParam(Global.FISH9, 1);
                                break;
                            case FISH10:
                                mGetPoint = fish10Point;
                                Global.dbAdapter.updateItemParam(Global.FISH10, 1);
                                break;
                            default:
                                break;
                        }

                        Random rand = Global.rand;

                        int fishMode = 0;
                        float x = 0.0f;
                        float y = 0.0f;

                        // Same weighted roll over the same 1000-wide table as the constructor.
                        // fishMode stays FISH01 unless a later band matches.
                        int r = rand.nextInt(1000);
                        int rr = 0;
                        if(rr <= r && r < fish01Rate) {
                            fishMode = FISH01;
                        }
                        rr += fish01Rate;
                        if(rr <= r && r < rr + fish02Rate) {
                            fishMode = FISH02;
                        }
                        rr += fish02Rate;
                        if(rr <= r && r < rr + fish03Rate) {
                            fishMode = FISH03;
                        }
                        rr += fish03Rate;
                        if(rr <= r && r < rr + fish04Rate) {
                            fishMode = FISH04;
                        }
                        rr += fish04Rate;
                        if(rr <= r && r < rr + fish05Rate) {
                            fishMode = FISH05;
                        }
                        rr += fish05Rate;
                        if(rr <= r && r < rr + fish06Rate) {
                            fishMode = FISH06;
                        }
                        rr += fish06Rate;
                        if(rr <= r && r < rr + fish07Rate) {
                            fishMode = FISH07;
                        }
                        rr += fish07Rate;
                        if(rr <= r && r < rr + fish08Rate) {
                            fishMode = FISH08;
                        }
                        rr += fish08Rate;
                        if(rr <= r && r < rr + fish09Rate) {
                            fishMode = FISH09;
                        }
                        rr += fish09Rate;
                        if(rr <= r && r < rr + fish10Rate) {
                            fishMode = FISH10;
                        }
                        rr += fish10Rate;

                        // pm picks the entry side. True starts the fish just outside the right
                        // edge moving left; false starts it just outside the left edge moving
                        // right, so the fish swims into view.
                        boolean pm = rand.nextBoolean();

                        switch(fishMode) {
                            case FISH01:
                                if(pm == true) {
                                    // Reads the width of the old fish before the slot is replaced.
                                    // Every species is 0.3 wide, so this gives x = ±(1.0 + 0.18).
                                    x = 1.0f + mFish[i].mWidth * 0.6f;
                                }
                                else {
                                    x = -1.0f - mFish[i].mWidth * 0.6f;
                                }
                                // Only y is randomised on respawn; x stays fixed at the chosen
                                // edge.
                                y = (rand.nextInt((int) ((fish01Y2 - fish01Y1) * 10)) * 0.1f) + fish01Y1;
                                y += rand.nextFloat() * 0.1f;
                                y = 1.5f - y;
                                // A new BaseObject replaces the old one, so fields set on the old
                                // object do not carry over. It is built with mFishTexture, so no
                                // further loadTexture call is needed for it.
                                mFish[i] = new BaseObject(mFishTexture, fish01TextureX, fish01TextureY, fish01TextureWidth, fish01TextureHeight, x, y, fish01Width, fish01Height);
                                mFish[i].mVariety = FISH01;
                                mFish[i].mMode = SWIM;
                                // The speed sign is opposite to the entry side, so the fish moves
                                // toward the screen centre.
                                if(pm == true) {
                                    mFish[i].mSpeed = -fish01Speed;
                                }
                                else {
                                    mFish[i].mSpeed = fish01Speed;
                                }
                                break;
                            case FISH02:
                                if(pm == true) {
                                    x = 1.0f + mFish[i].mWidth * 0.6f;
                                }
                                else {
                                    x = -1.0f - mFish[i].mWidth * 0.6f;
                                }
                                y = (rand.nextInt((int) ((fish02Y2 - fish02Y1) * 10)) * 0.1f) + fish02Y1;
                                y += rand.nextFloat() * 0.1f;
                                y = 1.5f - y;
                                mFish[i] = new BaseObject(mFishTexture, fish02TextureX, fish02TextureY, fish02TextureWidth, fish02TextureHeight, x, y, fish02Width, fish02Height);
                                mFish[i].mVariety = FISH02;
                                mFish[i].mMode = SWIM;
                                if(pm == true) {
                                    mFish[i].mSpeed = -fish02Speed;
                                }
                                else {
                                    mFish[i].mSpeed = fish02Speed;
                                }
                                break;
                            case FISH03:
                                if(pm == true) {
                                    x = 1.0f + mFish[i].mWidth * 0.6f;
                                }
                                else {
                                    x = -1.0f - mFish[i].mWidth * 0.6f;
                                }
                                y = (rand.nextInt((int) ((fish03Y2 - fish03Y1) * 10)) * 0.1f) + fish03Y1;
                                y += rand.nextFloat() * 0.1f;
                                y = 1.5f - y;
                                mFish[i] = new BaseObject(mFishTexture, fish03TextureX, fish03TextureY, fish03TextureWidth, fish03TextureHeight, x, y, fish03Width, fish03Height);
                                mFish[i].mVariety = FISH03;
                                mFish[i].mMode = SWIM;
                                if(pm == true) {
                                    mFish[i].mSpeed = -fish03Speed;
                                }
                                else {
                                    mFish[i].mSpeed = fish03Speed;
                                }
                                break;
                            case FISH04:
                                if(pm == true) {
                                    x = 1.0f + mFish[i].mWidth * 0.6f;
                                }
                                else {
                                    x = -1.0f - mFish[i].mWidth * 0.6f;
                                }
                                y = (rand.nextInt((int) ((fish04Y2 - fish04Y1) * 10)) * 0.1f) + fish04Y1;
                                y += rand.nextFloat() * 0.1f;
                                y = 1.5f - y;
                                mFish[i] = new BaseObject(mFishTexture, fish04TextureX, fish04TextureY, fish04TextureWidth, fish04TextureHeight, x, y, fish04Width, fish04Height);
                                mFish[i].mVariety = FISH04;
                                mFish[i].mMode = SWIM;
                                if(pm == true) {
                                    mFish[i].mSpeed = -fish04Speed;
                                }
                                else {
                                    mFish[i].mSpeed = fish04Speed;
                                }
                                break;
                            case FISH05:
                                if(pm == true) {
                                    x = 1.0f + mFish[i].mWidth * 0.6f;
                                }
                                else {
                                    x = -1.0f - mFish[i].mWidth * 0.6f;
                                }
                                y = (rand.nextInt((int) ((fish05Y2 - fish05Y1) * 10)) * 0.1f) + fish05Y1;
                                y += rand.nextFloat() * 0.1f;
                                y = 1.5f - y;
                                mFish[i] = new BaseObject(mFishTexture, fish05TextureX, fish05TextureY, fish05TextureWidth, fish05TextureHeight, x, y, fish05Width, fish05Height);
                                mFish[i].mVariety = FISH05;
                                mFish[i].mMode = SWIM;
                                if(pm == true) {
                                    mFish[i].mSpeed = -fish05Speed;
                                }
                                else {
                                    mFish[i].mSpeed = fish05Speed;
                                }
                                break;
                            case FISH06:
                                if(pm == true) {
                                    x = 1.0f + mFish[i].mWidth * 0.6f;
                                }
                                else {
                                    x = -1.0f - mFish[i].mWidth * 0.6f;
                                }
                                y = (rand.nextInt((int) ((fish06Y2 - fish06Y1) * 10)) * 0.1f) + fish06Y1;
                                y += rand.nextFloat() * 0.1f;
                                y = 1.5f - y;
                                mFish[i] = new BaseObject(mFishTexture, fish06TextureX, fish06TextureY, fish06TextureWidth, fish06TextureHeight, x, y, fish06Width, fish06Height);
                                mFish[i].mVariety = FISH06;
                                mFish[i].mMode = SWIM;
                                if(pm == true) {
                                    mFish[i].mSpeed = -fish06Speed;
                                }
                                else {
                                    mFish[i].mSpeed = fish06Speed;
                                }
                                break;
                            case FISH07:
                                if(pm == true) {
                                    x = 1.0f + mFish[i].mWidth * 0.6f;
                                }
                                else {
                                    x = -1.0f - mFish[i].mWidth * 0.6f;
                                }
                                y = (rand.nextInt((int) ((fish07Y2 - fish07Y1) * 10)) * 0.1f) + fish07Y1;
                                y += rand.nextFloat() * 0.1f;
                                y = 1.5f - y;
                                mFish[i] = new BaseObject(mFishTexture, fish07TextureX, fish07TextureY, fish07TextureWidth, fish07TextureHeight, x, y, fish07Width, fish07Height);
                                mFish[i].mVariety = FISH07;
                                mFish[i].mMode = SWIM;
                                if(pm == true) {
                                    mFish[i].mSpeed = -fish07Speed;
                                }
                                else {
                                    mFish[i].mSpeed = fish07Speed;
                                }
                                break;
                            case FISH08:
                                if(pm == true) {
                                    x = 1.0f + mFish[i].mWidth * 0.6f;
                                }
                                else {
                                    x = -1.0f - mFish[i].mWidth * 0.6f;
                                }
                                y = (rand.nextInt((int) ((fish08Y2 - fish08Y1) * 10)) * 0.1f) + fish08Y1;
                                y += rand.nextFloat() * 0.1f;
                                y = 1.5f - y;
                                mFish[i] = new BaseObject(mFishTexture, fish08TextureX, fish08TextureY, fish08TextureWidth, fish08TextureHeight, x, y, fish08Width, fish08Height);
                                mFish[i].mVariety = FISH08;
                                mFish[i].mMode = SWIM;
                                if(pm == true) {
                                    mFish[i].mSpeed = -fish08Speed;
                                }
                                else {
                                    mFish[i].mSpeed = fish08Speed;
                                }
                                break;
                            case FISH09:
                                if(pm == true) {
                                    x = 1.0f + mFish[i].mWidth * 0.6f;
                                }
                                else {
                                    x = -1.0f - mFish[i].mWidth * 0.6f;
                                }
                                y = (rand.nextInt((int) ((fish09Y2 - fish09Y1) * 10)) * 0.1f) + fish09Y1;
                                y += rand.nextFloat() * 0.1f;
                                y = 1.5f - y;
                                mFish[i] = new BaseObject(mFishTexture, fish09TextureX, fish09TextureY, fish09TextureWidth, fish09TextureHeight, x, y, fish09Width, fish09Height);
                                mFish[i].mVariety = FISH09;
                                mFish[i].mMode = SWIM;
                                if(pm == true) {
                                    mFish[i].mSpeed = -fish09Speed;
                                }
                                else {
                                    mFish[i].mSpeed = fish09Speed;
                                }
                                break;
                            case FISH10:
                                if(pm == true) {
                                    x = 1.0f + mFish[i].mWidth * 0.6f;
                                }
                                else {
                                    x = -1.0f - mFish[i].mWidth * 0.6f;
                                }
                                y = (rand.nextInt((int) ((fish10Y2 - fish10Y1) * 10)) * 0.1f) + fish10Y1;
                                y += rand.nextFloat() * 0.1f;
                                y = 1.5f - y;
                                mFish[i] = new BaseObject(mFishTexture, fish10TextureX, fish10TextureY, fish10TextureWidth, fish10TextureHeight, x, y, fish10Width, fish10Height);
                                mFish[i].mVariety = FISH10;
                                mFish[i].mMode = SWIM;
                                if(pm == true) {
                                    mFish[i].mSpeed = -fish10Speed;
                                }
                                else {
                                    mFish[i].mSpeed = fish10Speed;
                                }
                                break;
                            default:
                                break;
                        }

                        // Column fix-up for the new direction, as in the constructor.
                        if(mFish[i].mSpeed > 0.0f) {
                            if(mFish[i].mTextureX == mFish[i].mTextureWidth) {
                                mFish[i].mTextureX = 0.0f;
                            }
                            if(mFish[i].mTextureX == mFish[i].mTextureWidth * 3) {
                                mFish[i].mTextureX = mFish[i].mTextureWidth * 2;
                            }
                        }
                        if(mFish[i].mSpeed < 0.0f) {
                            if(mFish[i].mTextureX == 0.0f) {
                                mFish[i].mTextureX = mFish[i].mTextureWidth;
                            }
                            if(mFish[i].mTextureX == mFish[i].mTextureWidth * 2) {
                                mFish[i].mTextureX = mFish[i].mTextureWidth * 3;
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draws every active SWIM fish in a single glDrawArrays call from arrays rebuilt on each call,
     * then draws the chosen GET fish on its own. The arrays are sized for all fish, but only the
     * first count quads are drawn, so skipped slots leave unused zeros at the end.
     */
    public void draw(GL10 gl) {
        float vertices[] = new float[mFishMax * 12];
        float colors[] = new float[mFishMax * 24];
        float coords[] = new float[mFishMax * 12];
        int count = 0;
        int index_v = 0;
        int index_c = 0;
        int index_t = 0;
        int index_get = -1;

        for(int i = 0; i < mFishMax; i++) {

            // Inactive fish and fish in GET or END mode are left out of the batch.
            if(mFish[i].mIsActive == true && mFish[i].mMode == SWIM) {
                float x = mFish[i].mPosition.mX;
                float y = mFish[i].mPosition.mY;
                float w = mFish[i].mWidth;
                float h = mFish[i].mHeight;

                // Two triangles per fish around its centre: top-left, top-right, bottom-left, then
                // top-right, bottom-left, bottom-right. Six vertices of 2 floats fill the 12 slots
                // reserved per fish. Example: x = 0 and w = 0.3 put the left and right edges at
                // -0.15 and 0.15.
                vertices[index_v++] = x - w * 0.5f;
                vertices[index_v++] = y + h * 0.5f;
                vertices[index_v++] = x + w * 0.5f;
                vertices[index_v++] = y + h * 0.5f;
                vertices[index_v++] = x - w * 0.5f;
                vertices[index_v++] = y - h * 0.5f;
                vertices[index_v++] = x + w * 0.5f;
                vertices[index_v++] = y + h * 0.5f;
                vertices[index_v++] = x - w * 0.5f;
                vertices[index_v++] = y - h * 0.5f;
                vertices[index_v++] = x + w * 0.5f;
                vertices[index_v++] = y - h * 0.5f;

                // The fish's single RGBA colour is repeated for all 6 vertices, filling its 24
                // slots.
                for(int j = 0; j < 6; j++) {
                    colors[index_c++] = mFish[i].mColors[0];
                    colors[index_c++] = mFish[i].mColors[1];
                    colors[index_c++] = mFish[i].mColors[2];
                    colors[index_c++] = mFish[i].mColors[3];
                }

                // Texture corners follow the same vertex order. The cell's edge at mTextureY goes
                // to the quad's top, and mTextureY + mTextureHeight goes to its bottom.
                coords[index_t++] = mFish[i].mTextureX;
                coords[index_t++] = mFish[i].mTextureY;
                coords[index_t++] = mFish[i].mTextureX + mFish[i].mTextureWidth;
                coords[index_t++] = mFish[i].mTextureY;
                coords[index_t++] = mFish[i].mTextureX;
                coords[index_t++] = mFish[i].mTextureY + mFish[i].mTextureHeight;
                coords[index_t++] = mFish[i].mTextureX + mFish[i].mTextureWidth;
                coords[index_t++] = mFish[i].mTextureY;
                coords[index_t++] = mFish[i].mTextureX;
                coords[index_t++] = mFish[i].mTextureY + mFish[i].mTextureHeight;
                coords[index_t++] = mFish[i].mTextureX + mFish[i].mTextureWidth;
                coords[index_t++] = mFish[i].mTextureY + mFish[i].mTextureHeight;

                count++;
            }

            // Only the last GET fish by index is kept, so any other fish in GET mode is not drawn
            // this frame.
            if(mFish[i].mMode == GET) {
                index_get = i;
            }

        }

        FloatBuffer vertexBuffer = GraphicUtil.makeFloatBuffer(vertices);
        FloatBuffer colorBuffer = GraphicUtil.makeFloatBuffer(colors);
        FloatBuffer textureCoordBuffer = GraphicUtil.makeFloatBuffer(coords);

        // After the batch, the texture coordinate array and GL_TEXTURE_2D are switched off again,
        // while the vertex and colour arrays stay enabled.
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mFishTexture);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoordBuffer);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // count * 6 vertices, two triangles per batched fish; with count 0 nothing is drawn.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, count * 6);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);

        // The GET fish is forced to its right-moving column and turned to 90 degrees before its
        // own draw. These changes are written to the object, so they persist into later frames.
        if(index_get != -1) {

            if(mFish[index_get].mTextureX == mFish[index_get].mTextureWidth) {
                mFish[index_get].mTextureX = 0.0f;
            }
            if(mFish[index_get].mTextureX == mFish[index_get].mTextureWidth * 3) {
                mFish[index_get].mTextureX = mFish[index_get].mTextureWidth * 2;
            }
            mFish[index_get].mAngle = 90.0f;
            mFish[index_get].draw(gl);
        }
    }

}
