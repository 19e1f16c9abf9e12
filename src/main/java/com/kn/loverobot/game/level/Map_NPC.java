/*
 * Drives a map NPC that walks tile by tile, 60 pixels at a time, and keeps the level's collision
 * map in step with where it stands. update dispatches on action to one handler per state, and
 * setAction applies the animation, anger and collision changes for each new state; the handlers
 * call it to pass between states. A walk combines count, startMoved and bCheckCollision: a probe
 * pass checks the tile ahead, later passes slide 2 pixels per call until count reaches 60, then
 * the next tile is probed. Subclasses override setAction, the update hooks and paintStand to
 * change behaviour.
 */
package com.kn.loverobot.game.level;

import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;

import com.kn.loverobot.contants.ActorAction;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.NPCAction;
import com.kn.loverobot.game.actor.Actor;
import com.kn.loverobot.game.state.PlayGame;

public class Map_NPC extends ObjectLayer {
    private static final String TAG = Map_NPC.class.toString();

    /**
     * Animation index passed to ObjectLayer's Paint, equal to getAnimId() plus an offset: +1
     * pushed or shocked facing right, +2 moving right, +3 pushed or shocked facing left, +4 moving
     * left.
     */
    protected byte currentAnim;
    /**
     * True once updateCollision has been called for the tile being left on the current move; MOVE
     * and JUMP reset it so that call happens once per move.
     */
    private boolean bCheckCollision;
    /**
     * Pixels walked on the current tile: grows by 2 per call and returns to 0 at 60, so one tile
     * takes 30 calls.
     */
    private byte count;
    /**
     * False on the first pass of a walk, which only probes the tile ahead; set true once that tile
     * is found flat, after which the NPC slides.
     */
    protected boolean startMoved;

    /**
     * Vertical offset for updateJump: a positive value ends as a drop to posY plus it, a negative
     * one lifts the NPC by it.
     */
    private int jumpOY;
    /**
     * Walk target x, compared with the left edge of the collision rect, not with posX.
     */
    private int goX;

    private boolean moveLeft;
    private boolean angry;

    /**
     * Set by NPC_Hack on a push and consumed once by updateMove to enter BEFORE_EXPLODE instead of
     * standing.
     */
    protected boolean beginExplode;

    /**
     * Copies identity, position, sprite and animation from a template object. setAuto runs before
     * the collision test, so an auto NPC enters AUTO and a non-auto one is put in STAND without
     * setAction's side effects.
     */
    public void CloneNPC(ObjectLayer obj) {
        setName(obj.getName());
        setId(obj.getId());
        setDesc(obj.getDesc());
        setPosX(obj.getPosX());
        setPosY(obj.getPosY());
        setSpriteId(obj.getSpriteId());
        setSprite(obj.getSprite());
        setAnimId(obj.getAnimId());
        currentAnim = obj.getAnimId();
        setAuto(obj.getAuto());
        // Non-auto NPCs take their tile in the collision map right away, at posY - 30; auto ones
        // stay out of it.
        if (!getAuto())
            PlayGame.getInstance().level.getMap().setCollision(getPosX(), getPosY() - 30, this);
    }



    public Map_NPC() {

    }

    public boolean getStartMoved() {
        return startMoved;
    }

    public void setStartMoved(boolean st) {
        startMoved = st;
    }

    public int getJumpOY() {
        return jumpOY;
    }

    public void setJumpOY(int j) {
        jumpOY = j;
    }

    public int getGoX() {
        return goX;
    }

    public void setGoX(int gX) {
        goX = gX;
        // Only a standing NPC starts moving, and only when the target lies outside its own extent
        if (!(getPosX() + getRectColl().left <= goX && goX <= getPosX() + getRectColl().left + getRectColl().width())
                && action == NPCAction.STAND) {
            // Clearing startMoved makes the first updateMove call probe the tile ahead instead of
            // sliding.
            startMoved = false;
            // Example: posX 120, rect left 10 and width 40 give an extent of 130 to 170; goX 100
            // lies left of 130, so the NPC walks left.
            if (goX < getPosX() + getRectColl().left) {
                moveLeft = true;
                setAction(NPCAction.MOVE);
            } else {
                moveLeft = false;
                setAction(NPCAction.MOVE);
            }
        }
    }

