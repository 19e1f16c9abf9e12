/*
 * Runs the splash screen and main menu, where two animated lights and a scrolling smoke layer play
 * over a stretched background, and once the first light's timer reaches zero the logo and five
 * menu items appear. init sets the shared screen size, loads images and sprites into the static
 * Data tables, and then builds the menu items, the lights and the smoke. That order matters
 * because the later steps read what load stored. update switches the menu on and advances the
 * smoke, paint draws the menu only after that switch, and TouchEvent ignores touches until then.
 */
package com.kn.loverobot.game.state;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;

import com.kn.loverobot.R;
import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.State;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.menu.ItemMenu;
import com.kn.loverobot.game.objects.Light;
import com.kn.loverobot.game.objectscroll.ScrollSmoke;

/**
 * Splash screen with the main menu:
 * 1. Start
 * 2. Info
 * 3. Option
 * 4. Quit
 * 5. Remove ads
 */
public class StateSplashing extends State {
    // Name Class
    private static final String TAG = StateSplashing.class.toString();
    public byte m_bCurrentTime = 1;
    /**
     * True once the menu is shown
     */
    public static boolean onMenu = false;
    // Light object on mainmenu
    private Light light1;
    // Light object on mainmenu
    private Light light2;
    // Logo animation
    private byte[] m_lAnimFrameCurrent;
    private boolean played = false;
    // Growing menu with ItemMenu object
    private ItemMenu itemStart;
    private ItemMenu itemOption;
    private ItemMenu itemInfo;
    private ItemMenu itemQuit;
    private ItemMenu itemRemoveAds;

    // Constructor
    public StateSplashing(State pState) {
        super(pState);
    }

    /**
     * Function: Init all is method in class
     */
    @Override
    public void init() {
        // initSize runs first here so initMenu places the items with this screen's size, and load
        // must come before initMenu and initLight, which take sprites from the Data tables.
        initSize();
        load();
        initMenu();
        initLight();
        initSmoke();
    }

    public void initSize() {
        Defines.SCREEN_W = Defines.SCREEN_W_OTHER;
        Defines.SCREEN_H = Defines.SCREEN_H_DEFAULT;
    }

    // Init menu show on screen
    public void initMenu() {
        // InitItem menu
        itemStart = new ItemMenu(DefineData.SP_MENU, (byte) 0, LoveRobotGameApp.getInstance().getShowFirstIntro() ? DSTATE.STATE_CHOICE : DSTATE.INFO);
        // Start leads to DSTATE.STATE_CHOICE when getShowFirstIntro() is true and to DSTATE.INFO
        // otherwise, and it is centred horizontally at a fixed Y.
        itemStart.setX(Defines.SCREEN_W >> 1);
        itemStart.setY(Defines.ITEM_START_Y);
        itemStart.init();
        itemInfo = new ItemMenu(DefineData.SP_MENU, (byte) 2, DSTATE.INFO);
        itemInfo.setX(Defines.ITEM_INFO_X);
        itemInfo.setY(Defines.SCREEN_H - Defines.ITEM_INFO_OY);
        itemInfo.init();
        itemOption = new ItemMenu(DefineData.SP_MENU, (byte) 4, DSTATE.OPTION);
        itemOption.setX(Defines.SCREEN_W >> 1);
        itemOption.setY(Defines.SCREEN_H - Defines.ITEM_OPTION_OY);
        itemOption.init();
        itemQuit = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 16, DSTATE.QUIT);
        // Quit and remove ads share one X column ITEM_QUIT_OX in from the right edge; quit sits
        // ITEM_QUIT_OY above the bottom edge, and remove ads sits the same distance below the top.
        itemQuit.setX(Defines.SCREEN_W - Defines.ITEM_QUIT_OX);
        itemQuit.setY(Defines.SCREEN_H - Defines.ITEM_QUIT_OY);
        itemQuit.init();

