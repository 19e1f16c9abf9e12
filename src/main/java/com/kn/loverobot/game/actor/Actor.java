/*
 * Base class for a player character that runs on a byte action state machine. Taps set goX or goY.
 * setAction switches the state and does its one-time work: the animation frame, claiming or
 * freeing the map cell, and the light check. update is called each frame to advance the current
 * state and then the bullet. Walking goes one 60-pixel cell at a time, and the level's height
 * change ahead decides between a step, a drop, a one-cell climb or a stop. The shared PlayGame
 * instance supplies the map, the level, the focus sprite and both actors, while subclasses supply
 * the bullet and the test against the other actor.
 */
package com.kn.loverobot.game.actor;

import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;

import com.kn.loverobot.contants.ActorAction;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.game.level.Map_NPC;
import com.kn.loverobot.game.level.NPC_Teleporter;
import com.kn.loverobot.game.level.ObjectLayer;
import com.kn.loverobot.game.state.PlayGame;

public abstract class Actor extends ObjectLayer {

    private static final String TAG = Actor.class.toString();

    private byte currentAnim;
    /**
     * Tick counter reused by several states: MOVE adds 2 per tick up to 60, while JUMP_UP and
     * SCROLL_H use it as an index into ActorAction.LJumpUp and LScrollH.
     */
    private byte count;
    private boolean focus;
    private boolean shoots;
    private boolean moveLeft;
    private int goX, goY;
    private boolean startMoved;
    private boolean startJumped;
    /**
     * Vertical offset of the cell the actor jumps to: a positive value is a drop of that many
     * pixels, and -60 is a one-cell climb.
     */
    private int jumpOY;
    private Map_NPC npcShot;
    /**
     * nextX and nextY hold the position of the cell the actor is heading to. checkAreaNext tests
     * against them so the other actor can avoid that cell.
     */
    private int nextX;
    private int nextY;
    private boolean scrollUp;
    private boolean actionLight;
    /**
     * Action held before the latest setAction. updateActionLight reads it to keep the light after
     * a SCROLL_H or SHOOT.
     */
    private byte actionPrev;
    /**
     * Bounds for vertical scrolling: setGoY starts a scroll only inside them, and updateScrollH
     * stops at them.
     */
    private int goYMin, goYMax;
    /**
     * Set once the previous cell has been passed to updateCollision during the current step, so
     * that release happens only once per step.
     */
    private boolean bCheckCollision = false;
    /**
     * Teleporter found under the actor by checkLight. updateScrollH moves its highlight and
     * updateActionLight releases it.
     */
    private NPC_Teleporter npcTeleporter;

    /**
     * Copies identity, position and sprite data from the level object. currentAnim starts at the
     * base animation id, which is the standing frame, and the light flag starts off.
     */
    public void CloneActor(ObjectLayer object) {
        setName(object.getName());
        setId(object.getId());
        setDesc(object.getDesc());
        setPosX(object.getPosX());
        setPosY(object.getPosY());
        setSpriteId(object.getSpriteId());
        setSprite(object.getSprite());
        setAnimId(object.getAnimId());
        setCurrentAnim(object.getAnimId());
        actionLight = false;
    }

    public Actor() {
        // Assigns the field directly rather than calling setAction, so construction touches no map
        // collision and no PlayGame state.
        action = ActorAction.STAND;
    }

    /**
     * @return the focus
     */
    public boolean getFocus() {
        return focus;
    }

    /**
     * @param focus the focus to set
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    /**
     * @return the currentAnim
     */
    public byte getCurrentAnim() {
        return currentAnim;
    }

    /**
     * @param currentAnim the currentAnim to set
     */
    public void setCurrentAnim(byte currentAnim) {
        this.currentAnim = currentAnim;
    }

    /**
     * @return the count
     */
    public byte getCount() {
        return count;
    }

    /**
     * @param count the count to set
     */
    public void setCount(byte count) {
        this.count = count;
    }

