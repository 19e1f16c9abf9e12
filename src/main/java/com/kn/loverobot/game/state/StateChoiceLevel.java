/*
 * Shows a two-step level picker: first a chapter carousel, where the next and prev items step
 * indexChap through the chapter images, then a grid of ten level buttons that opens when the
 * centred chapter image is tapped. updateButtons sets each button's lock state from the chapter's
 * unlock count and premium status. init must run load before initMenu, because initMenu reads
 * imageChaps to decide whether next starts disabled. update moves posy toward 0 to bring the panel
 * in; after a level tap it moves posy back up past the screen height, then writes indexChap into
 * cGame.indexChap and runs the tapped button's action.
 */
package com.kn.loverobot.game.state;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;

import com.kn.loverobot.R;
import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.ActionConstant;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.contants.StatusButton;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.core.State;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.menu.ItemButton;
import com.kn.loverobot.game.menu.ItemChoice;
import com.kn.loverobot.game.menu.ItemMenu;
import com.kn.loverobot.game.objectscroll.ScrollSmoke;
import com.kn.loverobot.ui.controller.GameController;

import java.util.ArrayList;
import java.util.List;

// Chọn chap
public class StateChoiceLevel extends State {
    private ItemMenu itemBack, itemNext, itemPrev;

    /**
     * Vertical offset of the panel, starting at -400 so it enters from above; update clamps it at
     * 0, the resting value at which back, next and prev are painted.
     */
    private int posy = -400;
    private final static String TAG = StateChoiceLevel.class.toString();
    /**
     * Time of the last posy step; it is reset on each step and on a level tap, so the exit motion
     * is timed from the tap.
     */
    private long timeStart = System.currentTimeMillis();
    private List<ItemButton> lButton = new ArrayList<ItemButton>();
    /**
     * Index into lButton of the button last under the finger.
     */
    private short currentItemFocus;
    /**
     * Level button chosen on release; while it is non-null, update runs the exit motion instead of
     * the entry motion.
     */
    private ItemButton buttonFocus;
    public boolean onMenu;
    /**
     * True shows the chapter carousel and false shows the level grid; back in the grid returns to
     * the carousel instead of leaving the state.
     */
    private boolean choiceChap = true;
    private Bitmap[] imageChaps;
    private ItemChoice itemChoiceChap;
    /**
     * Copied from cGame.indexChap when the state is built, and written back only just before a
     * level's action runs.
     */
    private int indexChap = cGame.indexChap;
    private boolean played;

    public StateChoiceLevel(State oldState) {
        super(oldState);
    }

    @Override
    public void init() {
        // load must come before initMenu because initMenu checks imageChaps to disable next at the
        // last chapter.
        initSize();
        load();
        initMenu();
        initButtons();
        initSmoke();
    }

    public void initSize() {
        // Forces the logical screen size for this state; onResume applies it again.
        Defines.SCREEN_W = Defines.SCREEN_W_OTHER;
        Defines.SCREEN_H = Defines.SCREEN_H_DEFAULT;
        Log.i(TAG, "initSize w:" + Defines.SCREEN_W + " h: " + Defines.SCREEN_H);
    }