    public boolean getMoveLeft() {
        return moveLeft;
    }

    public void setMoveLeft(boolean m) {
        moveLeft = m;
    }

    @Override
    public boolean getAuto() {
        return auto;
    }

    /**
     * Turning auto on goes through setAction(AUTO), which has no case; turning it off sets STAND
     * directly, so no collision tile is registered and no hand update runs.
     */
    @Override
    public void setAuto(boolean b) {
        auto = b;
        if (auto)
            setAction(NPCAction.AUTO);
        else
            action = NPCAction.STAND;
    }

    public boolean getAngry() {
        return angry;
    }

    public void setAngry(boolean b) {
        angry = b;
    }

    @Override
    public byte getAction() {
        return action;
    }

    /**
     * Sets the state and applies its entry effects; the NPC's collision tile is the one at posY +
     * rect top + 30. AUTO, EXPLODE, REVIVE, BEFORE_EXPLODE and DIE have no case here and only
     * change action.
     */
    @Override
    public void setAction(byte act) {
        action = act;
        switch (action) {
            case NPCAction.STAND:
                currentAnim = getAnimId();
                angry = false;
                PlayGame.getInstance().level.getMap().setCollision(getPosX(), getPosY() + getRectColl().top + 30, this);
                // While the first-help hint is showing, each stop refreshes the hand pointer.
                if (PlayGame.getInstance().showHelpFirst)
                    PlayGame.getInstance().updateHand();
                break;
            case NPCAction.MOVE:
            case NPCAction.JUMP:
                // Reset so updateMove or updateJump refreshes the tile being left once for this
                // move.
                bCheckCollision = false;
                if (moveLeft)
                    currentAnim = (byte) (getAnimId() + 4);
                else
                    currentAnim = (byte) (getAnimId() + 2);
                // Leaving the tile frees it in the collision map.
                PlayGame.getInstance().level.getMap().clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
                break;
            case NPCAction.SHOCK:
            case NPCAction.PUSHED:
                angry = true;
                if (moveLeft)
                    currentAnim = (byte) (getAnimId() + 3);
                else
                    currentAnim = (byte) (getAnimId() + 1);
                break;
            case NPCAction.DROPPED:
                // updateCollision runs on the tile before clearCollision, and bCheckCollision is
                // set so the move handlers skip their own refresh.
                PlayGame.getInstance().level.getMap().updateCollision(getPosX(), getPosY() + getRectColl().top + 30);
                bCheckCollision = true;
                currentAnim = getAnimId();
                PlayGame.getInstance().level.getMap().clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
                break;
        }
    }

    /**
     * Point test against the collision rect shifted by position: left and top inclusive, right
     * exclusive, bottom inclusive. Example: posX 120, left 10, width 40 accepts x from 130 to 169.
     */
    @Override
    public boolean checkArea(int x, int y) {
        return getPosX() + getRectColl().left <= x && getPosY() + getRectColl().top <= y
                && x < getPosX() + getRectColl().left + getRectColl().width()
                && y <= getPosY() + getRectColl().top + getRectColl().height();
    }

    /**
     * Hook for reacting to an actor; empty here.
     */
    public void updateActor(Actor act) {
    }

    /**
     * Draws the current animation, then the angry overlay (SP_ROBOT animation 5, 3 pixels left, at
     * the rect top) while moving, dropping or jumping. paintStand runs only for a standing NPC
     * once beginStart is set and gets the screen x of the NPC and the screen y of its rect top.
     */
    @Override
    public void Paint(Canvas g, int transX, int transY) {
        super.Paint(g, currentAnim, transX, transY);
        if (angry && (action == NPCAction.MOVE || action == NPCAction.DROPPED || action == NPCAction.JUMP))
            Data.m_arraySpriteObject[DefineData.SP_ROBOT].paintAnim(g, (byte) 5,
                    new Point(getPosX() + transX - 3, getPosY() + transY + getRectColl().top));

        if (action == NPCAction.STAND && PlayGame.getInstance().beginStart) {
            paintStand(g, transX + getPosX(), transY + getPosY() + getRectColl().top);
        }
    }