    /**
     * @return the moveLeft
     */
    public boolean getMoveLeft() {
        return moveLeft;
    }

    /**
     * @param moveLeft the moveLeft to set
     */
    public void setMoveLeft(boolean moveLeft) {
        this.moveLeft = moveLeft;
    }

    /**
     * @return the goX
     */
    public int getGoX() {
        return goX;
    }

    /**
     * @param goX the goX to set
     */
    public void setGoX(int goX) {
        Log.i(TAG, "setGoX: " + goX);
        this.goX = goX;
        // While a bullet is in flight, shoots is true, so the target is stored but no walk starts;
        // updateBullet clears the flag when the shot ends.
        if (shoots) {
            return;
        }
        // A target inside the collision box's horizontal span, or an actor already busy with
        // another action, starts nothing. Only a standing actor starts walking, facing the side
        // the target lies on.
        if ((getPosX() + getRectColl().left <= this.goX) && (this.goX <= getPosX() + getRectColl().left + getRectColl().width())) {
        } else if (action != ActorAction.STAND) {

        } else {
            startMoved = false;
            moveLeft = goX < getPosX() + getRectColl().left;
            setAction(ActorAction.MOVE);
            // The map cell under the actor is freed before walking; setAction(STAND) claims it again
            // once the actor stops.
            PlayGame.getInstance().level.getMap().clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
        }
    }

    /**
     * @return the goYMin
     */
    public int getGoYMin() {
        return goYMin;
    }

    /**
     * @param goY the goYMin to set
     */
    public void setGoYMin(int goY) {
        this.goYMin = goY;
    }

    /**
     * @return the goYMax
     */
    public int getGoYMax() {
        return goYMax;
    }

    /**
     * @param goY the goYMax to set
     */
    public void setGoYMax(int goY) {
        this.goYMax = goY;
    }

    /**
     * @return the goY
     */
    public int getGoY() {
        return goY;
    }

    /**
     * @param goY the goY to set
     */
    public void setGoY(int goY) {
        Log.i(TAG, "setGoY: " + goY + ",Y: " + (getPosY() + getRectColl().top) + ",OY:" + (getPosY() + getRectColl().top + getRectColl().height()));
        this.goY = goY;
        // Vertical counterpart of setGoX. A standing actor scrolls down only while posY is below
        // goYMax, and up only while posY is at least goYMin; otherwise nothing happens.
        if ((getPosY() + getRectColl().top <= this.goY) && (this.goY <= getPosY() + getRectColl().top + getRectColl().height())) {
        } else if (action != ActorAction.STAND) {
        } else {
            if (getPosY() < this.goY) {
                if (getPosY() < getGoYMax()) {
                    scrollUp = false;
                    setAction(ActorAction.SCROLL_H);
                }
            } else {
                if (getPosY() >= getGoYMin()) {
                    scrollUp = true;
                    setAction(ActorAction.SCROLL_H);
                }
            }
        }
    }

    /**
     * @return the startMoved
     */
    public boolean getStartMoved() {
        return startMoved;
    }

    /**
     * @param startMoved the startMoved to set
     */
    public void setStartMoved(boolean startMoved) {
        this.startMoved = startMoved;
    }

    /**
     * @return the startJumped
     */
    public boolean getStartJumped() {
        return startJumped;
    }

    /**
     * @param startJumped the startJumped to set
     */
    public void setStartJumped(boolean startJumped) {
        this.startJumped = startJumped;
    }

    /**
     * @return the jumpOY
     */
    public int getJumpOY() {
        return jumpOY;
    }

    /**
     * @param jumpOY the jumpOY to set
     */
    public void setJumpOY(int jumpOY) {
        this.jumpOY = jumpOY;
    }

    /**
     * @return the npcShot
     */
    public Map_NPC getNpcShot() {
        return npcShot;
    }

    /**
     * @param npcShot the npcShot to set
     */
    public void setNpcShot(Map_NPC npcShot) {
        this.npcShot = npcShot;
    }

