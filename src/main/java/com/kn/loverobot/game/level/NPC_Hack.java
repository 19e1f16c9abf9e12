/*
 * Runs an NPC that can be armed, exploded and revived. A push while standing sets beginExplode,
 * and the inherited updateMove turns that into BEFORE_EXPLODE at a drop of 60 or more. A further
 * push switches to EXPLODE, clears the blocking tile one tile to each side and shows a
 * BrickExplode there. updateExplode then makes the NPC inert (DIE); a shock starts REVIVE, and
 * updateRevive returns it to STAND.
 */
package com.kn.loverobot.game.level;

import android.graphics.Canvas;
import android.util.Log;

import com.kn.loverobot.contants.NPCAction;
import com.kn.loverobot.game.objects.BrickExplode;
import com.kn.loverobot.game.state.PlayGame;

public class NPC_Hack extends Map_NPC {

    private static final String TAG = NPC_Hack.class.toString();

    /**
     * Brick effects: index 0 for the tile to the right, 1 for the left, created once and reused by
     * toggling enable.
     */
    private BrickExplode[] bricks;

    public NPC_Hack() {
        bricks = new BrickExplode[2];
        bricks[0] = new BrickExplode(0, 0);
        bricks[1] = new BrickExplode(0, 0);
    }

    /**
     * The switch tests the incoming act while action still holds the old state, which several
     * cases read; action is assigned at the end, except on the early returns, where the case sets
     * it itself.
     */
    @Override
    public void setAction(byte act) {
        setAnimId((byte) 0);
        switch (act) {
            case NPCAction.STAND:
                currentAnim = anim_id;
                setAngry(false);
                PlayGame.getInstance().level.getMap().setCollision(getPosX(), getPosY() + getRectColl().top + 30, this);
                break;
            case NPCAction.SHOCK:
                // A hit while inert (NPCAction.DIE) starts the revive (NPCAction.REVIVE). A hit
                // while armed (NPCAction.BEFORE_EXPLODE) returns the NPC to NPCAction.STAND without
                // registering it in the collision map.
                if (action == NPCAction.DIE) {
                    action = NPCAction.REVIVE;
                    currentAnim = 8;
                    return;
                }
                if (action == NPCAction.BEFORE_EXPLODE) {
                    action = NPCAction.STAND;
                    currentAnim = 0;
                    return;
                }
                setAngry(true);
                if (getMoveLeft())
                    currentAnim = (byte) (anim_id + 3);
                else
                    currentAnim = (byte) (anim_id + 1);
                break;
            // Moving frees the NPC's tile in the collision map.
            case NPCAction.MOVE:
                if (getMoveLeft()) {
                    currentAnim = (byte) (anim_id + 4);
                } else {
                    currentAnim = (byte) (anim_id + 2);
                }
                PlayGame.getInstance().level.getMap()
                        .clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
                break;
            // Jumping only changes the animation; the collision tile is left as it is.
            case NPCAction.JUMP:
                if (getMoveLeft()) {
                    currentAnim = (byte) (anim_id + 4);
                } else {
                    currentAnim = (byte) (anim_id + 2);
                }
                break;
            case NPCAction.PUSHED:
                if (action == NPCAction.BEFORE_EXPLODE) {
                    // Explode and blast the neighbouring tiles on both sides
                    action = NPCAction.EXPLODE;
                    currentAnim = 6;
                    // A side is blasted only when its tile blocks per checkCollision and holds no
                    // object item; that tile is cleared and its brick is shown at the NPC's y.
                    if (PlayGame.getInstance().level.getObjectItem(getPosX() + 60,
                            getPosY() + getRectColl().top + 30) == null
                            && PlayGame.getInstance().level.checkCollision(getPosX() + 60, getPosY() + getRectColl().top
                            + 30)) {
                        PlayGame.getInstance().level.clearTile(getPosX() + 60, getPosY() + getRectColl().top
                                + 30);
                        bricks[0].setX(getPosX() + 60);
                        bricks[0].setY(getPosY());
                        Log.i(TAG, "setAction: 0 EXPLODE, y: " + getPosY() + " y':  " + (getPosY() + getRectColl().top
                                + 30));
                        bricks[0].setEnable(true);
                    }
                    if (PlayGame.getInstance().level.getObjectItem(getPosX() - 60,
                            getPosY() + getRectColl().top + 30) == null
                            && PlayGame.getInstance().level.checkCollision(getPosX() - 60, getPosY()
                            + getRectColl().top + 30)) {
                        PlayGame.getInstance().level.clearTile(getPosX() - 60, getPosY() + getRectColl().top
                                + 30);
                        bricks[1].setX(getPosX() - 60);
                        bricks[1].setY(getPosY());
                        Log.i(TAG, "setAction: 0 EXPLODE, y: " + getPosY() + " y':  " + (getPosY() + getRectColl().top
                                + 30));
                        bricks[1].setEnable(true);
                    }
                    return;
                }
                // Pushing a standing NPC arms beginExplode, which updateMove consumes at the next
                // drop to enter NPCAction.BEFORE_EXPLODE.
                if (action == NPCAction.STAND) {
                    beginExplode = true;
                    Log.i(TAG, "setAction: beginExplode True");
                } else if (action == NPCAction.DIE)
                    return;
                setAngry(true);
                if (getMoveLeft())
                    currentAnim = (byte) (anim_id + 3);
                else
                    currentAnim = (byte) (anim_id + 1);
                break;
            case NPCAction.DROPPED:
                currentAnim = anim_id;
                PlayGame.getInstance().level.getMap()
                        .clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
                break;
            // Going inert frees its tile; Map_NPC.update has no DIE case, so it waits for a shock.
            case NPCAction.DIE:
                currentAnim = 7;
                PlayGame.getInstance().level.getMap()
                        .clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
                break;
            // Armed, it holds its tile in the collision map like a standing NPC.
            case NPCAction.BEFORE_EXPLODE:
                currentAnim = 9;
                setAngry(false);
                PlayGame.getInstance().level.getMap().setCollision(getPosX(), getPosY() + getRectColl().top + 30, this);
                break;
            case NPCAction.REVIVE:
                currentAnim = 8;
                break;
        }
        action = act;
    }

    @Override
    public void Paint(Canvas g, int x, int y) {
        // The parent's Paint is bypassed, so no angry overlay or paintStand is drawn; bricks are
        // painted on top with the same offsets.
        super.Paint(g, currentAnim, x, y);
        bricks[0].Paint(g, x, y);
        bricks[1].Paint(g, x, y);
    }

    @Override
    public void updateExplode() {
        // The explosion ends when getCurrentTime returns -1, unlike the 0 checked by the jump,
        // shock, push and revive handlers.
        if (getCurrentTime() == -1) {
            bricks[0].setEnable(false);
            bricks[1].setEnable(false);
            setAction(NPCAction.DIE);
            startMoved = false;
        }
    }

    @Override
    public void updateRevive() {
        // When getCurrentTime returns 0, the revive ends in STAND, and startMoved is cleared so
        // the next walk begins with a probe.
        if (getCurrentTime() == 0) {
            setAction(NPCAction.STAND);
            startMoved = false;
        }
    }
}
