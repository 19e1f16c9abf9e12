/*
 * Runs one play session of a level. init loads sprites, builds the pause, restart and swap buttons
 * and the dialogs, then calls updateLevel, which loads the level at indexLevel and places the
 * focus marker and help hand on the actors mika and nina. update and paint run each frame. An
 * intro fade with a "LEVEL n" caption comes before play (beginStart). endLevel fades back up and
 * moves on to the next level. The paused, failed and first-guide states send both frames and
 * touches to the lDialog entries instead. TouchEvent turns touches into camera-adjusted game
 * coordinates to choose the controlled actor, drag the camera, pick an NPC to shoot or set a walk
 * target.
 */
package com.kn.loverobot.game.state;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.ActionConstant;
import com.kn.loverobot.contants.ActorAction;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.contants.StatusDialog;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.core.State;
import com.kn.loverobot.core.Utils;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.core.sprite.AspriteHandInstance;
import com.kn.loverobot.core.sprite.AspriteInstance;
import com.kn.loverobot.game.actor.ActorMika;
import com.kn.loverobot.game.actor.ActorNina;
import com.kn.loverobot.game.dialog.DialogFailLevel;
import com.kn.loverobot.game.dialog.DialogGuide;
import com.kn.loverobot.game.dialog.DialogPauseGame;
import com.kn.loverobot.game.dialog.IBaseDialog;
import com.kn.loverobot.game.level.Map_NPC;
import com.kn.loverobot.game.level.cLevel;
import com.kn.loverobot.game.menu.ButtonCheat;
import com.kn.loverobot.game.menu.ItemMenu;
import com.kn.loverobot.ui.controller.GameController;

import java.util.Random;

public class PlayGame extends State {

    /**
     * Set by the constructor, so it holds the most recently built PlayGame and is null until one
     * exists.
     */
    private static PlayGame instance;
    private static final String TAG = PlayGame.class.toString();

    /**
     * Static, so it outlives instances. updateLevel writes it only when it accepts an index, and
     * the no-argument updateLevel reads it to advance by one.
     */
    public static int indexLevel;

    /**
     * Marker drawn over whichever actor has control. It moves every time focus changes and is
     * hidden while disableFocus is set.
     */
    public AspriteInstance spriteFocus;
    /**
     * First-play help pointer. Its visibility is set from showHelpFirst when a level loads, and
     * updateHand steps it through the Defines.helpFirstPlay coordinate arrays.
     */
    public AspriteHandInstance spriteHand;

    public Bitmap bgFillAlpha;
    public ItemMenu itemPause, itemRestart, itemSwap;

    private ButtonCheat btCheat;

    /**
     * Time of the last fade step. Both fades advance only once at least 150 ms have passed since
     * this value.
     */
    public long timeStart;
    /**
     * Opacity (0 to 255) of the black overlay that paint draws with Color.argb during the intro.
     */
    public int alpha;

    /**
     * Camera offset in game units. It is subtracted when mapping touches, passed to every sprite
     * paint, and clamped during drags to the range from SCREEN_W minus the level width up to 0
     * (and the same for height).
     */
    private int CameraX, CameraY;

    /**
     * One cLevel object is reused across levels: it is created once, then destroyed and reloaded
     * by each accepted updateLevel.
     */
    public cLevel level;

    /**
     * Neither actor is assigned here, yet updateLevel, TouchEvent and update dereference both, so
     * they must be non-null before a level loads.
     */
    public ActorMika mika;
    public ActorNina nina;

    // 0: pause dialog, 1: guide dialog, 2: fail level dialog
    public IBaseDialog[] lDialog = new IBaseDialog[3];

    /**
     * restartGame makes update and paint return at once. updateLevel clears it only when it
     * accepts the index, so a rejected restart leaves the screen frozen until the state changes.
     * failLevel sends input to lDialog[2].
     */
    public boolean endLevel, beginStart, failLevel, restartGame;

    /**
     * Whether this level's background music has started. It is reset per level and guards the stop
     * and pause calls so they only touch music that is actually playing.
     */
    private boolean played ;
    /**
     * True means mika is controlled, false means nina. Every focus change updates both actors and
     * the marker together.
     */
    private boolean focus;

    /**
     * Set during the end-of-level fade so the focus marker is not drawn over the fading scene.
     */
    private boolean disableFocus;

    /**
     * Second intro phase: once alpha reaches 50 the caption is shown for 2000 ms before play
     * begins.
     */
    private boolean showText;