    /**
     * @return the nextX
     */
    public int getNextX() {
        return nextX;
    }

    /**
     * @param nextX the nextX to set
     */
    public void setNextX(int nextX) {
        this.nextX = nextX;
    }

    /**
     * @return the nextY
     */
    public int getNextY() {
        return nextY;
    }

    /**
     * @param nextY the nextY to set
     */
    public void setNextY(int nextY) {
        this.nextY = nextY;
    }

    /**
     * @return the shoots
     */
    public boolean getShoots() {
        return shoots;
    }

    /**
     * @param shoots the shoots to set
     */
    public void setShoots(boolean shoots) {
        this.shoots = shoots;
    }

    /**
     * @return the action
     */
    @Override
    public byte getAction() {
        return action;
    }

    /**
     * @param action the action to set
     */
    @Override
    public void setAction(byte action) {
        // actionPrev keeps the last real action, so a change out of NONE does not overwrite it.
        if (this.action != ActorAction.NONE) {
            actionPrev = this.action;
        }
        this.action = action;
        // Animation ids are offsets from getAnimId(): +0 stand, +1 move, +2 jump, +3 shoot and +8
        // die, with +4 added for the left-facing set. For example, base 10 moving left gives 15.
        switch (this.action) {
            case ActorAction.STAND: {
                currentAnim = getAnimId();
                // Standing claims the map cell 30 pixels below the box top for this actor, then
                // looks for a teleporter light under it.
                PlayGame.getInstance().level.getMap().setCollision(getPosX(), getPosY() + getRectColl().top + 30, this);
                checkLight();
                if (PlayGame.getInstance().showHelpFirst) {
                    PlayGame.getInstance().updateHand();
                }
            }
            break;
            case ActorAction.MOVE: {
                bCheckCollision = false;
                currentAnim = (byte) (getAnimId() + 1);
                updateActionLight();
                if (moveLeft) {
                    currentAnim += 4;
                }
            }
            break;
            case ActorAction.JUMP: {
                // The landing point is one cell (60 pixels) ahead and jumpOY below mid-body. If
                // the other actor is heading there, the jump is cancelled, and the nested STAND
                // call leaves actionPrev set to JUMP.
                if (checkActorOther(getPosX() + (moveLeft ? -1 : 1) * 60, getPosY() - getRectColl().height() / 2 + getJumpOY())) {
                    setAction(ActorAction.STAND);
                    return;
                }
                bCheckCollision = false;
                currentAnim = (byte) (getAnimId() + 2);
                if (moveLeft) {
                    currentAnim += 4;
                }
            }
            break;
            case ActorAction.SHOOT: {
                // Requires npcShot to be set before SHOOT; the shooter turns to face it.
                moveLeft = getPosX() >= getNpcShot().getPosX();
                currentAnim = (byte) (getAnimId() + 3);
                if (moveLeft) {
                    currentAnim += 4;
                }
                shoots = true;
            }
            break;
            case ActorAction.SCROLL_H: {
                // Scrolling frees the actor's map cell; the STAND at the end of the scroll claims
                // the new one.
                PlayGame.getInstance().level.getMap().clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
            }
            break;
            case ActorAction.DROPPED: {
                // updateCollision and then clearCollision are called on the same cell, 30 pixels
                // below the box top, before the fall starts.
                PlayGame.getInstance().level.getMap().updateCollision(getPosX(), getPosY() + getRectColl().top + 30);
                currentAnim = getAnimId();
                PlayGame.getInstance().level.getMap().clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
            }
            break;
            case ActorAction.UP_FLY: {
                currentAnim = getAnimId();
            }
            break;
        }
    }

    public boolean isScrollUp() {
        return scrollUp;
    }

    public void setScrollUp(boolean scrollUp) {
        this.scrollUp = scrollUp;
    }

