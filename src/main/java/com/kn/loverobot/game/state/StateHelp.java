/*
 * Pages through the help images listed in Data.m_arrayPathGuide1, drawing the current one centred
 * over the splash background, with next and prev arrows and a back item. init must run load before
 * initMenu, because initMenu reads images to decide whether next starts disabled. Each release on
 * next or prev moves index and enables or disables the arrows at the ends. destroy recycles the
 * page bitmaps only when no next state follows.
 */
package com.kn.loverobot.game.state;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;

import com.kn.loverobot.R;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.core.State;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.menu.ItemMenu;

public class StateHelp extends State {
    public StateHelp(State oldState) {
        super(oldState);
    }

    /**
     * The current page is held in index, which starts at 0.
     */
    private ItemMenu itemBack, itemNext, itemPrev;
    private Bitmap[] images;
    private int index;
    private final static String TAG = StateHelp.class.toString();

    @Override
    public void init() {
        initSize();
        load();
        initMenu();
    }

    public void initSize() {
        Defines.SCREEN_W = Defines.SCREEN_W_OTHER;
        Defines.SCREEN_H = Defines.SCREEN_H_DEFAULT;
    }

    // Tạo các menu
    public void initMenu() {
        // Back leads to DSTATE.OPTION.
        itemBack = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 2, DSTATE.OPTION);
        itemBack.setX(Defines.BT_BACK_X);
        itemBack.setY(Defines.SCREEN_H - Defines.BT_BACK_OY);
        itemBack.init();
        // Next help
        itemNext = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 12, (byte) 3);
        // Arrows sit inside the centred BG_OPTION_W area: with SCREEN_W 1000, BG_OPTION_W 800,
        // BT_NEXT_W 60 and GUIDE_OX 10, next x = 900 - 30 - 10 = 860 and prev x = 100 + 30 + 10 =
        // 140.
        itemNext.setX(((Defines.SCREEN_W + Defines.BG_OPTION_W) >> 1) - (Defines.BT_NEXT_W / 2) - Defines.GUIDE_OX);
        itemNext.setY((Defines.SCREEN_H >> 1) + Defines.GUIDE_CHOICE_OY);
        itemNext.init();
        // Prev help
        itemPrev = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 14, (byte) 3);
        itemPrev.setX(((Defines.SCREEN_W - Defines.BG_OPTION_W) >> 1) + (Defines.BT_NEXT_W / 2) + Defines.GUIDE_OX);
        itemPrev.setY((Defines.SCREEN_H >> 1) + Defines.GUIDE_CHOICE_OY);
        itemPrev.init();
        // With a single help image, both arrows start disabled.
        if (index == 0) {
            itemPrev.setEnable(false);
        }
        if (images != null) {
            if (index >= images.length - 1) {
                itemNext.setEnable(false);
            }
        }
    }

    public void load() {
        if (Data.m_arrayImage[DefineData.IM_SPLASH] == null) {
            Data.m_arrayImage[DefineData.IM_SPLASH] = ((BitmapDrawable) cGame.m_Context.getResources().getDrawable(R.drawable.splash)).getBitmap();
        }
        // An exception stops the loop, leaving the failing slot and all later ones null; paint
        // skips a null page.
        images = new Bitmap[Data.m_arrayPathGuide1.length];
        try {
            for (int i = 0; i < Data.m_arrayPathGuide1.length; i++) {
                images[i] = Load.loadImage("images/" + Data.m_arrayPathGuide1[i]);
            }
        } catch (Exception e) {

        }

        if (Data.m_arraySpriteOther[DefineData.SP_MENU_GAME] == null) {
            Load.loadObjectOther(DefineData.SP_MENU_GAME);
        }

        if (Data.m_arraySpriteOther[DefineData.SP_OPTION] == null) {
            Load.loadObjectOther(DefineData.SP_OPTION);
        }
    }

    @Override
    public void destroy(boolean nextStateIsNull) {
        // Bitmaps are recycled and the array dropped only when there is no next state.
        if (nextStateIsNull) {
            for (Bitmap image : images) {
                if (image != null) {
                    image.recycle();
                }
            }
            images = null;
        }
    }

    @Override
    public void paint(Canvas g) {
        g.drawBitmap(Data.m_arrayImage[DefineData.IM_SPLASH], new Rect(0, 0, Data.m_arrayImage[DefineData.IM_SPLASH].getWidth(), Data.m_arrayImage[DefineData.IM_SPLASH].getHeight()), new Rect(0, 0, Defines.SCREEN_W, Defines.SCREEN_H), null);
        // Sprite SP_BG_MENU is only painted if something else already loaded it; load itself loads
        // sprites SP_MENU_GAME and SP_OPTION.
        if (Data.m_arraySpriteOther[DefineData.SP_BG_MENU] != null) {
            // Painted centred on the screen as frame 0, only when another state has already loaded
            // this sprite.
            Data.m_arraySpriteOther[DefineData.SP_BG_MENU].paintFrame(g, 0, new Point(Defines.SCREEN_W >> 1, Defines.SCREEN_H >> 1));
        }
        if (images[index] != null) {
            g.drawBitmap(images[index], (Defines.SCREEN_W - images[index].getWidth()) >> 1, (Defines.SCREEN_H - images[index].getHeight()) >> 1, null);
        }

        if (itemBack != null) {
            itemBack.paint(g);
        }
        if (itemNext != null) {
            itemNext.paint(g);
        }

        if (itemPrev != null) {
            itemPrev.paint(g);
        }
    }

    @Override
    public void update() {

    }

    @Override
    public void TouchEvent(MotionEvent event) {
        int x = cGame.mapX(event.getX());
        int y = cGame.mapY(event.getY());
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Down and move share the same focus tracking; nothing runs until release.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                itemBack.setFocus(itemBack.checkArea(x, y));
                itemNext.setFocus(itemNext.checkArea(x, y));
                itemPrev.setFocus(itemPrev.checkArea(x, y));
                break;
            case MotionEvent.ACTION_UP:
                // Back runs its action only when the finger is released inside it.
                if (itemBack.checkArea(x, y)) {
                    itemBack.runAction();
                }
                itemBack.setFocus(false);
                // Sự kiện next help
                if (itemNext.checkArea(x, y)) {
                    SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
                    // Next and prev are both tested on the same release, next first.
                    index++;
                    itemPrev.setEnable(true);
                    if (index >= images.length - 1) {
                        itemNext.setEnable(false);
                    }
                }
                itemNext.setFocus(false);
                // Sự kiện prev help
                if (itemPrev.checkArea(x, y)) {
                    SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
                    index--;
                    if (index <= 0) {
                        itemPrev.setEnable(false);
                    }
                    itemNext.setEnable(true);
                }
                itemPrev.setFocus(false);
                break;
        }
    }

    @Override
    public void drawDialog(Canvas g) {

    }

    @Override
    public void onResume() {
        // Reapplies the logical screen size after the app resumes.
        Log.i(TAG, "onResume: " + TAG);
        initSize();
    }
}
