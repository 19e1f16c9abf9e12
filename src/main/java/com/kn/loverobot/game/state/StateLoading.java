/*
 * Shows the splash image with a progress bar while Load.CommonLoad works through the common
 * assets, one call per update, and switches to STATE_MENU once it returns true. init resets Load
 * before the first update polls it, and decodes the background that paint stretches over the
 * screen.
 */
package com.kn.loverobot.game.state;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.kn.loverobot.R;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.State;
import com.kn.loverobot.core.Utils;
import com.kn.loverobot.core.cGame;

public class StateLoading extends State {
    private static final String TAG = StateLoading.class.toString();
    static final int DELAY_TIME = 3000;
    private static long m_startTime;
    // Loading Var
    int PROGRESS_W = Defines.SCREEN_W - 50;
    // Loading
    int LOADING_DARK_BAR_X = 50;
    /**
     * These initialisers read Defines.SCREEN_W and SCREEN_H when the object is built, before init
     * calls initSize, so they take whatever size the globals held at that moment.
     */
    int LOADING_DARK_BAR_Y = Defines.SCREEN_H - 100;
    int LOADING_DARK_BAR_W = Defines.SCREEN_W - 20;
    int LOADING_DARK_BAR_H = 50;
    Bitmap background;
    int image_BG = 0;

    public StateLoading(State aCallState) {
        super(aCallState);
        m_startTime = System.currentTimeMillis();
        if (cGame.m_bIndexMiniGame == 4)
            image_BG = R.drawable.splash;
    }

    @Override
    public void init() {
        initSize();
        Load.ResetLoad();
        background = ((BitmapDrawable) cGame.m_Context.getResources().getDrawable(R.drawable.splash)).getBitmap();
    }

    public void initSize() {
        Defines.SCREEN_W = Defines.SCREEN_W_OTHER;
        Defines.SCREEN_H = Defines.SCREEN_H_DEFAULT;
    }

    @Override
    public void destroy(boolean nextStateIsNull) {
    }

    @Override
    public void update() {
        if (Load.CommonLoad()) {
            cGame.changeState(DSTATE.STATE_MENU);
        }
    }

    @Override
    public void paint(Canvas g) {
        g.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()), new Rect(0, 0, Defines.SCREEN_W, Defines.SCREEN_H), null);
        // Dark Bar
        Utils.DrawRect(g, (LOADING_DARK_BAR_X >> 1) - 1, LOADING_DARK_BAR_Y - 1, PROGRESS_W + 1, LOADING_DARK_BAR_H + 1, Color.RED);
        // Multiplying before dividing keeps integer precision: step 3 of 10 gives 3 * 750 / 10 =
        // 225 pixels. A full load gives 750, which equals PROGRESS_W when SCREEN_W is 800.
        int loadWidth = Load.m_loadStep * (800 - LOADING_DARK_BAR_X) / Load.m_loadStepMax;
        // x is 50 >> 1 = 25, and the red outline drawn above sits one pixel outside this fill.
        Utils.FillRect(g, (LOADING_DARK_BAR_X >> 1), LOADING_DARK_BAR_Y, loadWidth, LOADING_DARK_BAR_H, 0xFFFF1C31);
    }

    @Override
    public void drawDialog(Canvas g) {
    }

    public void onResume() {
        Log.i(TAG, "onResume: " + TAG);
        initSize();
    }
}