    /**
     * Empty hooks for subclasses; each runs from update or Paint for its state.
     */
    public void paintStand(Canvas g, int transX, int transY) {

    }

    public void updateExplode() {

    }

    public void updateRevive() {

    }

    public void updateStand() {

    }

    /**
     * Runs one frame of the current state; BEFORE_EXPLODE and DIE have no case, so an NPC in them
     * stays still until setAction is called.
     */
    public void update() {
        switch (action) {
            case NPCAction.STAND:
                updateStand();
                break;
            case NPCAction.MOVE:
                updateMove();
                break;
            case NPCAction.JUMP:
                updateJump();
                break;
            case NPCAction.SHOCK:
                updateShock();
                break;
            case NPCAction.PUSHED:
                updatePushed();
                break;
            case NPCAction.DROPPED:
                updateDropped();
                break;
            case NPCAction.EXPLODE:
                updateExplode();
                break;
            case NPCAction.REVIVE:
                updateRevive();
                break;
            case NPCAction.AUTO:
                updateAuto();
                break;
        }
    }

    /**
     * Patrols back and forth, killing mika or nina when one stands in its path. A slide pass moves
     * 2 pixels per call (0 while showHelpFirst is set, though count still advances). A probe pass
     * at each tile boundary turns it round at the map edge, the level end or a height change, or
     * sets startMoved so it slides on.
     */
    public void updateAuto() {
        if (count < 60 && getStartMoved()) {
            setPosX(getPosX() + (moveLeft ? -1 : 1) * (PlayGame.getInstance().showHelpFirst ? 0 : 2));
            count += 2;
            // The hit point is the NPC's x on the row at rect top + 30; a hit kills that actor and
            // ends auto mode, leaving the NPC in STAND.
            if (PlayGame.getInstance().mika.checkArea(getPosX(), getPosY() + getRectColl().top + 30)) {
                PlayGame.getInstance().mika.setAction(ActorAction.DIE);
                setAuto(false);
                return;
            }
            if (PlayGame.getInstance().nina.checkArea(getPosX(), getPosY() + getRectColl().top + 30)) {
                PlayGame.getInstance().nina.setAction(ActorAction.DIE);
                setAuto(false);
                return;
            }
        } else {
            // An angered patroller stops at the next tile boundary.
            if (getStartMoved() && angry) {
                setAction(NPCAction.STAND);
                return;
            }
            count = 0;
            // At the map edge it only turns; startMoved keeps its value, so sliding resumes the
            // other way.
            if (PlayGame.getInstance().level.checkOutMap(getPosX() + getRectColl().left, getMoveLeft())) {
                moveLeft = !moveLeft;
                if (moveLeft)
                    currentAnim = (byte) (getAnimId() + 4);
                else
                    currentAnim = (byte) (getAnimId() + 2);
                return;
            }
            if (moveLeft) {
                // The tile probed is 30 pixels left of the rect's left edge, one row above posY.
                if (PlayGame.getInstance().level.checkEndLevel(getPosX() + getRectColl().left - 30, getPosY() - 30)) {
                    moveLeft = !moveLeft;
                    if (moveLeft)
                        currentAnim = (byte) (getAnimId() + 4);
                    else
                        currentAnim = (byte) (getAnimId() + 2);
                    return;
                }
                // A height change ahead blocks the way: an actor standing there dies, otherwise
                // the NPC turns round; a flat tile lets it slide on.
                if (PlayGame.getInstance().level.getHeightChange(getPosX() + getRectColl().left - 30, getPosY() - 30) != 0) {
                    if (PlayGame.getInstance().mika.checkArea(getPosX() + getRectColl().left - 30, getPosY() + getRectColl().top + 30)) {
                        PlayGame.getInstance().mika.setAction(ActorAction.DIE);
                        setAuto(false);
                        return;
                    }
                    if (PlayGame.getInstance().nina.checkArea(getPosX() + getRectColl().left - 30, getPosY() + getRectColl().top + 30)) {
                        PlayGame.getInstance().nina.setAction(ActorAction.DIE);
                        setAuto(false);
                        return;
                    }
                    // The animation for the new direction is set at the end of the method.
                    moveLeft = !moveLeft;
                } else {
                    setStartMoved(true);
                }
            } else {
                // Mirrors the left side, probing 30 pixels past the right edge of the rect.
                if (PlayGame.getInstance().level.checkEndLevel(getPosX() + getRectColl().left + getRectColl().width() + 30, getPosY() - 30)) {
                    moveLeft = !moveLeft;
                    if (moveLeft)
                        currentAnim = (byte) (getAnimId() + 4);
                    else
                        currentAnim = (byte) (getAnimId() + 2);
                    return;
                }
                if (PlayGame.getInstance().level.getHeightChange(getPosX() + getRectColl().left + getRectColl().width() + 30, getPosY() - 30) != 0) {
                    if (PlayGame.getInstance().mika.checkArea(getPosX() + getRectColl().left + getRectColl().width() + 30, getPosY() + getRectColl().top + 30)) {
                        PlayGame.getInstance().mika.setAction(ActorAction.DIE);
                        setAuto(false);
                        return;
                    }
                    if (PlayGame.getInstance().nina.checkArea(getPosX() + getRectColl().left + getRectColl().width() + 30, getPosY() + getRectColl().top + 30)) {
                        PlayGame.getInstance().nina.setAction(ActorAction.DIE);
                        setAuto(false);
                        return;
                    }
                    moveLeft = !moveLeft;
                } else {
                    setStartMoved(true);
                }
            }
            if (moveLeft)
                currentAnim = (byte) (getAnimId() + 4);
            else
                currentAnim = (byte) (getAnimId() + 2);
        }
    }