        itemRemoveAds = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 18, DSTATE.REMOVE_ADS);
        itemRemoveAds.setX(Defines.SCREEN_W - Defines.ITEM_QUIT_OX);
        itemRemoveAds.setY(Defines.ITEM_QUIT_OY);
        itemRemoveAds.init();

        // For premium users the remove-ads item is disabled through setEnable, yet it is still
        // painted and hit-tested like the others.
        if (LoveRobotGameApp.getInstance().isPremium){
            itemRemoveAds.setEnable(false);
        }
    }

    public void initLight() {
        light1 = new Light();
        light2 = new Light();
        light1.setPosX(Defines.LIGHT1_X);
        light2.setPosX(Defines.LIGHT2_X);
        light1.setPosY(Defines.LIGHT_Y);
        light2.setPosY(Defines.LIGHT_Y);
        // Both lights share sprite SPA_LIGHT, so load() must run before initLight().
        light1.setSprite(Data.m_arraySpriteObject[DefineData.SPA_LIGHT]);
        light2.setSprite(Data.m_arraySpriteObject[DefineData.SPA_LIGHT]);
        light1.setAnimId((byte) 0);
        light2.setAnimId((byte) 0);
    }

    private void initSmoke() {
        // The smoke scroller lives in the shared Data table and is created only once, so returning
        // to this screen keeps the existing smoke instead of building a new one.
        if (Data.scrollSmoke == null) {
            Data.scrollSmoke = new ScrollSmoke(100, 1, 500, Data.m_arrayPathSmoke);
        }
    }

    // Loading images and sprites
    public void load() {

        // Image: Background
        if (Data.m_arrayImage[DefineData.IM_SPLASH] == null) {
            Data.m_arrayImage[DefineData.IM_SPLASH] = ((BitmapDrawable) cGame.m_Context.getResources()
                    .getDrawable(R.drawable.splash)).getBitmap();
        }

        // Sprites: light and logo
        if (Data.m_arraySpriteObject[DefineData.SPA_LIGHT] == null) {
            Load.loadObject(DefineData.SPA_LIGHT);
        }
        if (Data.m_arraySpriteOther[DefineData.SPA_LOGO] == null) {
            Load.loadObjectOther(DefineData.SPA_LOGO);
            // The logo's current-frame array is copied into this state only on the call that loads
            // the sprite; if the sprite was already loaded, the field keeps its previous value.
            m_lAnimFrameCurrent = new byte[Data.m_arraySpriteOther[DefineData.SPA_LOGO].m_lAnimFrameCurrent.length];
            System.arraycopy(Data.m_arraySpriteOther[DefineData.SPA_LOGO].m_lAnimFrameCurrent, 0, m_lAnimFrameCurrent, 0,
                    m_lAnimFrameCurrent.length);
        }


        // Menu
        if (Data.m_arraySpriteOther[DefineData.SP_MENU] == null) {
            Load.loadObjectOther(DefineData.SP_MENU);
        }
        if (Data.m_arraySpriteOther[DefineData.SP_MENU_GAME] == null) {
            Load.loadObjectOther(DefineData.SP_MENU_GAME);
        }
    }

    // Painting
    @Override
    public void paint(Canvas g) {
        Log.i(TAG, "paint: " + "W:" + Defines.SCREEN_W + ",H:" + Defines.SCREEN_H);
        // The splash bitmap is stretched from its full size over the whole SCREEN_W by SCREEN_H
        // area, unlike the option screen, which draws it unscaled.
        g.drawBitmap(Data.m_arrayImage[DefineData.IM_SPLASH], new Rect(0, 0, Data.m_arrayImage[DefineData.IM_SPLASH].getWidth(), Data.m_arrayImage[DefineData.IM_SPLASH].getHeight()), new Rect(0, 0, Defines.SCREEN_W, Defines.SCREEN_H), null);
        light1.Paint(g, 0, 0);
        light2.Paint(g, 0, 0);
        // Painting Smoke
        if (Data.scrollSmoke != null) {
            Data.scrollSmoke.Paint(g, 0, 0);
        }

        // Menu
        if (onMenu) {
            // The logo plays animation 0 anchored at the top centre of the screen.
            Data.m_arraySpriteOther[DefineData.SPA_LOGO].paintAnim(g, (byte) 0, new Point(Defines.SCREEN_W >> 1, 0));
            itemStart.paint(g);
            itemInfo.paint(g);
            itemOption.paint(g);
            itemQuit.paint(g);
            itemRemoveAds.paint(g);
        }
    }

    // Update Mainmenu
    @Override
    public void update() {
        // onMenu is static, so its value is shared by every StateSplashing, and a later instance
        // finds it already true, skipping the wait for the light, as long as nothing has cleared
        // it.
        if ((0 == light1.getCurrentTime()) && !onMenu) {
            onMenu = true;
        }
        if (onMenu && !played) {
            {
                played = true;
            }
        }
        // Updating smoke scroll
        if (Data.scrollSmoke != null) {
            // The smoke advances whether or not the menu is shown, so it is already moving when
            // the menu appears.
            Data.scrollSmoke.Update();
        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume: " + TAG);
        // Resuming resets only the shared screen size, which another state may have changed, and
        // the menu items keep the positions set in initMenu.
        initSize();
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
        // Touches are taken only once the menu is shown, so hidden items cannot be triggered.
        if (!onMenu) {
            return;
        }
        int x = cGame.mapX(event.getX());
        int y = cGame.mapY(event.getY());
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // On release, each item under the pointer runs its action and every item then
                // loses focus, while press and move set each item's focus to whether the pointer
                // is inside it.
                if (itemStart.checkArea(x, y)) {
                    itemStart.runAction();
                }
                itemStart.setFocus(false);
                if (itemInfo.checkArea(x, y)) {
                    itemInfo.runAction();
                }
                itemInfo.setFocus(false);
                if (itemOption.checkArea(x, y)) {
                    itemOption.runAction();
                }
                itemOption.setFocus(false);
                if (itemQuit.checkArea(x, y)) {
                    itemQuit.runAction();
                }
                itemQuit.setFocus(false);
                if (itemRemoveAds.checkArea(x, y)) {
                    itemRemoveAds.runAction();
                }
                itemRemoveAds.setFocus(false);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                itemStart.setFocus(itemStart.checkArea(x, y));
                itemInfo.setFocus(itemInfo.checkArea(x, y));
                itemOption.setFocus(itemOption.checkArea(x, y));
                itemQuit.setFocus(itemQuit.checkArea(x, y));
                itemRemoveAds.setFocus(itemRemoveAds.checkArea(x, y));
                break;
        }
    }

}