    /**
     * Change this through setPausedGame so the background music follows the pause state.
     */
    public boolean pausedGame;

    /**
     * While true, every play touch goes through checkHelp instead of the normal handler.
     */
    public boolean showHelpFirst;

    /**
     * Position in the help arrays. It starts at 0 and nothing here resets it, so the walkthrough
     * advances only once per PlayGame instance.
     */
    private int indexHelp = 0;

    public static PlayGame getInstance() {
        return instance;
    }

    /**
     * Only resets the end flag and publishes the instance; no resources load until init runs.
     */
    public PlayGame(State mSelect) {
        super(mSelect);
        NewGame();
        instance = this;
    }


    // Store the position of the touch event
    float mLastTouchX = 0;
    /**
     * Last raw touch position in screen pixels. Each ACTION_MOVE compares against it to get a
     * per-event drag delta.
     */
    float mLastTouchY = 0;

    /**
     * flagMoveMap is set once a drag moves more than 2 units, so the ACTION_UP that follows ends
     * the drag instead of issuing a command. flagMouseDown marks a press that started on the map.
     */
    boolean flagMoveMap = false;
    boolean flagMouseDown = false;

    private boolean m_bEndGame = false;

    Random rand = new Random();

    /**
     * Read from stored app settings at construction. While it is false, update, paint and touches
     * are routed to the dialogs instead of the level.
     */
    private boolean firstGuide = LoveRobotGameApp.getInstance().getShowFirstHelp();

    public void NewGame() {
        m_bEndGame = false;
    }

    /**
     * Only a true value is written back to the stored setting; passing false changes the field
     * alone.
     */
    public void setFirstGuide(boolean firstGuide) {
        this.firstGuide = firstGuide;
        if (firstGuide) {
            LoveRobotGameApp.getInstance().setShowFirstHelp(true);
        }
    }

    /**
     * The order matters. initSize sets the Defines sizes that initMenu uses to place buttons, load
     * creates the sprites that updateLevel positions, and initMenu creates itemSwap, which
     * updateLevel enables. Both branches load indexLevel.
     */
    @Override
    public void init() {
        initSize();
        load();
        initMenu();
        initDialogs();
        if (level == null && indexLevel == 0) {
            updateLevel(indexLevel);
        } else {
            updateLevel(indexLevel);
        }
    }

    /**
     * Fixes the logical screen size to the game-play constants. onResume calls it again.
     */
    public void initSize() {
        Defines.SCREEN_W = Defines.SCREEN_W_DEFAULT;
        Defines.SCREEN_H = Defines.SCREEN_H_GP;
    }

    /**
     * Slot 1 is left empty here; updateLevel fills it with a DialogGuide for level 0 when the
     * first guide has not been marked as shown.
     */
    public void initDialogs() {
        lDialog[0] = new DialogPauseGame(Defines.BG_PAUSE);
        lDialog[2] = new DialogFailLevel();
    }

    /**
     * Loads the shared sprite data into the Data caches only when a slot is still null, so
     * repeated inits reuse it. Each call still wraps that data in fresh instances.
     */
    public void load() {
        if (Data.m_arraySpriteObject[DefineData.SPA_FOCUS] == null)
            Load.loadObject(DefineData.SPA_FOCUS);

        if (Data.m_arraySpriteOther[DefineData.SP_MENU_GAME] == null) {
            Load.loadObjectOther(DefineData.SP_MENU_GAME);
        }

        if (Data.m_arraySpriteOther[DefineData.SP_HAND] == null) {
            Load.loadObjectOther(DefineData.SP_HAND);
        }

        spriteFocus = new AspriteInstance(Data.m_arraySpriteObject[DefineData.SPA_FOCUS]);

        spriteHand = new AspriteHandInstance(Data.m_arraySpriteOther[DefineData.SP_HAND]);
    }

    /**
     * Pause sits SCREEN_W minus ITEM_QUIT_OX from the left and restart sits ITEM_QUIT_OX from the
     * left, which mirrors them at the same distance from each edge at y 40. Swap is placed
     * ITEM_SWAP_OY above the bottom.
     */
    public void initMenu() {

        itemPause = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 4, (byte) 4);
        itemPause.setX(Defines.SCREEN_W - Defines.ITEM_QUIT_OX);
        itemPause.setY(40);
        itemPause.init();