    /**
     * Walks toward goX one tile per cycle. A probe pass checks the map edge, the target and the
     * tile ahead; a flat tile is claimed in the collision map and startMoved is set, after which
     * 30 calls of 2 pixels cover 60 pixels. The tile left behind gets one updateCollision, halfway
     * across or at the end of the cycle.
     */
    public void updateMove() {
        // Halfway across the tile (count 30, after 15 calls) the tile left behind is refreshed
        // once.
        if (count >= 30 && !bCheckCollision) {
            PlayGame.getInstance().level.getMap().updateCollision(getPrevX(), getPrevY() + getRectColl().top + 30);
            bCheckCollision = true;
        }
        if (count < 60 && getStartMoved()) {
            setPosX(getPosX() + (moveLeft ? -1 : 1) * 2);
            count += 2;
        } else {
            count = 0;
            // Reaching the map edge ends the walk.
            if (PlayGame.getInstance().level.checkOutMap(getPosX() + getRectColl().left, getMoveLeft())) {
                Log.i(TAG, "updateMove: STAND");
                setAction(NPCAction.STAND);
                return;
            }
            if (getStartMoved() && !bCheckCollision) {
                PlayGame.getInstance().level.getMap().updateCollision(getPrevX(), getPrevY() + getRectColl().top + 30);
                bCheckCollision = true;
            }
            if (moveLeft) {
                // Left walks stop once the rect's left edge reaches or passes goX.
                if (getPosX() + getRectColl().left <= goX) {
                    setAction(NPCAction.STAND);
                } else {
                    // A positive value from getHeightChange starts a jump with that value as the
                    // vertical offset. A value of -60 or less makes the NPC stand, or, if
                    // beginExplode is set, go once to NPCAction.BEFORE_EXPLODE. Values from -59 to
                    // -1 change nothing, and the tile is probed again on the next call.
                    int heightChange = PlayGame.getInstance().level.getHeightChange(getPosX() + getRectColl().left - 30, getPosY() - 30);
                    if (heightChange != 0) {
                        if (heightChange > 0) {
                            setAction(NPCAction.JUMP);
                            setJumpOY(heightChange);
                        } else if (heightChange <= -60) {
                            if (beginExplode) {
                                beginExplode = false;
                                Log.i(TAG, "updateMove: BEFORE_EXPLODE");
                                setAction(NPCAction.BEFORE_EXPLODE);
                            }
                            else {
                                Log.i(TAG, "updateMove: STAND");
                                setAction(NPCAction.STAND);
                            }
                        }
                    } else {
                        // Claims the tile ahead, 60 pixels left, before sliding into it.
                        PlayGame.getInstance().level.getMap().setCollision(getPosX() - 60, getPosY() + getRectColl().top + 30, this);
                        setStartMoved(true);
                    }
                }
            } else {
                // The right-hand stop adds one tile to the left edge: with posX 120 and left 10,
                // the NPC stands once goX is 190 or less.
                if (getPosX() + getRectColl().left + 60 >= goX) {
                    setAction(NPCAction.STAND);
                } else {
                    // Probes 30 pixels past the right edge of the rect.
                    int heightChange = PlayGame.getInstance().level.getHeightChange(getPosX() + getRectColl().left + getRectColl().width() + 30, getPosY() - 30);
                    if (heightChange != 0) {
                        if (heightChange > 0) {
                            setAction(NPCAction.JUMP);
                            setJumpOY(heightChange);
                        }
                        else if (heightChange <= -60) {
                            if (beginExplode) {
                                beginExplode = false;
                                Log.i(TAG, "updateMove: BEFORE_EXPLODE");
                                setAction(NPCAction.BEFORE_EXPLODE);
                            }
                            else {
                                Log.i(TAG, "updateMove: STAND");
                                setAction(NPCAction.STAND);
                            }
                        }
                    } else {
                        // Claims the tile ahead, 60 pixels right, before sliding into it.
                        PlayGame.getInstance().level.getMap().setCollision(getPosX() + 60, getPosY() + getRectColl().top + 30, this);
                        setStartMoved(true);
                    }
                }
            }
        }
    }

