/*
 * Shows a paged introduction over the splash image: the first pages are the loaded intro bitmaps
 * and the rest are title and HTML text pairs, with Next, Prev and Back buttons drawn on top. init
 * must run initSize, then load, then read the shown-intro flag, then initMenu, because button
 * positions read the shared screen size and button enabling reads the flag, index and images.
 * TouchEvent moves index and enables or disables the buttons, and paint reads index to pick the
 * page. When the flag from LoveRobotGameApp is true the pages can be browsed both ways; when it is
 * false, Prev and Back are disabled and the pass ends in STATE_CHOICE.
 */
package com.kn.loverobot.game.state;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;

import com.kn.loverobot.R;
import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.core.State;
import com.kn.loverobot.core.Utils;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.menu.ItemMenu;
import com.kn.loverobot.ui.activity.LoveRobotActivity;


public class StateInfo extends State {
    private static final String TAG = StateInfo.class.toString();
    private ItemMenu itemBack;
    private ItemMenu itemNext;
    private ItemMenu itemPrev;
    private String[] introduceTitles;
    private String[] introduceTexts;
    private Bitmap[] images;
    /**
     * Current page: 0 to images.length - 1 selects an image, and larger values select entry index
     * - images.length of the titles and texts. With 3 images and 2 texts the pages are 0 to 4.
     */
    private int index;
    /**
     * Copied from getShowFirstIntro() in init. When true, Prev and Back are left usable; when
     * false, both start disabled and reaching the last page leaves this state.
     */
    private boolean isFirstIntro;

    public byte m_bCurrentTime;

    public StateInfo(State aCallState) {
        super(aCallState);
        m_bCurrentTime = 1;
    }

    public void init() {
        initSize();
        load();
        isFirstIntro = LoveRobotGameApp.getInstance().getShowFirstIntro();
        initMenu();

    }

    public void initSize() {
        // Resets the shared game-space size. initMenu and paint compute every position from these
        // globals, so this also runs again in onResume.
        Defines.SCREEN_W = Defines.SCREEN_W_OTHER;
        Defines.SCREEN_H = Defines.SCREEN_H_DEFAULT;
    }

    public void initMenu() {
        this.itemBack = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 2, DSTATE.STATE_SPLASH);

        this.itemBack.setX(Defines.BT_BACK_X);
        this.itemBack.setY(Defines.SCREEN_H - Defines.BT_BACK_OY);
        this.itemBack.init();

