package com.kn.loverobot.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.game.state.PlayGame;
import com.kn.loverobot.game.state.StateChoiceLevel;
import com.kn.loverobot.game.state.StateHelp;
import com.kn.loverobot.game.state.StateInfo;
import com.kn.loverobot.game.state.StateLoading;
import com.kn.loverobot.game.state.StateMenu;
import com.kn.loverobot.game.state.StateOption;
import com.kn.loverobot.game.state.StateSplashing;

/**
 * The game view. It runs one State at a time: a loop at Defines.FPS on the main thread updates
 * the state and redraws, and onDraw scales the logical Defines.SCREEN_W x SCREEN_H to the view.
 * Game-wide settings and progress are statics, so states, dialogs and menus reach them directly.
 */
public class cGame extends View {
    /**
     * Set by each new view; setSoundMusic and setSoundSFX write the preferences through it.
     */
    public static Context m_Context;
    /**
     * Size of the view in device pixels; the activity sets the display size before the view is
     * laid out. mapX and mapY divide by these.
     */
    public static int SCREEN_W;
    public static int SCREEN_H;

    public static boolean isMusic;
    public static boolean isSound;
    // both true while a dialog of the activity (upgrade, exit, vote) covers the game
    public static boolean isShowDialog;
    public static boolean isShowDialogApp;
    // set when an interstitial is shown, so the resume after it does not pause the play
    public static boolean isShowInterAdsFinished;

    public static byte m_bIndexMiniGame;
    // chapter of the levels being played, 0 to 3
    public static int indexChap;
    // count of reachable levels in each chapter
    public static int levelUnlocked1;
    public static int levelUnlocked2;
    public static int levelUnlocked3;
    public static int levelUnlocked4;

    /**
     * Static so changeState works without the view; each new view resets it before the splash.
     */
    private static State m_sCurrentState;
    private static byte m_bCurrentState;
    // touches reach the state only while the game has focus
    private static boolean m_bFocus = true;

    /**
     * Checked by the runnable, so a frame the looper has already taken stops after stopLoop.
     */
    private boolean m_bRunning;
    private final Handler m_hLoop = new Handler(Looper.getMainLooper());
    private final Runnable m_rLoop = new Runnable() {
        @Override
        public void run() {
            if (!m_bRunning) return;
            if (m_sCurrentState != null) {
                m_sCurrentState.update();
            }
            invalidate();
            // The next frame is scheduled after update and invalidate; for example an FPS of 30
            // gives 1000 / 30 = 33 ms by integer division, plus the time update takes.
            m_hLoop.postDelayed(this, 1000 / Defines.FPS);
        }
    };

    public cGame(Context context) {
        super(context);
        m_Context = context;
        SharedPreferences settings = context.getSharedPreferences(Data.FILE_SETTING, Context.MODE_PRIVATE);
        isMusic = settings.getBoolean(Data.KEY_SETTING_MUSIC, true);
        isSound = settings.getBoolean(Data.KEY_SETTING_SOUND, true);
        LoveRobotGameApp app = LoveRobotGameApp.getInstance();
        levelUnlocked1 = app.getLevelUnLocked1();
        levelUnlocked2 = app.getLevelUnLocked2();
        levelUnlocked3 = app.getLevelUnLocked3();
        levelUnlocked4 = app.getLevelUnLocked4();
        setFocusable(true);
        // m_bFocus is static, so a new view clears a false left by an earlier one.
        m_bFocus = true;
        // A new view starts from the splash, not from a state left by an earlier one.
        m_sCurrentState = null;
        changeState(DSTATE.STATE_SPLASH);
        startLoop();
    }

    /**
     * Builds the state for the id, with the current state as its parent. It becomes current before
     * its init runs, so a change made from init (PlayGame to the level choice) wins. Ids with no
     * state class are ignored.
     */
    public static void changeState(byte state) {
        State next;
        switch (state) {
            case DSTATE.STATE_SPLASH:
                next = new StateSplashing(m_sCurrentState);
                break;
            case DSTATE.STATE_LOADING:
                next = new StateLoading(m_sCurrentState);
                break;
            case DSTATE.STATE_MENU:
                next = new StateMenu(m_sCurrentState);
                break;
            case DSTATE.STATE_CHOICE:
                next = new StateChoiceLevel(m_sCurrentState);
                break;
            case DSTATE.GAME_PLAY:
                next = new PlayGame(m_sCurrentState);
                break;
            case DSTATE.OPTION:
                next = new StateOption(m_sCurrentState);
                break;
            case DSTATE.HELP:
                next = new StateHelp(m_sCurrentState);
                break;
            case DSTATE.INFO:
                next = new StateInfo(m_sCurrentState);
                break;
            default:
                return;
        }
        // The id and the state change together; an ignored id leaves both as they were.
        m_bCurrentState = state;
        m_sCurrentState = next;
        next.init();
    }

    public byte getCurrentState() {
        return m_bCurrentState;
    }

