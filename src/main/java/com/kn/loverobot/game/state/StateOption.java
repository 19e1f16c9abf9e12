/*
 * Builds and runs the options screen, where two pairs of on/off buttons switch music and sound
 * effects, and a help button and a back button leave the screen. init loads shared sprites into
 * the static Data tables, places the buttons from the static Defines screen size, and pulls the
 * current music and effect settings from cGame into them. paint draws the background, the panel,
 * the labels and the buttons; TouchEvent moves focus on press and move and acts on release. The
 * settings live in cGame, and this class only forwards changes and refreshes the matching button
 * pair.
 */
package com.kn.loverobot.game.state;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;

import com.kn.loverobot.R;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.State;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.menu.ItemMenu;
import com.kn.loverobot.game.menu.ItemSound;

/**
 * Option screen:
 * 1. Back button on screen. (ItemMenu)
 * 2. Help button on screen. (ItemMenu)
 * 3. Music on/off buttons. (ItemSound)
 * 4. Sound effect on/off buttons. (ItemSound)
 */
public class StateOption extends State {
    // Log tag
    private static final String TAG = StateLoading.class.toString();

    public byte m_bCurrentTime = 1;

    // Constructor
    public StateOption(State pState) {
        super(pState);
    }

    // Button back
    // Button help
    // Buttons on off music and sound effects
    private ItemMenu itemBack;
    private ItemSound btSoundOn;
    private ItemSound btSoundOff;
    private ItemSound btSoundSFXOn;
    private ItemSound btSoundSFXOff;
    private ItemMenu btHelp;

    /**
     * Function: Init all is method in class
     */
    @Override
    public void init() {
        // load runs before initMenu because the buttons are built on sprites SP_OPTION and
        // SP_MENU_GAME taken from the Data tables; initSize runs last, so initMenu uses whatever
        // Defines.SCREEN_W and SCREEN_H hold when init is called.
        load();
        initMenu();
        initSize();
    }

    public void initSize() {
        // Defines.SCREEN_W and SCREEN_H are shared static values, so this state writes its own
        // size into them here and again in onResume.
        Defines.SCREEN_W = Defines.SCREEN_W_OTHER;
        Defines.SCREEN_H = Defines.SCREEN_H_DEFAULT;
    }

    // Init menu show on screen
    public void initMenu() {

        // Init Button back
        itemBack = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 2, DSTATE.STATE_SPLASH);
        itemBack.setX(Defines.BT_BACK_X);
        // The back button leads to DSTATE.STATE_SPLASH, and its Y is measured up from the bottom
        // edge, so it follows the screen height.
        itemBack.setY(Defines.SCREEN_H - Defines.BT_BACK_OY);
        itemBack.init();

        //Button Help
        btHelp = new ItemMenu(DefineData.SP_OPTION, (byte) 0, DSTATE.HELP);
        // The right shift halves the spare width to centre the help button, and its Y puts the
        // button's bottom 20 pixels above the panel's bottom edge at (SCREEN_H + BG_OPTION_H) / 2.
        btHelp.setX((Defines.SCREEN_W - Defines.OPTION_BT_W) >> 1);
        btHelp.setY(((Defines.SCREEN_H + Defines.BG_OPTION_H) >> 1) - 20 - Defines.OPTION_BT_H);
        Log.i(TAG, "initMenu: btHelp");
        btHelp.init();

        // Bt Sound on, off
        int bg_x = ((Defines.SCREEN_W - Defines.BG_OPTION_W) >> 1) + 20;
        int bg_y = ((Defines.SCREEN_H - Defines.BG_OPTION_H) >> 1) + 50;

        //bt Music
        btSoundOn = new ItemSound(DefineData.SP_OPTION, (byte) 4, (byte) 7, true, true);
        btSoundOn.setX(bg_x + 190);
        btSoundOn.setY(bg_y);
        btSoundOn.init();
        btSoundOff = new ItemSound(DefineData.SP_OPTION, (byte) 2, (byte) 7, false, true);
        btSoundOff.setX(bg_x + 290);
        btSoundOff.setY(bg_y);
        btSoundOff.init();
        //bt SFX
        btSoundSFXOn = new ItemSound(DefineData.SP_OPTION, (byte) 4, (byte) 7, true, false);
        btSoundSFXOn.setX(bg_x + 190);
        // The effects row is the music row moved down by OPTION_ROW_OY, in the same two X columns.
        btSoundSFXOn.setY(bg_y + Defines.OPTION_ROW_OY);
        btSoundSFXOn.init();
        btSoundSFXOff = new ItemSound(DefineData.SP_OPTION, (byte) 2, (byte) 7, false, false);
        btSoundSFXOff.setX(bg_x + 290);
        btSoundSFXOff.setY(bg_y + Defines.OPTION_ROW_OY);
        btSoundSFXOff.init();