        this.itemNext = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 12, (byte) 3);
        // Because + binds tighter than >>, this is ((SCREEN_W + BG_INTRO_W) >> 1), the right edge
        // of the centred intro background, so Next sits just outside it. Prev below mirrors it
        // about the left edge.
        this.itemNext.setX((Defines.SCREEN_W + Defines.BG_INTRO_W >> 1) + Defines.BT_NEXT_W - Defines.GUIDE_OX);
        this.itemNext.setY((Defines.SCREEN_H >> 1) + Defines.GUIDE_CHOICE_OY);
        this.itemNext.init();

        this.itemPrev = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 14, (byte) 3);
        this.itemPrev.setX(((Defines.SCREEN_W - Defines.BG_INTRO_W) >> 1) - Defines.BT_NEXT_W + Defines.GUIDE_OX);
        this.itemPrev.setY((Defines.SCREEN_H >> 1) + Defines.GUIDE_CHOICE_OY);
        this.itemPrev.init();
        // In browsing mode Prev starts disabled only on the first page. In the other mode Prev and
        // Back both start disabled.
        if (isFirstIntro) {
            if (index == 0) {
                this.itemPrev.setEnable(false);
            }
            if (images != null && index >= images.length - 1) {
                this.itemNext.setEnable(false);
            }
        } else {
            this.itemPrev.setEnable(false);
            this.itemBack.setEnable(false);
        }
    }

    public void load() {
        if (Data.m_arrayImage[DefineData.IM_SPLASH] == null) {
            Data.m_arrayImage[DefineData.IM_SPLASH] = ((BitmapDrawable) cGame.m_Context.getResources().getDrawable(R.drawable.splash))
                    .getBitmap();
        }
        // images belongs to this state, so a later visit (the menu's Info after the first intro)
        // loads the pages again
        if (Data.m_arrayImage[DefineData.IM_INFO] == null || images == null) {
            try {
                Data.m_arrayImage[DefineData.IM_INFO] = Load.loadImage("images/bginfo.png");
            } catch (Exception e) {

            }
            // The array always has one slot per path. If a load throws, the loop stops and the
            // remaining slots stay null, and paint skips those.
            images = new Bitmap[Data.m_arrayPathIntroduce.length];
            try {
                for (int i = 0; i < Data.m_arrayPathIntroduce.length; i++) {
                    images[i] = Load.loadImage("images/" + Data.m_arrayPathIntroduce[i]);
                }
            } catch (Exception e) {

            }
        }
        if (Data.m_arraySpriteObject[DefineData.SP_NINA] == null)
            Load.loadObject(DefineData.SP_NINA);

        // paint indexes titles with the same offset as texts, so titles needs at least as many
        // entries as texts.
        introduceTexts =
                LoveRobotActivity.getInstance().getIntroduceTexts();
        introduceTitles = LoveRobotActivity.getInstance()
                .getIntroduceTitles();
    }

    @Override
    public void destroy(boolean nextStateIsNull) {
        // Only a destroy with no next state frees the background bitmap; load() decodes it again
        // because the slot is null again.
        if (nextStateIsNull) {
            if (Data.m_arrayImage[DefineData.IM_INFO] != null) {
                Data.m_arrayImage[DefineData.IM_INFO].recycle();
                Data.m_arrayImage[DefineData.IM_INFO] = null;
            }
        }
    }

    @Override
    public void update() {

    }

    @Override
    public void paint(Canvas g) {
        // The splash is stretched from its own size to the full game-space rectangle through the
        // source and destination rects.
        g.drawBitmap(Data.m_arrayImage[DefineData.IM_SPLASH], new Rect(0, 0, Data.m_arrayImage[DefineData.IM_SPLASH].getWidth(), Data.m_arrayImage[DefineData.IM_SPLASH].getHeight()), new Rect(0, 0, Defines.SCREEN_W, Defines.SCREEN_H), null);

        if (Data.m_arrayImage[DefineData.IM_INFO] != null) {
            // Subtraction binds tighter than >>, so the bitmap is centred: a SCREEN_W of 800 and a
            // width of 600 give x = 100.
            g.drawBitmap(Data.m_arrayImage[DefineData.IM_INFO],
                    (Defines.SCREEN_W - Data.m_arrayImage[DefineData.IM_INFO].getWidth() >> 1),
                    (Defines.SCREEN_H - Data.m_arrayImage[DefineData.IM_INFO].getHeight() >> 1), null);
        }

        if (images != null) {
            if (index < images.length) {
                if (images[index] != null) {
                    g.drawBitmap(images[index], (Defines.SCREEN_W - images[index].getWidth() >> 1),
                            ((Defines.SCREEN_H - images[index].getHeight() >> 1) + Defines.INTRO_BG_OY), null);
                }
            } else {
                // On a text page the title is centred at font size 30. The HTML body is then
                // parsed to a Spanned and turned into plain text by String.valueOf before
                // multi-line drawing.
                Utils.DrawString(g, String.valueOf(introduceTitles[index - images.length]), Defines.SCREEN_W >> 1,
                        ((Defines.SCREEN_H - Defines.TEXT_INTRO_H >> 1) + Defines.INTRO_TEXT_OY), Paint.Align.CENTER,
                        30, Color.WHITE);
                // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 (N);
                // older releases use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Utils.DrawMultiLine1(g, String.valueOf(
                                    Html.fromHtml(introduceTexts[index - images.length], Html.FROM_HTML_MODE_COMPACT)),
                            (((Defines.SCREEN_W - Defines.TEXT_INTRO_W) >> 1) + 10),
                            ((Defines.SCREEN_H - Defines.TEXT_INTRO_H >> 1) + Defines.INTRO_BG_OY
                                    + Defines.INTRO_TEXT_OY1), (Defines.TEXT_INTRO_W),
                            Paint.Align.LEFT, 25,
                            Color.WHITE);
                } else {
                    Utils.DrawMultiLine1(g, String.valueOf(Html.fromHtml(introduceTexts[index - images.length])),
                            (((Defines.SCREEN_W - Defines.TEXT_INTRO_W) >> 1) + 10),
                            ((Defines.SCREEN_H - Defines.TEXT_INTRO_H >> 1) + Defines.INTRO_BG_OY
                                    + Defines.INTRO_TEXT_OY1), (Defines.TEXT_INTRO_W),
                            Paint.Align.LEFT, 25,
                            Color.WHITE);
                }
            }
        }

        // Buttons are drawn last so they sit above the page content.
        if (this.itemBack != null) {
            this.itemBack.paint(g);
        }
        if (this.itemNext != null) {
            this.itemNext.paint(g);
        }
        if (this.itemPrev != null) {
            this.itemPrev.paint(g);
        }
    }

    @Override
    public void drawDialog(Canvas g) {
    }

    /**
     * Touch coordinates are mapped into game space before the hit tests.
     */
    public void TouchEvent(MotionEvent event) {
        int x = cGame.mapX(event.getX());
        int y = cGame.mapY(event.getY());
        // ACTION_DOWN has no break and falls through to ACTION_MOVE, so both update hover focus on
        // all three buttons.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:
                this.itemBack.setFocus(this.itemBack.checkArea(x, y));
                this.itemNext.setFocus(this.itemNext.checkArea(x, y));
                this.itemPrev.setFocus(this.itemPrev.checkArea(x, y));
                break;

            case MotionEvent.ACTION_UP:
                if (this.itemBack.checkArea(x, y)) {
                    this.itemBack.runAction();
                }
                // Each button's focus is cleared on release whether or not it was hit.
                itemBack.setFocus(false);

                if (this.itemNext.checkArea(x, y)) {
                    SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
                    // Example with 3 images and 2 texts: the last index is 3 + 2 - 1 = 4. Next is
                    // disabled, or the state changes, once index reaches 4.
                    index++;

                    if (isFirstIntro) {
                        this.itemPrev.setEnable(true);
                        if (index >= images.length + introduceTexts.length - 1) {
                            this.itemNext.setEnable(false);
                        }
                    } else {
                        // On the first viewing, reaching the last page records that the intro was
                        // seen and switches to state STATE_CHOICE straight away, so the last page
                        // is not shown on that pass.
                        if (index >= images.length + introduceTexts.length - 1) {
                            LoveRobotGameApp.getInstance().setShowFirstIntro(true);
                            isFirstIntro = true;
                            cGame.changeState(DSTATE.STATE_CHOICE);
                        }
                    }
                }
                this.itemNext.setFocus(false);

                if (this.itemPrev.checkArea(x, y)) {
                    SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);

                    // Prev turns itself off at the first page and always turns Next back on, since
                    // stepping back leaves at least one page ahead.
                    index--;
                    if (index <= 0) {
                        this.itemPrev.setEnable(false);
                    }
                    this.itemNext.setEnable(true);
                }
                this.itemPrev.setFocus(false);
                break;

        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume: " + TAG);
        // Resume only restores the shared screen size; the loaded bitmaps and the current page are
        // left as they are.
        initSize();
    }
}