    /**
     * Acts when getCurrentTime returns 0: the NPC moves one tile (60 pixels) in its direction. A
     * negative jumpOY lifts it by that much and it stands; otherwise the tile left is refreshed if
     * not done yet and the NPC drops toward posY + jumpOY.
     */
    public void updateJump() {
        if (getCurrentTime() == 0) {
            setPosX(getPosX() + (moveLeft ? -1 : 1) * 60);
            if (getJumpOY() < 0) {
                setPosY(getPosY() + getJumpOY());
                // Cleared so the next walk starts with a probe.
                setStartMoved(false);
                setAction(NPCAction.STAND);
            } else {
                if (!bCheckCollision) {
                    PlayGame.getInstance().level.getMap().updateCollision(getPrevX(), getPrevY() + getRectColl().top + 30);
                    bCheckCollision = true;
                }
                // Assigned directly, so setAction's DROPPED refresh and clear of the tile do not
                // run here.
                action = NPCAction.DROPPED;
                // Landing y for updateDropped. Example: posY 200 and jumpOY 60 give 260.
                GoY = getPosY() + getJumpOY();
            }
        }
    }

    /**
     * When getCurrentTime returns 0, aims goX 30 pixels beyond the rect edge on the facing side
     * and walks there; startMoved false makes the first pass a probe.
     */
    public void updateShock() {
        if (getCurrentTime() == 0) {
            if (moveLeft)
                goX = getPosX() + getRectColl().left - 30;
            else
                goX = getPosX() + getRectColl().left + getRectColl().width() + 30;
            startMoved = false;
            setAction(NPCAction.MOVE);
        }
    }

    /**
     * Same target as updateShock; startMoved is cleared after setAction, which does not read it.
     */
    public void updatePushed() {
        if (getCurrentTime() == 0) {
            if (moveLeft)
                goX = getPosX() + getRectColl().left - 30;
            else
                goX = getPosX() + getRectColl().left + getRectColl().width() + 30;
            setAction(NPCAction.MOVE);
            startMoved = false;
        }
    }

    /**
     * Falls 20 pixels per call with no clamp, so it can settle past GoY: from 100 toward 150 it
     * goes 120, 140, 160 and stands at 160.
     */
    public void updateDropped() {
        if (getPosY() >= GoY)
            setAction(NPCAction.STAND);
        else {
            setPosY(getPosY() + 20);
        }
    }

}