    public boolean checkX(int x) {
        // Returns true when x lies inside the box's horizontal span or the actor is not standing.
        // These are the same two conditions under which setGoX starts no walk.
        if (((getPosX() + getRectColl().left <= x) && (x <= getPosX() + getRectColl().left + getRectColl().width())) || (action != ActorAction.STAND)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean checkArea(int x, int y) {
        // Left, top and bottom edges are inclusive and the right edge is exclusive. For example,
        // with left 10, top 0, width 40 and height 80 at position (100,200), x 110 to 149 and y
        // 200 to 280 match.
        if ((getPosX() + getRectColl().left <= x) && (getPosY() + getRectColl().top <= y) && (x < getPosX() + getRectColl().left + getRectColl().width())
                && (y <= getPosY() + getRectColl().top + getRectColl().height())) {
            return true;
        }
        return false;
    }

    @Override
    public void Paint(Canvas canvas, int OXScrollScreen, int OYScrollScreen) {
        // An actor in UP_FLY has gone through the gate, so neither it nor its bullet is drawn.
        if (action == ActorAction.UP_FLY) {
            return;
        }
        super.Paint(canvas, currentAnim, OXScrollScreen, OYScrollScreen);
        paintBullet(canvas, OXScrollScreen, OYScrollScreen);
    }

    public void paintActorDie(Canvas canvas, int OXScrollScreen, int OYScrollScreen) {
        // Draws the current animation frame straight from the sprite at the given offset,
        // bypassing the ObjectLayer Paint call used by Paint.
        sprite.paintAnim(canvas, currentAnim, m_lAnimFrameCurrent, m_bCurrentTime, new Point(OXScrollScreen, OYScrollScreen), false);
    }

    public void update() {
        // Runs one tick of the current state. STAND, UP_FLY and any other unlisted action only
        // advance the bullet, while DIE forces the die animation on each tick.
        switch (action) {
            case ActorAction.JUMP: {
                updateJump();
            }
            break;
            case ActorAction.MOVE: {
                updateMove();
            }
            break;
            case ActorAction.SHOOT: {
                updateShoot();
            }
            break;
            case ActorAction.JUMP_UP: {
                updateJumpUp();
            }
            break;
            case ActorAction.DROPPED: {
                updateDropped();
            }
            break;
            case ActorAction.SCROLL_H: {
                updateScrollH();
            }
            break;
            case ActorAction.DIE: {
                currentAnim = (byte) (getAnimId() + 8);
                updateDie();
            }
            break;
        }
        updateBullet();
    }

    public void updateMove() {
        // Each tick moves 2 pixels and adds 2 to count, so a 60-pixel step takes 30 ticks. At
        // count 30, halfway through, the previous cell is passed to updateCollision once.
        if (count >= 30) {
            if (!bCheckCollision) {
                PlayGame.getInstance().level.getMap().updateCollision(getPrevX(), getPrevY() + getRectColl().top + 30);
                bCheckCollision = true;
            }
        }
        if ((count < 60) && getStartMoved()) {
            setPosX(getPosX() + ((moveLeft ? -1 : 1)) * 2);
            count += 2;
            if (focus) {
                PlayGame.getInstance().spriteFocus.setX(getPosX());
            }
            // The gate is tested on every tick of a step using the box top; the end-of-step test
            // below uses posY instead.
            if (PlayGame.getInstance().level.checkIntoGate(getPosX(), getPosY() + getRectColl().top)) {
                checkEndLevel();
            }
            return;
        } else {
            // A step that ends without passing the halfway mark still releases the previous cell
            // here. This happens, for example, when count was preset to 60 after a drop or a
            // climb.
            if ((count >= 60) && (!bCheckCollision)) {
                bCheckCollision = true;
                PlayGame.getInstance().level.getMap().updateCollision(getPrevX(), getPrevY() + getRectColl().top + 30);
            }
        }
        // The step is finished: count is reset and the next step is chosen. Entering the gate or
        // leaving the map ends the walk.
        count = 0;
        if (PlayGame.getInstance().level.checkIntoGate(getPosX(), getPosY())) {
            checkEndLevel();
            return;
        }
        if (PlayGame.getInstance().level.checkOutMap(getPosX() + getRectColl().left, getMoveLeft())) {
            setAction(ActorAction.STAND);
            return;
        }
        if (moveLeft) {
            // Walking left stops once the box's left edge reaches goX.
            if (getPosX() + getRectColl().left <= goX) {
                setAction(ActorAction.STAND);
            } else {
                // getHeightChange looks 30 pixels past the box edge. A positive result means a drop
                // of that many pixels and a jump down; -60 means a one-cell climb, allowed only
                // when the cell above is free; anything below -60 is a wall and stops the actor.
                int heightChange = PlayGame.getInstance().level.getHeightChange(
                        getPosX() + getRectColl().left - 30,
                        getPosY() + getRectColl().top);
                if (heightChange != 0) {
                    if (heightChange > 0) {
                        jumpOY = heightChange;
                        setAction(ActorAction.JUMP);
                        nextX = getPosX() - 60;
                        nextY = getPosY() + jumpOY;
                    } else {
                        if (heightChange == -60) {
                            // A climb is refused when the map collision check at the cell above
                            // reports it occupied.
                            if (PlayGame.getInstance().level.checkCollision(getPosX(), getPosY() + getRectColl().top + heightChange)) {
                                setAction(ActorAction.STAND);
                            } else {
                                jumpOY = heightChange;
                                setAction(ActorAction.JUMP);
                                nextX = getPosX() - 60;
                                nextY = getPosY() + jumpOY;
                            }
                        } else if (heightChange < -60) {
                            setAction(ActorAction.STAND);
                        }
                    }
                } else {
                    // On flat ground, the cell ahead is tested against the other actor's next
                    // position before stepping. On this side the probe is at getPosY() - 30.
                    if (checkActorOther(getPosX() - (getRectColl().left + getRectColl().width() * 2 - 2), getPosY() - 30)) {
                        setAction(ActorAction.STAND);
                        Log.i(TAG, "updateMove: checkActorOther 1");
                        return;
                    }
                    nextX = getPosX() - 60;
                    nextY = getPosY();
                    startMoved = true;
                }
            }
        } else {
            // Walking right takes another step only while goX is more than one cell past the box's
            // left edge. For example, with left 10, posX 100 and goX 175, 170 < 175 gives one more
            // step to posX 160; then 230 is not below 175 and the actor stands.
            if (getPosX() + getRectColl().left + 60 < goX) {
                int heightChange = PlayGame.getInstance().level.getHeightChange(
                        getPosX() + getRectColl().left + getRectColl().width() + 30,
                        getPosY() + getRectColl().top);
                if (heightChange != 0) {
                    if (heightChange > 0) {
                        jumpOY = heightChange;
                        setAction(ActorAction.JUMP);
                        nextX = getPosX() + 60;
                        nextY = getPosY() + jumpOY;
                    } else {
                        if (heightChange == -60) {
                            if (PlayGame.getInstance().level.checkCollision(getPosX(), getPosY() + getRectColl().top + heightChange)) {
                                setAction(ActorAction.STAND);
                            } else {
                                jumpOY = heightChange;
                                setAction(ActorAction.JUMP);
                                nextX = getPosX() + 60;
                                nextY = getPosY() + jumpOY;
                            }
                        } else if (heightChange < -60) {
                            setAction(ActorAction.STAND);
                        }
                    }
                } else {
                    // The probe here sits half the box height above posY, unlike the fixed 30 used
                    // in the left branch.
                    if (checkActorOther((getPosX() + getRectColl().left + getRectColl().width() * 2 - 2), getPosY() - getRectColl().height() / 2)) {
                        setAction(ActorAction.STAND);
                        Log.i(TAG, "updateMove: checkActorOther 2");
                        return;
                    }
                    nextX = getPosX() + 60;
                    nextY = getPosY();
                    startMoved = true;
                }
            } else {
                setAction(ActorAction.STAND);
            }
        }

    }

    public abstract void addBullet();

    public abstract void updateBullet();

    public abstract boolean checkActorOther(int x, int y);

    public abstract void paintBullet(Canvas canvas, int OXScrollScreen, int OYScrollScreen);

    /**
     * The actor that reached the gate switches to UP_FLY and the swap item is disabled. The level
     * ends only when both actors are in UP_FLY; otherwise setFocus(false) is called for Mika and
     * setFocus(true) for any other actor.
     */
    public void checkEndLevel() {
        if (this instanceof ActorMika) {
            PlayGame.getInstance().mika.setAction(ActorAction.UP_FLY);
            if (PlayGame.getInstance().nina.getAction() == ActorAction.UP_FLY) {
                PlayGame.getInstance().endLevel();
            } else {
                PlayGame.getInstance().setFocus(false);
            }
            PlayGame.getInstance().itemSwap.setEnable(false);
        } else {
            PlayGame.getInstance().nina.setAction(ActorAction.UP_FLY);
            if (PlayGame.getInstance().mika.getAction() == ActorAction.UP_FLY) {
                PlayGame.getInstance().endLevel();
            } else {
                PlayGame.getInstance().setFocus(true);
            }
            PlayGame.getInstance().itemSwap.setEnable(false);
        }
    }

    public void updateShoot() {
        // Fires when getCurrentTime() returns 0: it plays the gun sound, creates the bullet and
        // returns to STAND. shoots stays true until the bullet ends.
        if (getCurrentTime() == 0) {
            SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_GUN]);
            addBullet();
            setAction(ActorAction.STAND);
        }
    }