    public static void setFocus(boolean focus) {
        m_bFocus = focus;
    }

    // view x in pixels to logical x
    public static int mapX(float x) {
        // For example a logical width of 800 on a 1600-pixel view maps 400 to 200. The division is
        // in float, so a SCREEN_W of 0 gives Integer.MAX_VALUE rather than an exception.
        return (int) (x * Defines.SCREEN_W / SCREEN_W);
    }

    // view y in pixels to logical y
    public static int mapY(float y) {
        return (int) (y * Defines.SCREEN_H / SCREEN_H);
    }

    /**
     * Stores the music setting and plays or pauses the background music to match.
     */
    public static void setSoundMusic(boolean on) {
        isMusic = on;
        // apply writes in the background; the static flag is what the game reads straight away.
        m_Context.getSharedPreferences(Data.FILE_SETTING, Context.MODE_PRIVATE).edit()
                .putBoolean(Data.KEY_SETTING_MUSIC, on).apply();
        // Without a SoundManager only the flag and the preference change.
        if (SoundManager.getInstance() != null) {
            if (on) {
                SoundManager.getInstance().replayBackgroundSound();
            } else {
                SoundManager.getInstance().pauseBackgroundSound();
            }
        }
    }

    /**
     * Stores the sound effects setting; SoundManager.playSound reads both the flag and the stored
     * value.
     */
    public static void setSoundSFX(boolean on) {
        isSound = on;
        m_Context.getSharedPreferences(Data.FILE_SETTING, Context.MODE_PRIVATE).edit()
                .putBoolean(Data.KEY_SETTING_SOUND, on).apply();
    }

    /**
     * While a dialog of the activity is up the game takes no touches; its dismissal gives them
     * back.
     */
    public void setShowDialogApp(boolean show) {
        isShowDialogApp = show;
        isShowDialog = show;
        setFocus(!show);
    }

    /**
     * Showing an interstitial takes the focus; the activity gives it back when the ad is dismissed
     * or fails.
     */
    public void setShowInterstitialAds(boolean show) {
        // A call with false does nothing; focus comes back through setFocus.
        if (show) {
            isShowInterAdsFinished = true;
            setFocus(false);
        }
    }

    // the app-open ad takes the focus while it shows
    public void setShowOpenAppAds(boolean show) {
        setFocus(!show);
    }

    /**
     * Reloads the unlocked levels and refreshes the level buttons if the choice screen is up, for
     * example after the premium state changed.
     */
    public void updateGameLevel() {
        LoveRobotGameApp app = LoveRobotGameApp.getInstance();
        levelUnlocked1 = app.getLevelUnLocked1();
        levelUnlocked2 = app.getLevelUnLocked2();
        levelUnlocked3 = app.getLevelUnLocked3();
        levelUnlocked4 = app.getLevelUnLocked4();
        if (m_sCurrentState instanceof StateChoiceLevel) {
            ((StateChoiceLevel) m_sCurrentState).updateButtons();
        }
    }

    public void onPause() {
        // The loop stops before the state pauses, so no update runs on a paused state.
        stopLoop();
        if (m_sCurrentState != null) {
            m_sCurrentState.onPause();
        }
    }

    public void onResume() {
        // The state resumes before the loop starts again, so the first update sees it resumed.
        if (m_sCurrentState != null) {
            m_sCurrentState.onResume();
        }
        startLoop();
    }

    // back from the exit question
    public void onContinue() {
        setFocus(true);
    }

    /**
     * Stops the loop and lets the state free what it holds; nothing is drawn or updated after this.
     */
    public void onDestroy() {
        stopLoop();
        if (m_sCurrentState != null) {
            // Once the state is dropped, onDraw and onTouchEvent do nothing.
            m_sCurrentState.destroy(true);
            m_sCurrentState = null;
        }
    }

    private void startLoop() {
        // Removing first keeps a second start, as onResume after the constructor, from queuing two
        // loops that would each reschedule themselves.
        m_hLoop.removeCallbacks(m_rLoop);
        m_bRunning = true;
        m_hLoop.post(m_rLoop);
    }

    private void stopLoop() {
        m_bRunning = false;
        m_hLoop.removeCallbacks(m_rLoop);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Touches are mapped against the size the game is drawn at.
        if (w > 0 && h > 0) {
            SCREEN_W = w;
            SCREEN_H = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (m_sCurrentState == null) return;
        // save and restore keep the scale from reaching anything drawn on this canvas after the
        // view.
        canvas.save();
        // Width and height scale separately, so the picture stretches to the view's aspect; 1600 x
        // 960 pixels over a logical 800 x 480 draws at 2 x 2.
        canvas.scale((float) getWidth() / Defines.SCREEN_W, (float) getHeight() / Defines.SCREEN_H);
        m_sCurrentState.paint(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (m_bFocus && m_sCurrentState != null) {
            m_sCurrentState.TouchEvent(event);
        }
        // Always consumed, even without focus, so the view keeps getting the rest of each gesture.
        return true;
    }
}