        // Passing the stored cGame values through the update methods makes each pair show the
        // current settings when the screen opens, and it also writes those values back through
        // cGame.
        updateSoundMusic(cGame.isMusic);
        updateSoundSFX(cGame.isSound);
    }

    // Loading images and sprites
    public void load() {

        // Image: Background
        if (Data.m_arrayImage[DefineData.IM_SPLASH] == null) {
            // Each asset is loaded only while its slot in the shared Data tables is null, so
            // assets left by earlier screens are reused.
            Data.m_arrayImage[DefineData.IM_SPLASH] = ((BitmapDrawable) cGame.m_Context.getResources()
                    .getDrawable(R.drawable.splash)).getBitmap();
        }
        if (Data.m_arraySpriteOther[DefineData.SP_MENU_GAME] == null) {
            Load.loadObjectOther(DefineData.SP_MENU_GAME);
        }
        if (Data.m_arraySpriteOther[DefineData.SP_BG_MENU] == null) {
            Load.loadObjectOther(DefineData.SP_BG_MENU);
        }
        if (Data.m_arraySpriteOther[DefineData.SP_OPTION] == null) {
            Load.loadObjectOther(DefineData.SP_OPTION);
        }
    }

    // Painting
    @Override
    public void paint(Canvas g) {
        // The splash bitmap is drawn unscaled from the top-left corner and is not null-checked, so
        // load must have run first.
        g.drawBitmap(Data.m_arrayImage[DefineData.IM_SPLASH], 0, 0, null);

        // Painting option panel

        if (Data.m_arraySpriteOther[DefineData.SP_BG_MENU] != null) {
            // Frame 0 of sprite SP_BG_MENU is the option panel, drawn centred on the screen.
            Data.m_arraySpriteOther[DefineData.SP_BG_MENU].paintFrame(g, 0, new Point(Defines.SCREEN_W >> 1, Defines.SCREEN_H >> 1));
        }


        //Paint Button on/off sound, music
        int bg_x = ((Defines.SCREEN_W - Defines.BG_OPTION_W) >> 1) + 20;
        int bg_y = ((Defines.SCREEN_H - Defines.BG_OPTION_H) >> 1) + 50;
        // Without sprite SP_OPTION the row labels and the four sound buttons are skipped together.
        if (Data.m_arraySpriteOther[DefineData.SP_OPTION] != null) {
            //bt Music
            Data.m_arraySpriteOther[DefineData.SP_OPTION].paintFrame(g, 0, new Point(bg_x, bg_y));
            btSoundOn.paint(g);

            // Besides the label at bg_x and the buttons at +190 and +290, frames 2 and 3 go at
            // +240 and +340, between and after the buttons of each row.
            Data.m_arraySpriteOther[DefineData.SP_OPTION].paintFrame(g, 2, new Point(bg_x + 190 + 50, bg_y));
            btSoundOff.paint(g);

            Data.m_arraySpriteOther[DefineData.SP_OPTION].paintFrame(g, 3, new Point(bg_x + 190 + 50 + 100, bg_y));
            //bt SFX
            Data.m_arraySpriteOther[DefineData.SP_OPTION].paintFrame(g, 1, new Point(bg_x, bg_y + Defines.OPTION_ROW_OY));
            btSoundSFXOn.paint(g);

            Data.m_arraySpriteOther[DefineData.SP_OPTION].paintFrame(g, 2, new Point(bg_x + 190 + 50, bg_y + Defines.OPTION_ROW_OY));
            btSoundSFXOff.paint(g);

            Data.m_arraySpriteOther[DefineData.SP_OPTION].paintFrame(g, 3, new Point(bg_x + 190 + 50 + 100, bg_y + Defines.OPTION_ROW_OY));
        }
        //paint bt Help
        btHelp.paint(g);
        // Button back
        itemBack.paint(g);
    }

    @Override
    public void update() {
    }

    @Override
    public void destroy(boolean nextStateIsNull) {
    }

    @Override
    public void drawDialog(Canvas g) {
    }

    /**
     * Function: touch screen
     */
    @Override
    public void TouchEvent(MotionEvent event) {
        // Touch positions are mapped through cGame into game coordinates so they compare with the
        // button positions set in initMenu.
        int x = cGame.mapX(event.getX());
        int y = cGame.mapY(event.getY());
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // On release, each button under the pointer fires and then every button loses
                // focus, so a press that slides off a button before release does nothing.
                if (itemBack.checkArea(x, y)) {
                    itemBack.runAction();
                }
                itemBack.setFocus(false);
                if (btHelp.checkArea(x, y)) {
                    btHelp.runAction();
                }
                btHelp.setFocus(false);
                if (btSoundOn.checkArea(x, y)) {
                    updateSoundMusic(true);
                }
                btSoundOn.setFocus(false);
                if (btSoundOff.checkArea(x, y)) {
                    updateSoundMusic(false);
                }
                btSoundOff.setFocus(false);
                if (btSoundSFXOn.checkArea(x, y)) {
                    updateSoundSFX(true);
                }
                btSoundSFXOn.setFocus(false);
                if (btSoundSFXOff.checkArea(x, y)) {
                    updateSoundSFX(false);
                }
                btSoundSFXOff.setFocus(false);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // On press and move, each button's focus is set to whether the pointer is inside
                // it, so the highlight follows the finger.
                itemBack.setFocus(itemBack.checkArea(x, y));
                btHelp.setFocus(btHelp.checkArea(x, y));
                btSoundOn.setFocus(btSoundOn.checkArea(x, y));
                btSoundOff.setFocus(btSoundOff.checkArea(x, y));
                btSoundSFXOn.setFocus(btSoundSFXOn.checkArea(x, y));
                btSoundSFXOff.setFocus(btSoundSFXOff.checkArea(x, y));
                break;
        }

    }

    public void updateSoundMusic(boolean isOn) {
        // Both settings are stored through cGame; both pairs are refreshed afterwards so the on
        // and off buttons show the new state.
        cGame.setSoundMusic(isOn);
        btSoundOn.updateStatus();
        btSoundOff.updateStatus();
    }

    public void updateSoundSFX(boolean isOn) {
        cGame.setSoundSFX(isOn);
        btSoundSFXOn.updateStatus();
        btSoundSFXOff.updateStatus();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume: " + TAG);
        initSize();
    }
}