    // Tạo các menu
    public void initMenu() {
        itemBack = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 2, DSTATE.STATE_SPLASH);
        itemBack.setX(Defines.BT_BACK_X);
        itemBack.setY(Defines.SCREEN_H - Defines.BT_BACK_OY);
        itemBack.init();
        // Next chọn capter
        itemNext = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 12, (byte) 3);
        itemNext.init();
        // Prev chọn capter
        itemPrev = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 14, (byte) 3);
        itemPrev.init();
        // Arrows start disabled at the ends: at chapter 0 prev is off, and with four chapter
        // images and indexChap 3 next is off.
        if (indexChap == 0) {
            itemPrev.setEnable(false);
        }
        if (imageChaps != null) {
            if (indexChap >= imageChaps.length - 1) {
                itemNext.setEnable(false);
            }
        }
        // Its hit area is set in paint each frame to the bounds of the current chapter image, so
        // it only matches taps after a frame where that image was drawn.
        itemChoiceChap = new ItemChoice();
    }

    public void initButtons() {
        // Centres an 800-wide grid: with SCREEN_W 1000, (1000 - 800) >> 1 = 100, plus BUTTON_X.
        int ox = Defines.SCREEN_W - 800;
        ox = ox >> 1;
        ox = ox + Defines.BUTTON_X;
        Log.i(TAG, "initButton: " + ox + " ox: " + ((Defines.SCREEN_W - 800) >> 1));
        // Two rows of five, with ids i*5+j from 0 to 9; row 1, column 2 gives id 7 at x = ox +
        // 2*BUTTON_W + BUTTON_SPACE_X.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 5; j++) {
                ItemButton buttonItem = new ItemButton(DefineData.SPA_BUTTON, i * 5 + j);
                buttonItem.setX(ox + j * Defines.BUTTON_W + Defines.BUTTON_SPACE_X);
                buttonItem.setY(Defines.BUTTON_Y + i * Defines.BUTTON_H + Defines.BUTTON_SPACE_Y)
                ;
                buttonItem.init();
                lButton.add(buttonItem);
            }
        }
    }

    // Update status cho các button chọn level chỉ mở khi đó được mở khóa
    public void updateButtons() {
        // Chapter 0, and any index other than 1 to 3, uses the first unlock counter and path list
        // with a free limit of 10; chapters 1 to 3 allow 2 free levels.
        int levelUnlocked = cGame.levelUnlocked1;
        int levelPremium = Data.m_arrayPathLevel1.length;
        // Number of levels available without premium
        int freeLevels = 2;
        if (indexChap == 1) {
            levelUnlocked = cGame.levelUnlocked2;
            levelPremium = Data.m_arrayPathLevel2.length;
        } else if (indexChap == 2) {
            levelUnlocked = cGame.levelUnlocked3;
            levelPremium = Data.m_arrayPathLevel3.length;
        } else if (indexChap == 3) {
            levelUnlocked = cGame.levelUnlocked4;
            levelPremium = Data.m_arrayPathLevel4.length;
        } else {
            freeLevels = 10;
        }
        // Without premium, the premium limit passed to each button becomes the free count instead
        // of the chapter's level count.
        if (!LoveRobotGameApp.getInstance().isPremium)
            levelPremium = freeLevels;
        for (ItemButton button : lButton) {
            button.updateStatus(levelUnlocked, levelPremium);
        }
    }

    private void initSmoke() {
        // The smoke scroller lives in shared Data, so it is built once and reused on later visits.
        if (Data.scrollSmoke == null) {
            Data.scrollSmoke = new ScrollSmoke(100, 1, 500, Data.m_arrayPathSmoke);
        }
    }

    public void load() {
        // Shared images are decoded only while their Data slot is still empty.
        if (Data.m_arrayImage[DefineData.IM_SPLASH] == null)
            Data.m_arrayImage[DefineData.IM_SPLASH] = ((BitmapDrawable) cGame.m_Context.getResources().getDrawable(R.drawable.splash)).getBitmap();

        loadImageChaps();

        // If decoding fails, slot IM_CHOICE stays null, and paint then skips the whole panel and
        // all its buttons.
        if (Data.m_arrayImage[DefineData.IM_CHOICE] == null) {
            try {
                Data.m_arrayImage[DefineData.IM_CHOICE] = Load.loadImage("images/choice.png");
            } catch (Exception e) {

            }
        }

        if (Data.m_arraySpriteOther[DefineData.SP_MENU_GAME] == null) {
            Load.loadObjectOther(DefineData.SP_MENU_GAME);
        }

        if (Data.m_arraySpriteOther[DefineData.SPA_BUTTON] == null) {
            Load.loadObjectOther(DefineData.SPA_BUTTON);
        }
    }

    public void loadImageChaps() {
        // A fresh array is built on each load; an exception stops the loop, so the failing slot
        // and all later ones stay null and paint skips drawing them.
        imageChaps = new Bitmap[Data.m_arrayPathChap.length];
        try {
            for (int i = 0; i < Data.m_arrayPathChap.length; i++) {
                imageChaps[i] = Load.loadImage("images/" + Data.m_arrayPathChap[i]);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void destroy(boolean nextStateIsNull) {

    }

    @Override
    public void paint(Canvas g) {
        // The splash bitmap is stretched over the whole logical screen as background.
        g.drawBitmap(Data.m_arrayImage[DefineData.IM_SPLASH], new Rect(0, 0, Data.m_arrayImage[DefineData.IM_SPLASH].getWidth(), Data.m_arrayImage[DefineData.IM_SPLASH].getHeight()), new Rect(0, 0, Defines.SCREEN_W, Defines.SCREEN_H), null);

        if (Data.scrollSmoke != null)
            Data.scrollSmoke.Paint(g, 0, 0);

        if (Data.m_arrayImage[DefineData.IM_CHOICE] != null) {
            // The panel is centred horizontally and drawn at posy, and back appears only once the
            // panel has come to rest at 0.
            g.drawBitmap(Data.m_arrayImage[DefineData.IM_CHOICE], (Defines.SCREEN_W - Data.m_arrayImage[DefineData.IM_CHOICE].getWidth()) >> 1, posy, null);
            if (posy == 0) {
                itemBack.paint(g);
            }

            if (!choiceChap) {
                for (ItemButton button : lButton) {
                    button.paint(g, 0, posy);
                }
            } else {
                // The hit area uses the image's centred position without posy, while the drawing
                // below adds posy.
                if (imageChaps[indexChap] != null && itemChoiceChap != null) {
                    itemChoiceChap.setX((Defines.SCREEN_W - imageChaps[indexChap].getWidth()) >> 1);
                    itemChoiceChap.setY((Defines.SCREEN_H - imageChaps[indexChap].getHeight()) >> 1);
                    itemChoiceChap.setWidth(imageChaps[indexChap].getWidth());
                    itemChoiceChap.setHeight(imageChaps[indexChap].getHeight());

                    g.drawBitmap(imageChaps[indexChap], (Defines.SCREEN_W - imageChaps[indexChap].getWidth()) >> 1, ((Defines.SCREEN_H - imageChaps[indexChap].getHeight()) >> 1) + posy, null);
                }

                if (posy == 0) {
                    if (itemNext.isEnable()) {
                        // Aligns next with the panel's right inner edge: with SCREEN_W 1000, a
                        // panel 800 wide and an item 60 wide, x = 1000 - 100 - 60 = 840.
                        itemNext.setX(Defines.SCREEN_W - ((Defines.SCREEN_W - Data.m_arrayImage[DefineData.IM_CHOICE].getWidth()) >> 1) - itemNext.getRectColl().width());
                        itemNext.setY((Defines.SCREEN_H >> 1) + Defines.GUIDE_CHOICE_OY);
                        itemNext.paint(g);
                    }

                    if (itemPrev.isEnable()) {
                        // Prev is placed from the chapter image's left edge and itemNext's width,
                        // shifted by GUIDE_OX.
                        itemPrev.setX(((Defines.SCREEN_W - imageChaps[indexChap].getWidth()) >> 1) - itemNext.getRectColl().width() + Defines.GUIDE_OX);
                        itemPrev.setY((Defines.SCREEN_H >> 1) + Defines.GUIDE_CHOICE_OY);
                        itemPrev.paint(g);
                    }
                }
            }
        }

        // Title music starts on the first frame with music on; while music is off, played stays
        // false and the check repeats each frame.
        if (!played) {
            if (cGame.isMusic) {
                SoundManager.getInstance().playBackgroundSound(DefineData.S_MTITLE, false);
                played = true;
            }
        }
    }

    @Override
    public void update() {
        if (Data.scrollSmoke != null)
            Data.scrollSmoke.Update();

        // Entry motion: every TIME_DELAY_SPEED ms posy grows by SPEED_Y, clamped so it never
        // passes 0.
        if (posy < 0 && buttonFocus == null) {
            long timeNow = System.currentTimeMillis();
            if (timeNow - timeStart >= Defines.TIME_DELAY_SPEED) {
                posy += Defines.SPEED_Y;
                posy = posy > 0 ? 0 : posy;
                timeStart = System.currentTimeMillis();
            }

        } else if (buttonFocus != null) {
            // Exit is done once posy reaches -SCREEN_H; the chapter is saved before the action
            // runs, and return skips the rest of this frame.
            if (posy <= -Defines.SCREEN_H) {
                cGame.indexChap = indexChap;
                buttonFocus.runAction();
                return;
            }
            long timeNow = System.currentTimeMillis();
            // Exit steps every 100 ms at double speed.
            if (timeNow - timeStart >= 100L) {
                posy -= Defines.SPEED_Y * 2;
                timeStart = System.currentTimeMillis();
            }
        }

    }

    @Override
    public void TouchEvent(MotionEvent event) {
        // Raw touch coordinates are mapped into the logical screen space that the item areas use.
        int x = cGame.mapX(event.getX());
        int y = cGame.mapY(event.getY());
        // Masking drops the pointer-index bits so multi-touch events still match the plain action
        // codes.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Down and move only update focus highlights; actions fire on release.
                itemBack.setFocus(itemBack.checkArea(x, y));
                if (!choiceChap) {
                    for (byte i = 0; i < lButton.size(); i++) {
                        if (lButton.get(i).checkArea(x, y)) {
                            currentItemFocus = i;
                            lButton.get(i).setFocus(true);
                        } else
                            lButton.get(i).setFocus(false);
                    }
                } else {
                    itemNext.setFocus(itemNext.checkArea(x, y));
                    itemPrev.setFocus(itemPrev.checkArea(x, y));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                itemBack.setFocus(itemBack.checkArea(x, y));
                if (!choiceChap) {
                    for (byte i = 0; i < lButton.size(); i++) {
                        if (lButton.get(i).checkArea(x, y)) {
                            if (currentItemFocus != i && currentItemFocus != -1)
                                lButton.get(currentItemFocus).setFocus(false);
                            currentItemFocus = i;
                            lButton.get(currentItemFocus).setFocus(true);
                        } else
                            lButton.get(i).setFocus(false);
                    }
                } else {
                    itemNext.setFocus(itemNext.checkArea(x, y));
                    itemPrev.setFocus(itemPrev.checkArea(x, y));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Back leaves the state only from the carousel; from the grid it just returns to
                // the carousel.
                if (itemBack.checkArea(x, y)) {
                    if (choiceChap)
                        itemBack.runAction();
                    else
                        choiceChap = true;
                }
                itemBack.setFocus(false);
                // The first button under the finger handles the release, and return ends the event
                // there.
                if (!choiceChap) {
                    for (byte i = 0; i < lButton.size(); i++) {
                        if (lButton.get(i).checkArea(x, y)) {
                            if (currentItemFocus != i && currentItemFocus != -1)
                                lButton.get(currentItemFocus).setFocus(false);
                            currentItemFocus = i;
                            lButton.get(currentItemFocus).setFocus(false);
                            // Status CLOCKED buttons ignore the tap. Premium-only levels send
                            // message ACTION_SHOW_DIALOG_UPGRADE to the controller instead of
                            // starting.
                            if (lButton.get(i).getStatus() != StatusButton.CLOCKED) {
                                if (!LoveRobotGameApp.getInstance().isPremium && lButton.get(i).getRequirePremium()) {
                                    GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_DIALOG_UPGRADE);
                                    return;
                                }
                                SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
                                // Setting buttonFocus starts the exit motion; the button's own
                                // action runs later from update.
                                buttonFocus = lButton.get(i);
                                timeStart = System.currentTimeMillis();
                            }
                            return;
                        } else
                            lButton.get(i).setFocus(false);
                    }
                } else {
                    // Sự kiện next chọn capter
                    if (itemNext.checkArea(x, y)) {
                        SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
                        // Next and prev are both tested on the same release, next first.
                        indexChap++;
                        itemPrev.setEnable(true);
                        if (indexChap >= imageChaps.length - 1) {
                            itemNext.setEnable(false);
                        }
                    }
                    itemNext.setFocus(false);
                    // Sự kiện prev chọn capter
                    if (itemPrev.checkArea(x, y)) {
                        SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
                        indexChap--;
                        if (indexChap <= 0) {
                            itemPrev.setEnable(false);
                        }
                        itemNext.setEnable(true);
                    }
                    itemPrev.setFocus(false);
                    // Tapping the chapter image opens the grid, and updateButtons refreshes lock
                    // states for the chapter now chosen.
                    if (itemChoiceChap.checkArea(x, y)) {
                        choiceChap = false;
                        updateButtons();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void drawDialog(Canvas g) {

    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume: " + TAG);
        initSize();
    }

}
