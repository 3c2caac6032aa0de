/*
 * Runs one timed fishing round: a GLSurfaceView draws the fish every frame, a touch hooks a fish,
 * and a one-minute timer ends the round. Touches on the UI thread and frames on the GL thread
 * share the FishManager under its lock. Each frame raises the hooked fish toward the surface, has
 * FishManager update and draw, and moves the points it gathered into Global.score. When the timer
 * fires, the scene becomes RESULT and the screen finishes.
 */
package com.beldavan.stage;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldavan.fishingcollectionplus.Global;
import com.beldavan.fishingcollectionplus.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StageActivity extends Activity {

    //一回の釣りの時間
    static final long ROUND_TIME = 60 * 1000;
    //釣り上げた魚が水面へ上がる速さ
    static final float HOOK_SPEED = 0.02f;
    //水面の高さ
    static final float SURFACE_Y = 0.5f;

    FishManager mFishManager;
    GLSurfaceView mGLSurfaceView;
    TextView mScoreView;
    /**
     * Bound to the main looper, so mTimeUp runs on the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    // Touch comes on the UI thread and frames on the GL thread, so both lock mFishManager.
    final GLSurfaceView.Renderer mRenderer = new GLSurfaceView.Renderer() {
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            gl.glClearColor(0.1f, 0.3f, 0.6f, 1.0f);
            // Alpha blending lets the transparent parts of the texture show the background.
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            // This runs on the GL thread, where the texture has to be created; each call loads a
            // new texture and hands it to FishManager.
            int texture = GraphicUtil.loadTexture(gl, getResources(), R.drawable.fish);
            synchronized (mFishManager) {
                mFishManager.loadTexture(texture);
            }
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            // The visible area spans x from -1 to 1 and y from -1.5 to 1.5, the same ranges the
            // touch mapping uses.
            gl.glOrthof(-1.0f, 1.0f, -1.5f, 1.5f, 0.5f, -0.5f);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
        }

        public void onDrawFrame(GL10 gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            int point;
            synchronized (mFishManager) {
                for (int i = 0; i < mFishManager.mFishMax; i++) {
                    BaseObject fish = mFishManager.mFish[i];
                    if (fish.mIsActive && fish.mMode == FishManager.GET) {
                        // A hooked fish rises HOOK_SPEED each frame; from y -1.0 it reaches
                        // SURFACE_Y 0.5 after 75 frames, is held there and becomes END.
                        fish.mPosition.mY += HOOK_SPEED;
                        if (fish.mPosition.mY >= SURFACE_Y) {
                            fish.mPosition.mY = SURFACE_Y;
                            fish.mMode = FishManager.END;
                        }
                    }
                }
                mFishManager.update();
                // Reading and zeroing mGetPoint under the lock counts each point once.
                point = mFishManager.mGetPoint;
                mFishManager.mGetPoint = 0;
                mFishManager.draw(gl);
            }
            if (point > 0) {
                Global.score += point;
                // Views may change only on the UI thread, so the text is set through mShowScore.
                runOnUiThread(mShowScore);
            }
        }
    };

    final Runnable mShowScore = new Runnable() {
        public void run() {
            mScoreView.setText(getString(R.string.stage_score, (int) Global.score));
        }
    };

    final Runnable mTimeUp = new Runnable() {
        public void run() {
            Global.scene = Global.RESULT;
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.stageActivity = this;
        Global.score = 0;
        Global.tracker.trackPageView("/StageActivity");

        // One FishManager a round: it reads the feed in use and spends one use of it.
        mFishManager = new FishManager();

        setContentView(R.layout.stage);
        mScoreView = findViewById(R.id.stage_score);
        mShowScore.run();
        mGLSurfaceView = findViewById(R.id.stage_view);
        mGLSurfaceView.setRenderer(mRenderer);
        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // View coordinates: x -1..1 from left to right, y 1.5..-1.5 from top to bottom.
                    float x = event.getX() / v.getWidth() * 2.0f - 1.0f;
                    // For example, a tap at (270, 240) in a 540 by 960 view maps to x 0 and y
                    // 0.75.
                    float y = 1.5f - event.getY() / v.getHeight() * 3.0f;
                    hook(x, y);
                }
                // Returning true takes every event, including those after the down.
                return true;
            }
        });

        mHandler.postDelayed(mTimeUp, ROUND_TIME);
    }

    // Hooks the active swimming fish under the point, unless a fish is hooked already.
    void hook(float x, float y) {
        synchronized (mFishManager) {
            BaseObject found = null;
            for (int i = 0; i < mFishManager.mFishMax; i++) {
                BaseObject fish = mFishManager.mFish[i];
                if (fish.mMode == FishManager.GET) {
                    // A fish already rising blocks any new hook, even one found earlier in the
                    // loop.
                    return;
                }
                // The first active swimming fish in array order whose unrotated box holds the
                // point is taken.
                if (found == null && fish.mIsActive && fish.mMode == FishManager.SWIM
                        && Math.abs(x - fish.mPosition.mX) <= fish.mWidth * 0.5f
                        && Math.abs(y - fish.mPosition.mY) <= fish.mHeight * 0.5f) {
                    found = fish;
                }
            }
            if (found != null) {
                found.mMode = FishManager.GET;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // GLSurfaceView has to be told of pause and resume so its render thread stops and starts
        // again.
        mGLSurfaceView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mGLSurfaceView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so a screen already left never sets the scene to RESULT later.
        mHandler.removeCallbacks(mTimeUp);
    }

    @Override
    public void onBackPressed() {
        Global.scene = Global.TITLE;
        finish();
    }
}