    public void updateJump() {
        // When getCurrentTime() returns 0, a climb (negative jumpOY) hands over to JUMP_UP.
        // Otherwise the actor moves one cell across and falls toward GoY in DROPPED.
        if (getCurrentTime() == 0) {
            if (jumpOY < 0) {
                setAction(ActorAction.JUMP_UP);
            } else {
                Log.i(TAG, "updateJump: " + jumpOY);
                setPosX(getPosX() + ((moveLeft ? -1 : 1)) * 60);
                GoY = getPosY() + jumpOY;
                // Set directly rather than through setAction, so actionPrev stays JUMP and the
                // DROPPED case's collision calls and frame reset are skipped.
                action = ActorAction.DROPPED;
                // setAction(JUMP) cleared bCheckCollision, so the cell left behind is released
                // here once.
                if (!bCheckCollision) {
                    PlayGame.getInstance().level.getMap().updateCollision(getPrevX(), getPrevY() + getRectColl().top + 30);
                    bCheckCollision = true;
                }
            }

            if (focus) {
                PlayGame.getInstance().spriteFocus.setX(getPosX());
                PlayGame.getInstance().spriteFocus.setY(getPosY());
            }
        }
    }

    public void updateDropped() {
        // The actor falls 20 pixels per tick until it reaches GoY, so a 60-pixel drop takes 3
        // ticks. On landing, water kills the actor. Otherwise count 60 makes the next updateMove
        // skip stepping and choose the next cell at once.
        if (getPosY() >= GoY) {
            count = 60;
            if (PlayGame.getInstance().level.checkInWater(getPosX() + getRectColl().left - 30, getPosY())) {
                setAction(ActorAction.DIE);
            } else {
                setStartMoved(false);
                setAction(ActorAction.MOVE);
            }
        } else {
            setPosY(getPosY() + 20);
            if (focus) {
                PlayGame.getInstance().spriteFocus.setX(getPosX());
                PlayGame.getInstance().spriteFocus.setY(getPosY());
            }
        }
    }

