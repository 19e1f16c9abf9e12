/*
 * Shows the main menu. The constructor installs ContactMenu.MainMenu, whose items are initialised
 * and then stacked in one column, and paint draws three fixed background layers under them. Touch
 * input maps coordinates into game space, keeps the item under the finger focused, and runs that
 * item's action on release. Bitmaps are decoded lazily into the shared Data.m_arrayImage slots and
 * stay there for later visits.
 */
package com.kn.loverobot.game.state;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;

import com.kn.loverobot.R;
import com.kn.loverobot.contants.ContactMenu;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.State;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.menu.ItemMenu;

public class StateMenu extends State {
    private static final String TAG = StateMenu.class.toString();
    private ItemMenu[] currentMenu;
    /**
     * Index of the last item hit by a touch, or -1 after changeMenu before any hit. It is not
     * reset when a touch misses every item.
     */
    private int currentItemFocus;

	public StateMenu(State aCallState) {
		super(aCallState);
		if (currentMenu == null)
		{
			changeMenu(ContactMenu.MainMenu);
		}
	}

    /**
     * reloadMenu runs first, so each item's init has run before updatePositionMenu reads its
     * collision rect height for stacking.
     */
    public void changeMenu(ItemMenu[] aMenu) {
        this.currentItemFocus = -1;
        this.currentMenu = aMenu;
        reloadMenu();
        updatePositionMenu();
    }

	public void init() {
		load();
        initSize();
	}

    public void initSize() {
        Defines.SCREEN_W = Defines.SCREEN_W_OTHER;
        Defines.SCREEN_H = Defines.SCREEN_H_DEFAULT;
    }

	public void load() {
		// Each bitmap is decoded only when its shared slot is empty, so returning to the menu
		// reuses it.
		if (Data.m_arrayImage[DefineData.IM_START_SCREEN_BG] == null)
		{
			Data.m_arrayImage[DefineData.IM_START_SCREEN_BG] = ((BitmapDrawable) cGame.m_Context.getResources().getDrawable(R.drawable.startscreenbg)).getBitmap();
		}
		if (Data.m_arrayImage[DefineData.IM_CLOUD_STRIP] == null)
		{
			Data.m_arrayImage[DefineData.IM_CLOUD_STRIP] = ((BitmapDrawable) cGame.m_Context.getResources().getDrawable(R.drawable.cloudstrip)).getBitmap();
		}
		if (Data.m_arrayImage[DefineData.IM_LOGO] == null)
		{
			Data.m_arrayImage[DefineData.IM_LOGO] = ((BitmapDrawable) cGame.m_Context.getResources().getDrawable(R.drawable.logo)).getBitmap();
		}
	}

    public void reloadMenu() {
        for (int i = 0; i < this.currentMenu.length; i++) {
            this.currentMenu[i].init();
        }
    }

    public void updatePositionMenu() {
        // Items are stacked from y 68 at x 276, each one 5 pixels below the previous item's
        // collision rect: heights of 60 give y values of 68, 133 and 198.
        int height = 68;
        for (int i = 0; i < this.currentMenu.length; i++) {
            this.currentMenu[i].setX(276);
            this.currentMenu[i].setY(height);
            height += this.currentMenu[i].getRectColl().height() + 5;
        }
    }

	public void destroy(boolean nextStateIsNull) {

	}

	public void update() {


	}

	public void paint(Canvas g) {
		// Drawing in this order puts the cloud strip and logo over the background, and the menu
		// items over all three.
		g.drawBitmap(Data.m_arrayImage[DefineData.IM_START_SCREEN_BG],0,0,null);
		g.drawBitmap(Data.m_arrayImage[DefineData.IM_CLOUD_STRIP],-50,19,null);
		g.drawBitmap(Data.m_arrayImage[DefineData.IM_LOGO],237,330,null);

		paintMenu(g);
	}

    public void paintMenu(Canvas g) {
        for (int i = 0; i < this.currentMenu.length; i++) {
            this.currentMenu[i].paint(g);
        }
    }

	public void drawDialog(Canvas g) {
	}

	public void TouchEvent(MotionEvent event) {
		byte i;
        // Touch coordinates are mapped into game space before the hit tests.
        int x = cGame.mapX(event.getX());
        int y = cGame.mapY(event.getY());
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                for (i = 0; i < this.currentMenu.length; i++) {
                    if (this.currentMenu[i].checkArea(x, y)) {
                        this.currentItemFocus = i;
                        this.currentMenu[i].setFocus(true);
                    } else {
                        this.currentMenu[i].setFocus(false);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (i = 0; i < this.currentMenu.length; i++) {
                    if (this.currentMenu[i].checkArea(x, y)) {
                        // On move and on release, the previously focused item is unfocused when a
                        // different item is hit, and then the new one is focused. Items that do
                        // not contain the point are unfocused in the same pass.
                        if (this.currentItemFocus != i && this.currentItemFocus != -1) {
                            this.currentMenu[this.currentItemFocus].setFocus(false);
                        }
                        this.currentItemFocus = i;
                        this.currentMenu[i].setFocus(true);
                    } else {
                        this.currentMenu[i].setFocus(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d("Multitouch", "Action up");
                for (i = 0; i < this.currentMenu.length; i++) {
                    if (this.currentMenu[i].checkArea(x, y)) {
                        if (this.currentItemFocus != i && this.currentItemFocus != -1) {
                            this.currentMenu[this.currentItemFocus].setFocus(false);
                        }
                        this.currentItemFocus = i;
                        this.currentMenu[i].setFocus(true);
                        // Actions run only on release, for each item whose area contains the
                        // release point.
                        this.currentMenu[i].runAction();
                    } else {
                        this.currentMenu[i].setFocus(false);
                    }
                }
                break;
        }
	}

    @Override
    public boolean back() {
        return false;
    }

    public void onResume() {
        Log.i(TAG, "onResume: " + TAG);
        // Resume only restores the shared game-space size.
        initSize();
    }
}