        itemRestart = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 8, (byte) 3);
        itemRestart.setX(Defines.ITEM_QUIT_OX);
        itemRestart.setY(40);
        itemRestart.init();

        itemSwap = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 0, (byte) 3);
        itemSwap.setX(Defines.ITEM_SWAP_OX);
        itemSwap.setY(Defines.SCREEN_H - Defines.ITEM_SWAP_OY);
        itemSwap.init();

    }

    /**
     * Unlike loadLevel, this discards any exception thrown by level.load.
     */
    public void loadData() {
        try {
            level.load();
        } catch (Exception e) {
        }
    }

    /**
     * Advances to the next level. If the index is rejected, updateLevel shows the upgrade dialog
     * or returns to the choice state.
     */
    public void updateLevel() {
        updateLevel((byte) ((PlayGame.indexLevel + 1)));
    }

    public void loadLevel() {
        level.load();

    }

    /**
     * Loads a level only if the index is below the chapter's path count and either below the free
     * limit or the player is premium. For example, in chapter 1 a non-premium player asking for
     * index 2 fails the free check (2 < 2 is false), so the upgrade message is sent and level 2 is
     * still recorded as unlocked.
     */
    public void updateLevel(final int index) {
        // For level 0, chapter 0 arms the help hand, and in any chapter a guide dialog is created
        // if the first guide has not yet been shown.
        if (index == 0) {
            if (cGame.indexChap == 0) {
                showHelpFirst = true;
            }
            if(!firstGuide) {
                lDialog[1] = new DialogGuide();
            }
        }

        // Chapter 0, or any value other than 1 to 3, uses the first path table with 10 free
        // levels.
        int maxLimitLevel = Data.m_arrayPathLevel1.length;
        int maxLevelFree = 10;
        if (cGame.indexChap == 1) {
            maxLimitLevel = Data.m_arrayPathLevel2.length;
            maxLevelFree = 2;
        }
        if (cGame.indexChap == 2) {
            maxLimitLevel = Data.m_arrayPathLevel3.length;
            maxLevelFree = 2;
        }
        if (cGame.indexChap == 3) {
            maxLimitLevel = Data.m_arrayPathLevel4.length;
            maxLevelFree = 2;
        }
        if (index < maxLimitLevel
                && (index < maxLevelFree
                || LoveRobotGameApp.getInstance().isPremium)) {
            // The previous level's data is released before the same cLevel object is reloaded.
            if (null != level) {
                level.destroy();

            }
            // The hand is shown only while showHelpFirst holds; it becomes true only on chapter 0
            // level 0 and is cleared by updateHand.
            spriteHand.setShow(showHelpFirst);
            focus = false;
            PlayGame.indexLevel = index;
            if (level == null) {
                level = new cLevel();
            }
            level.setIndexLevel(indexLevel);
            loadLevel();
            // nina takes control by default, which matches focus being reset to false above.
            nina.setFocus(true);
            spriteFocus.setX(nina.getPosX());
            spriteFocus.setY(nina.getPosY());

            spriteHand.setX(mika.getPosX());
            spriteHand.setY(mika.getPosY());

            // Registers each actor with the map at a point 30 units above its position.
            level.getMap().setCollision(mika.getPosX(), mika.getPosY() - 30, mika);
            level.getMap().setCollision(nina.getPosX(), nina.getPosY() - 30, nina);

            restartGame = false;
            beginStart = false;
            disableFocus = false;
            // Restarts the intro fade from a fully opaque overlay; update then lowers alpha.
            alpha = 255;
            timeStart = System.currentTimeMillis();

            // Reaching a level unlocks it, so the stored count becomes index + 1.
            updateUnLock(indexLevel);

            played = false;
            // The camera starts at the left edge and is offset vertically by SCREEN_H - 480, which
            // is 0 when the logical height is 480.
            CameraX = 0;
            CameraY = Defines.SCREEN_H - 480;

            itemSwap.setEnable(true);
        } else {
            // A non-premium index at or past the free limit shows the upgrade dialog unless
            // isShowDialogApp is set. Every other rejection returns to STATE_CHOICE.
            if (!LoveRobotGameApp.getInstance().isPremium &&
                    index >= maxLevelFree && !cGame.isShowDialogApp) {
                GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_DIALOG_UPGRADE);
                updateUnLock(index);
            } else {
                cGame.changeState(DSTATE.STATE_CHOICE);
            }
        }
    }

    /**
     * Keeps a per-chapter high-water mark that only ever rises. For example, index 4 with
     * levelUnlocked2 at 3 sets it to 5 and stores it, while index 1 changes nothing. Any chapter
     * other than 1 to 3 uses the first counter.
     */
    public void updateUnLock(int index) {
        if (cGame.indexChap == 1) {
            if (index + 1 > cGame.levelUnlocked2) {
                cGame.levelUnlocked2 = index + 1;
                LoveRobotGameApp.getInstance().setLevelUnLocked2(cGame.levelUnlocked2);
            }
        } else if (cGame.indexChap == 2) {
            if (index + 1 > cGame.levelUnlocked3) {
                cGame.levelUnlocked3 = index + 1;
                LoveRobotGameApp.getInstance().setLevelUnLocked3(cGame.levelUnlocked3);
            }
        } else if (cGame.indexChap == 3) {
            if (index + 1 > cGame.levelUnlocked4) {
                cGame.levelUnlocked4 = index + 1;
                LoveRobotGameApp.getInstance().setLevelUnLocked4(cGame.levelUnlocked4);
            }
        } else {
            if (index + 1 > cGame.levelUnlocked1) {
                cGame.levelUnlocked1 = index + 1;
                LoveRobotGameApp.getInstance().setLevelUnLocked1(cGame.levelUnlocked1);
            }
        }
    }

    /**
     * Starts the fade-out at alpha 50, the dim level where the intro ended. Raising it by 10 every
     * 150 ms takes 21 steps (about 3.2 s) to pass 255, after which update loads the next level.
     */
    public void endLevel() {
        SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_DOOR_END]);
        endLevel = true;
        // Each win asks the activity whether to show the help-vote dialog or an interstitial.
        GameController.getInstance().handleMessage(ActionConstant.ACTION_REQUEST_CHECK_SHOW_INTER_ADS);
        beginStart = false;
        alpha = 50;
        disableFocus = true;
        timeStart = System.currentTimeMillis();

        // Level music is stopped only if it was started, then the win track plays once (the false
        // argument).
        if (cGame.isMusic) {
            if (played) {
                SoundManager.getInstance().stopBackgroundSound(false);
            }
            SoundManager.getInstance().playBackgroundSound(DefineData.S_MWIN, false);
        }
    }

    /**
     * The flag sends update, paint and touches to lDialog[2]; with music on, the lose track
     * replaces the level music.
     */
    public void failLevel() {
        failLevel = true;
        if (cGame.isMusic) {
            if (played) {
                SoundManager.getInstance().stopBackgroundSound(false);
            }
            SoundManager.getInstance().playBackgroundSound(DefineData.S_MLOSE, false);
        }
    }

    /**
     * Normal input applies only when play is not paused, the guide is done and the level has not
     * failed. Touches are also ignored until the intro sets beginStart.
     */
    @Override
    public void TouchEvent(MotionEvent event) {
        if (!pausedGame && firstGuide && !failLevel) {
            if (mika != null && beginStart == true) {

                // The camera offset (game units) is scaled into screen pixels before mapping. For
                // example, with a screen twice the logical width and CameraX -100, a tap at pixel
                // 300 becomes pixel 500 before mapX. xWindows and yWindows skip the camera because
                // the buttons stay fixed on screen.
                int xc = cGame.mapX(event.getX() - CameraX * cGame.SCREEN_W / Defines.SCREEN_W);
                int yc = cGame.mapY(event.getY() - CameraY * cGame.SCREEN_H / Defines.SCREEN_H);

                int xWindows = cGame.mapX(event.getX());
                int yWindows = cGame.mapY(event.getY());
                final int action = event.getAction();
                // In help mode checkHelp replaces all normal handling, including the buttons and
                // camera drag.
                if (showHelpFirst) {
                    checkHelp(xc, yc, xWindows, yWindows, action, event);
                    return;
                }
                switch (action & MotionEvent.ACTION_MASK) {
                    // Buttons take priority, then actor selection, then a map press. An actor in
                    // UP_FLY or INTO_GATE cannot be selected, and nina is tested first, so she
                    // wins where the two overlap.
                    case MotionEvent.ACTION_DOWN:
                        if (itemPause.checkArea(xWindows, yWindows)) {
                            itemPause.setFocus(true);
                            return;
                        } else {
                            itemPause.setFocus(false);
                        }
                        if (itemRestart.checkArea(xWindows, yWindows)) {
                            itemRestart.setFocus(true);
                            return;
                        } else {
                            itemRestart.setFocus(false);
                        }
                        if (itemSwap.checkArea(xWindows, yWindows)) {
                            itemSwap.setFocus(true);
                            return;
                        } else {
                            itemSwap.setFocus(false);
                        }
                        if (nina.getAction() != ActorAction.UP_FLY &&
                                nina.getAction() != ActorAction.INTO_GATE &&
                                nina.checkArea(xc, yc)) {
                            focus = false;
                            spriteFocus.setX(nina.getPosX());
                            spriteFocus.setY(nina.getPosY());
                            mika.setFocus(false);
                            nina.setFocus(true);
                            return;
                        }
                        if (mika.getAction() != ActorAction.UP_FLY &&
                                mika.getAction() != ActorAction.INTO_GATE &&
                                mika.checkArea(xc, yc)) {
                            focus = true;
                            spriteFocus.setX(mika.getPosX());
                            spriteFocus.setY(mika.getPosY());
                            mika.setFocus(true);
                            nina.setFocus(false);
                            return;
                        }

                        // Only a press that reaches the map records a drag start; presses on
                        // buttons or actors return first.
                        level.TouchPress(xc, yc);

                        flagMouseDown = true;
                        mLastTouchX = event.getX();
                        mLastTouchY = event.getY();


                        break;
                    // Focus highlights follow the finger over the buttons, and moving over any
                    // button returns before the camera moves.
                    case MotionEvent.ACTION_MOVE:
                        if (itemPause.checkArea(xWindows, yWindows)) {
                            itemPause.setFocus(true);
                            return;
                        } else {
                            itemPause.setFocus(false);
                        }
                        if (itemRestart.checkArea(xWindows, yWindows)) {
                            itemRestart.setFocus(true);
                            return;
                        } else {
                            itemRestart.setFocus(false);
                        }
                        if (itemSwap.checkArea(xWindows, yWindows)) {
                            itemSwap.setFocus(true);
                            return;
                        } else {
                            itemSwap.setFocus(false);
                        }
                        if (flagMouseDown) {
                            // Drag distance converted to game coordinates
                            float changeX = (event.getX() - mLastTouchX) * Defines.SCREEN_W / cGame.SCREEN_W;
                            float changeY = (event.getY() - mLastTouchY) * Defines.SCREEN_H / cGame.SCREEN_H;
                            mLastTouchX = event.getX();
                            mLastTouchY = event.getY();
                            // Moves of 2 units or less are ignored, but the last touch point was
                            // already updated, so very slow drags never add up to a camera move.
                            if (Math.abs(changeX) > 2 || Math.abs(changeY) > 2) {
                                flagMoveMap = true;
                                // Panning right stops at 0 and panning left stops at SCREEN_W
                                // minus the level width. For example, with a level 1000 wide and
                                // SCREEN_W 800 the bound is -200, so CameraX -190 dragged by -20
                                // clamps to -200.
                                if (changeX > 0) {
                                    if (CameraX < 0) {
                                        if (CameraX + changeX > 0) {
                                            CameraX = 0;
                                        } else {
                                            CameraX += (int) changeX;
                                        }
                                    }
                                } else {
                                    if (CameraX > Defines.SCREEN_W - level.getWidth()) {
                                        if (CameraX + changeX < Defines.SCREEN_W - level.getWidth()) {
                                            CameraX = Defines.SCREEN_W - level.getWidth();
                                        } else {
                                            CameraX += (int) changeX;
                                        }
                                    }
                                }
                                if (changeY > 0) {
                                    if (CameraY < 0) {
                                        if (CameraY + changeY > 0) {
                                            CameraY = 0;
                                        } else {
                                            CameraY += (int) changeY;
                                        }
                                    }
                                } else {
                                    if (CameraY > Defines.SCREEN_H - level.getHeight()) {
                                        if (CameraY + changeY < Defines.SCREEN_H - level.getHeight()) {
                                            CameraY = Defines.SCREEN_H - level.getHeight();
                                        } else {
                                            CameraY += (int) changeY;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        Log.d("Multitouch", "Action POINTER down");
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        Log.d("Multitouch", "Action POINTER up");
                        break;

                    // A release over a button triggers it even if the press started elsewhere.
                    case MotionEvent.ACTION_UP:
                        Log.d("Multitouch", "Action up");
                        if (itemPause.checkArea(xWindows, yWindows)) {
                            itemPause.setFocus(false);
                            setPausedGame(true);
                            lDialog[0].setStatus(StatusDialog.OPENNING);
                            SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
                            return;
                        }
                        if (itemRestart.checkArea(xWindows, yWindows)) {
                            itemRestart.setFocus(false);
                            SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);

                            // Non-premium restarts ask the controller for the upgrade/ad dialog,
                            // clear cGame focus and pause the music before the level reloads.
                            if (!LoveRobotGameApp.getInstance().isPremium) {
                                GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_DIALOG_UPGRADE_ADS);
                                cGame.setFocus(false);
                                if (SoundManager.getInstance() != null) {
                                    SoundManager.getInstance().pauseBackgroundSound();
                                }
                            }
                            // Set before updateLevel, which clears it only if the reload succeeds.
                            restartGame = true;
                            updateLevel(indexLevel);

                            return;
                        }
                        // Toggles control between the two actors and moves the marker to the newly
                        // controlled one.
                        if (itemSwap.checkArea(xWindows, yWindows)) {
                            focus = !focus;
                            SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
                            if (focus) {
                                mika.setFocus(true);
                                nina.setFocus(false);
                                spriteFocus.setX(mika.getPosX());
                                spriteFocus.setY(mika.getPosY());
                            } else {
                                mika.setFocus(false);
                                nina.setFocus(true);
                                spriteFocus.setX(nina.getPosX());
                                spriteFocus.setY(nina.getPosY());
                            }
                            itemSwap.setFocus(false);
                            return;
                        }


                        flagMouseDown = false;

                        // The release that ends a camera drag is consumed and issues no command.
                        if (flagMoveMap) {
                            flagMoveMap = false;
                            return;
                        }

                        // Tapping an actor on release selects it, with the same rules as on press.
                        if (nina.getAction() != ActorAction.UP_FLY &&
                                nina.getAction() != ActorAction.INTO_GATE &&
                                nina.checkArea(xc, yc)) {
                            focus = false;

                            spriteFocus.setX(nina.getPosX());
                            spriteFocus.setY(nina.getPosY());
                            mika.setFocus(false);
                            nina.setFocus(true);
                            return;
                        }
                        if (mika.getAction() != ActorAction.UP_FLY &&
                                mika.getAction() != ActorAction.INTO_GATE &&
                                mika.checkArea(xc, yc)) {
                            focus = true;
                            spriteFocus.setX(mika.getPosX());
                            spriteFocus.setY(mika.getPosY());
                            mika.setFocus(true);
                            nina.setFocus(false);

                            return;
                        }

                        // A non-null result from the level is treated as a target, and the
                        // controlled actor shoots it only while in STAND, otherwise the tap is
                        // dropped. With no target, the actor gets a vertical goal when checkX and
                        // isActionLight both hold, and a horizontal goal otherwise.
                        Map_NPC tNpc = null;
                        tNpc = level.TouchRelease(xc, yc);

                        if (tNpc != null) {
                            if (focus) {
                                if (mika.getAction() == ActorAction.STAND) {
                                    mika.setNpcShot(tNpc);
                                    Log.i(TAG, "TouchEvent: NPC" + tNpc.getAction());
                                    mika.setAction(ActorAction.SHOOT);
                                }
                            } else {
                                if (nina.getAction() == ActorAction.STAND) {
                                    nina.setNpcShot(tNpc);
                                    Log.i(TAG, "TouchEvent: NPC" + tNpc.getAction());
                                    nina.setAction(ActorAction.SHOOT);
                                }
                            }
                        } else {
                            if (focus) {
                                if (mika.checkX(xc) && mika.isActionLight()) {
                                    mika.setGoY(yc);
                                } else {
                                    mika.setGoX(xc);
                                }
                            } else {

                                if (nina.checkX(xc) && nina.isActionLight()) {
                                    nina.setGoY(yc);
                                } else {
                                    nina.setGoX(xc);
                                }
                            }
                        }
                        break;
                }
            }
        } else {
            if (!firstGuide && lDialog[1] != null) {
                lDialog[1].TouchEvent(event);
                lDialog[1].Update();
            } else {
                if (pausedGame) {
                    lDialog[0].TouchEvent(event);
                    lDialog[0].Update();
                } else {
                    lDialog[2].TouchEvent(event);
                    lDialog[2].Update();
                }
            }
        }

    }

    /**
     * Only touches inside the hand sprite's area count; all others are ignored. Selecting an actor
     * on press advances the hand, while map presses and releases behave as in normal play but do
     * not advance it.
     */
    public void checkHelp(int xc, int yc, int xWindows, int yWindows, final int action,
                          final MotionEvent event) {
        if (spriteHand.checkArea(xc, yc)) {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    if (nina.getAction() != ActorAction.UP_FLY &&
                            nina.getAction() != ActorAction.INTO_GATE &&
                            nina.checkArea(xc, yc)) {
                        focus = false;
                        spriteFocus.setX(nina.getPosX());
                        spriteFocus.setY(nina.getPosY());
                        mika.setFocus(false);
                        nina.setFocus(true);

                        updateHand();
                        return;
                    }
                    if (mika.getAction() != ActorAction.UP_FLY &&
                            mika.getAction() != ActorAction.INTO_GATE &&
                            mika.checkArea(xc, yc)) {
                        focus = true;
                        spriteFocus.setX(mika.getPosX());
                        spriteFocus.setY(mika.getPosY());
                        mika.setFocus(true);
                        nina.setFocus(false);

                        updateHand();
                        return;
                    }

                    level.TouchPress(xc, yc);

                    flagMouseDown = true;
                    mLastTouchX = event.getX();
                    mLastTouchY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d("Multitouch", "Action up");

                    Map_NPC tNpc = null;
                    tNpc = level.TouchRelease(xc, yc);

                    if (tNpc != null) {
                        if (focus) {
                            if (mika.getAction() == ActorAction.STAND) {
                                mika.setNpcShot(tNpc);
                                Log.i(TAG, "TouchEvent: NPC" + tNpc.getAction());
                                mika.setAction(ActorAction.SHOOT);
                            }
                        } else {
                            if (nina.getAction() == ActorAction.STAND) {
                                nina.setNpcShot(tNpc);
                                Log.i(TAG, "TouchEvent: NPC" + tNpc.getAction());
                                nina.setAction(ActorAction.SHOOT);
                            }
                        }
                    } else {
                        if (focus) {
                            if (mika.checkX(xc) && mika.isActionLight()) {
                                mika.setGoY(yc);
                            } else {
                                mika.setGoX(xc);
                            }
                        } else {

                            if (nina.checkX(xc) && nina.isActionLight()) {
                                nina.setGoY(yc);
                            } else {
                                nina.setGoX(xc);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Steps the hand through the help arrays. The first position is mika's, set by updateLevel, so
     * the first call shows entry 1. With 3 entries the third call reaches index 3 and ends help.
     */
    public void updateHand() {
        indexHelp++;
        if (indexHelp < Defines.helpFirstPlayX.length) {
            spriteHand.setX(Defines.helpFirstPlayX[indexHelp]);
            spriteHand.setY(Defines.helpFirstPlayY[indexHelp]);
        } else {
            showHelpFirst = false;
            spriteHand.setShow(false);
        }
    }

    /**
     * Reloads the current level like the restart button, but without the upgrade/ad step.
     */
    public void resetLevel() {
        restartGame = true;
        updateLevel(indexLevel);
    }

    @Override
    public void Touch(int x, int y) {

    }

    @Override
    public void destroy(boolean nextStateIsNull) {

    }

    /**
     * Runs the level only in normal play. Otherwise it updates just the active dialog, chosen in
     * the same order as for touches.
     */
    @Override
    public void update() {

        if (restartGame) {
            return;
        }

        if (!pausedGame && firstGuide && !failLevel) {
            if (!endLevel) {
                if (beginStart) {
                    nina.update();
                    mika.update();

                    if (level != null && !pausedGame) {
                        level.update();
                    }

                    // Music starts on the first playing frame. The track is indexLevel modulo
                    // (LIST_SOUND_BG.length - 2), which cycles through every entry except the last
                    // two; for example, with length 6, level 5 gets track 1.
                    if (!played) {
                        if (cGame.isMusic) {
                            SoundManager.getInstance().playBackgroundSound(PlayGame.indexLevel %
                                    (Data.LIST_SOUND_BG.length - 2), true);
                            played = true;
                        }
                    }

                } else {
                    // The intro lowers alpha by 5 every 150 ms, so it takes 41 steps (about 6.2 s)
                    // to go from 255 to 50. The caption is then held for 2000 ms before play
                    // starts.
                    if (!showText) {
                        if (System.currentTimeMillis() - timeStart >= 150) {
                            alpha -= 5;
                            timeStart = System.currentTimeMillis();
                            if (alpha <= 50) {
                                showText = true;
                            }
                        }
                    } else {
                        if (System.currentTimeMillis() - timeStart >= 2000) {
                            showText = false;
                            // On level 0 the stored guide flag is read again, so a change made
                            // while the intro ran takes effect before play starts.
                            if(indexLevel == 0) {
                                firstGuide = LoveRobotGameApp.getInstance().getShowFirstHelp();
                            }
                            beginStart = true;
                        }
                    }
                }

            } else {
                // The end-of-level fade raises alpha until it reaches 255, then loads the next
                // level.
                if (System.currentTimeMillis() - timeStart >= 150) {
                    alpha += 10;
                    timeStart = System.currentTimeMillis();
                    if (alpha >= 255) {
                        endLevel = false;
                        updateLevel();
                    }
                }
            }
        } else {
            if (!firstGuide && lDialog[1] != null) {
                lDialog[1].Update();
            } else {
                if (pausedGame) {
                    lDialog[0].Update();
                } else {
                    lDialog[2].Update();
                }
            }
        }


    }

    /**
     * Draw order is level, focus marker, hand and buttons, with the overlays last so they cover
     * everything. Paused and failed states dim the screen with alpha 180 under their dialog, while
     * the guide dialog is drawn without a dim.
     */
    @Override
    public void paint(Canvas g) {
        if (restartGame) {
            return;
        }

        if (level != null)
            level.Paint(g, CameraX, CameraY);

        if (!disableFocus) {
            spriteFocus.Paint(g, CameraX, CameraY);
        }

        spriteHand.Paint(g, CameraX, CameraY);

        itemPause.paint(g);
        itemRestart.paint(g);
        itemSwap.paint(g);

        if (!pausedGame && firstGuide && !failLevel) {
            if (!beginStart) {
                Utils.FillRect(g, 0, 0, Defines.SCREEN_W, Defines.SCREEN_H, Color.argb(alpha, 0, 0, 0));
                if (showText) {
                    // The caption is placed 50 units left of the horizontal center, at one third
                    // of the screen height.
                    Utils.DrawString(g, "LEVEL " + (indexLevel + 1), (Defines.SCREEN_W >> 1) - 50,
                            Defines.SCREEN_H / 3, Paint.Align.LEFT, 50, -1);
                }
            }
        } else {
            if (!pausedGame && !failLevel) {
                lDialog[1].paint(g);
            } else {
                Utils.FillRect(g, 0, 0, Defines.SCREEN_W, Defines.SCREEN_H,
                        Color.argb(180, 0, 0, 0));

                if (pausedGame) {
                    lDialog[0].paint(g);
                } else {
                    lDialog[2].paint(g);
                }
            }
        }
    }

    @Override
    public void drawDialog(Canvas g) {

    }

    public boolean isFocus() {
        return focus;
    }

    /**
     * Applies the same actor and marker updates as the swap button, for callers outside touch
     * handling.
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
        if (focus) {
            mika.setFocus(true);
            nina.setFocus(false);
            spriteFocus.setX(mika.getPosX());
            spriteFocus.setY(mika.getPosY());
        } else {
            mika.setFocus(false);
            nina.setFocus(true);
            spriteFocus.setX(nina.getPosX());
            spriteFocus.setY(nina.getPosY());

        }
    }

    /**
     * Returning without a finished interstitial pauses play for non-premium players and opens the
     * pause dialog. Returning after one unpauses play and clears the flag so the next resume is
     * handled normally.
     */
    @Override
    public void onResume() {
        Log.i(TAG, "onResume: PlayGame");
        initSize();
        if (!cGame.isShowInterAdsFinished) {
            if (!pausedGame && !LoveRobotGameApp.getInstance().isPremium) {
                setPausedGame(true);
                lDialog[0].setStatus(StatusDialog.OPENNING);
            }
        } else {
            setPausedGame(false);
            cGame.isShowInterAdsFinished = false;
        }
    }

    /**
     * Pausing pauses music only if it has started and music is on; unpausing defers to
     * refreshSoundBackground.
     */
    public void setPausedGame(boolean pausedGame) {
        this.pausedGame = pausedGame;
        if (this.pausedGame) {
            if (played && cGame.isMusic) {
                SoundManager.getInstance().pauseBackgroundSound();
            }
        } else {
            refreshSoundBackground();
        }
    }

    /**
     * Acts only once the level's music has started, and follows the music setting as it is now, in
     * case it changed while paused.
     */
    public void refreshSoundBackground() {
        if (played) {
            if (!cGame.isMusic) {
                SoundManager.getInstance().pauseBackgroundSound();
            } else {
                SoundManager.getInstance().replayBackgroundSound();
            }
        }
    }


    public void paintDebug(Canvas canvas) {
    }
}