    public void updateUpFly() {
        if (getCurrentTime() == 0) {
            if (!PlayGame.getInstance().endLevel) {
                PlayGame.getInstance().endLevel();
            }
        }
    }

    public void updateJumpUp() {
        // Moves by the LJumpUp offsets, one entry per tick, mirroring x when facing left. After
        // the last entry, count 60 sends updateMove straight to choosing the next cell.
        if (count >= ActorAction.LJumpUp.length) {
            startMoved = false;
            count = 60;
            setAction(ActorAction.MOVE);
        } else {
            setPosX(getPosX() + ((moveLeft ? -1 : 1)) * ActorAction.LJumpUp[count].x);
            setPosY(getPosY() + ActorAction.LJumpUp[count].y);
            count++;
            if (focus) {
                PlayGame.getInstance().spriteFocus.setX(getPosX());
                PlayGame.getInstance().spriteFocus.setY(getPosY());
            }
        }
    }

    public void updateDie() {
        // The level is failed once getCurrentTime() returns 0.
        if (getCurrentTime() == 0) {
            PlayGame.getInstance().failLevel();
        }
    }

    public void updateScrollH() {
        Log.i(TAG, "updateScrollH: " + count);
        // The actor moves through a full pass of LScrollH, one entry per tick. The stop test runs
        // only when a pass ends, so scrolling continues in whole passes until GoY or the
        // goYMin/goYMax bound is reached.
        if (count >= ActorAction.LScrollH.length) {
            count = 0;
            if (scrollUp) {
                if ((getPosY() - 60 <= GoY) || (getPosY() - 60 <= getGoYMin())) {
                    startMoved = false;
                    setAction(ActorAction.STAND);
                    return;
                }
            } else {
                if (getPosY() >= GoY || getPosY() >= getGoYMax()) {
                    startMoved = false;
                    setAction(ActorAction.STAND);
                    return;
                }
            }
        }
        setPosY(getPosY() + ActorAction.LScrollH[count] * (scrollUp ? -1 : 1));
        Log.i(TAG, "updateScrollH: setPosY - " + getPosY());
        count++;
        // The teleporter highlight is shifted each tick by the first LScrollH entry, with the sign
        // opposite to the actor's own step.
        if (npcTeleporter != null) {
            npcTeleporter.updateHLight(ActorAction.LScrollH[0] * (scrollUp ? 1 : -1));
        }
        if (focus) {
            PlayGame.getInstance().spriteFocus.setX(getPosX());
            PlayGame.getInstance().spriteFocus.setY(getPosY());
        }
    }

