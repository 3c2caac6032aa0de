/*
 * Opens the stage through Hub and checks what a round does. It spends one use of the chosen feed,
 * falls back to rod1 and feed1 when the paid feed has no uses left, counts a touched fish once it
 * is pulled up, and hands over to the result scene when the round time runs out. GLStandIn takes
 * the place of the GL driver so the renderer can run.
 */
package com.beldavan.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.beldavan.fishingcollectionplus.Global;
import com.beldavan.fishingcollectionplus.Hub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StageActivityTest {
    /**
     * Points for each fish by its variety index; fishN has variety N - 1.
     */
    static final int[] POINTS = {1, 2, 5, 10, 30, 50, 70, 100, 200, 500};

    /**
     * Returns the int in the given column of the first row whose column 1 equals name, or fails
     * when no row matches; the cursor is closed either way.
     */
    static int count(Cursor cursor, String name, int column) {
        try {
            while (cursor.moveToNext()) {
                if (cursor.getString(1).equals(name)) {
                    return cursor.getInt(column);
                }
            }
            throw new AssertionError("no row " + name);
        } finally {
            cursor.close();
        }
    }

    /**
     * Columns 4 and 5 of the player row, the rod and feed in use, joined as "rod1/feed1".
     */
    static String feedInUse() {
        Cursor player = Global.dbAdapter.getPlayerParam();
        player.moveToFirst();
        String inUse = player.getString(4) + "/" + player.getString(5);
        player.close();
        return inUse;
    }

    @Test
    public void aRoundSpendsOneUseOfTheFeedInUse() {
        Hub hub = new Hub();
        // Gives feed3 five uses, so one round must leave 4.
        Global.dbAdapter.updateFeedParam(Global.FEED3, 3, 5);
        Global.dbAdapter.updatePlayerParam(Global.ROD2, Global.FEED3);
        StageActivity stage = hub.open(Global.STAGE);
        assertEquals(12, stage.mFishManager.mFishMax);
        assertEquals(List.of(), Hub.stillOpen("Cursor"));
        assertEquals(4, count(Global.dbAdapter.getFeedParam(), Global.FEED3, 3));
    }

    @Test
    public void aPaidFeedWithNoUsesLeftFallsBackToTheFreeOne() {
        Hub hub = new Hub();
        Global.dbAdapter.updatePlayerParam(Global.ROD2, Global.FEED2);
        StageActivity stage = hub.open(Global.STAGE);
        assertEquals(4, stage.mFishManager.mFishMax);
        assertEquals("rod1/feed1", feedInUse());
    }

    @Test
    public void aTouchedFishIsHookedPulledUpAndCounted() {
        StageActivity stage = new Hub().open(Global.STAGE);
        GLStandIn driver = new GLStandIn();
        View view = stage.mGLSurfaceView;
        stage.mRenderer.onSurfaceCreated(driver.gl, null);
        stage.mRenderer.onSurfaceChanged(driver.gl, view.getWidth(), view.getHeight());

        BaseObject fish = stage.mFishManager.mFish[0];
        // Maps the fish's world position to view pixels: x runs from -1 to 1 across the width, and
        // y from 1.5 at the top to -1.5 at the bottom, so a fish at (0, 0) is touched at the
        // centre of the view.
        float x = (fish.mPosition.mX + 1.0f) / 2.0f * view.getWidth();
        float y = (1.5f - fish.mPosition.mY) / 3.0f * view.getHeight();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(FishManager.GET, fish.mMode);

        String species = "fish" + (fish.mVariety + 1);
        // The deepest fish reaches the surface in 80 frames; the frames after the catch add nothing.
        for (int frame = 0; frame < 200; frame++) {
            stage.mRenderer.onDrawFrame(driver.gl);
        }
        // Column 2 of the item row is how many of that species have been caught.
        assertEquals(1, count(Global.dbAdapter.getItemParam(), species, 2));
        assertEquals(POINTS[fish.mVariety], (int) Global.score);
        assertEquals("Score: " + POINTS[fish.mVariety], stage.mScoreView.getText().toString());
        assertTrue(driver.calls.contains("glDrawArrays"));
    }

    @Test
    public void theRoundEndsOnTheResultWhenTimeIsUp() {
        StageActivity stage = new Hub().open(Global.STAGE);
        // Idling for half the round leaves the stage open; the second half reaches ROUND_TIME and
        // ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StageActivity.ROUND_TIME / 2));
        assertFalse(stage.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StageActivity.ROUND_TIME / 2));
        assertEquals(Global.RESULT, Global.scene);
        assertTrue(stage.isFinishing());
    }
}