    public boolean checkAreaNext(int x, int y) {
        // Same box test as checkArea, but placed at nextX/nextY, the cell this actor is heading
        // to.
        if (((nextX + getRectColl().left <= x) && (nextY + getRectColl().top <= y) && (x < nextX + getRectColl().left + getRectColl().width()) && (y <= nextY + getRectColl().top + getRectColl().height()))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isActionLight() {
        return actionLight;
    }

    public void setActionLight(boolean actionLight) {
        this.actionLight = actionLight;
    }

    public void checkLight() {
        // Looks at the object 60 pixels below the box top. An NPC_ROBOT1 there is given this actor
        // through updateActor and kept as npcTeleporter; anything else, or nothing, lets
        // updateActionLight clear the light.
        ObjectLayer item = PlayGame.getInstance().level.getObjectItem(getPosX(), getPosY() + getRectColl().top + 60);
        if (item != null) {
            if (item.getName().indexOf("NPC_ROBOT1") != -1) {
                ((Map_NPC) item).updateActor(this);
                npcTeleporter = ((NPC_Teleporter) item);
            } else {
                updateActionLight();
            }
        } else {
            updateActionLight();
        }
    }

    public void updateActionLight() {
        if (actionLight) {
            // The light survives a stand that follows SCROLL_H or SHOOT. After any other action it
            // is cleared, and setUpdateHL(true) is called on the teleporter before the reference
            // is dropped.
            if ((actionPrev != ActorAction.SCROLL_H) && (actionPrev != ActorAction.SHOOT)) {
                actionLight = false;
                if (npcTeleporter != null) {
                    npcTeleporter.setUpdateHL(true);
                }
                npcTeleporter = null;
            }
        }
    }
}
