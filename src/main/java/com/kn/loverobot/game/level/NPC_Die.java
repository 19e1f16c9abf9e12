/*
 * Runs an NPC that only reacts to pushes and drops: setAction resets the animation id to 0 on
 * every change and keeps the standing, shock and drop side effects, and update advances only those
 * two states.
 */
package com.kn.loverobot.game.level;

import android.graphics.Canvas;
import android.graphics.Point;

import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.NPCAction;
import com.kn.loverobot.game.state.PlayGame;

public class NPC_Die extends Map_NPC {

    /**
     * STAND registers the collision tile, SHOCK sets anger and DROPPED frees the tile; every other
     * action is only stored.
     */
    @Override
    public void setAction(byte act) {
        setAnimId((byte) 0);
        action = act;

        switch (action) {
            case NPCAction.STAND:
                setAngry(false);
                PlayGame.getInstance().level.getMap().setCollision(getPosX(), getPosY() + getRectColl().top + 30, this);
                break;
            case NPCAction.SHOCK:
                setAngry(true);
                break;
            case NPCAction.DROPPED:
                PlayGame.getInstance().level.getMap().clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
                break;
        }
    }

    /**
     * Only PUSHED and DROPPED advance; once updatePushed sets MOVE, nothing here moves the NPC
     * further.
     */
    @Override
    public void update() {
        switch (action) {
            case NPCAction.PUSHED:
                updatePushed();
                break;
            case NPCAction.DROPPED:
                updateDropped();
                break;
        }
    }

    @Override
    public void updatePushed() {
        if (getCurrentTime() == 0) {
            setAction(NPCAction.MOVE);
        }
    }

    @Override
    public void Paint(Canvas g, int transX, int transY) {
        // Paints animation id 0, which setAction always sets, instead of currentAnim.
        super.Paint(g, getAnimId(), transX, transY);
        // The angry overlay here uses sprite DefineData.SP_ROBOT_DIE, animation 1.
        if (getAngry() && (action == NPCAction.MOVE || action == NPCAction.DROPPED || action == NPCAction.JUMP)) {
            Data.m_arraySpriteObject[DefineData.SP_ROBOT_DIE].paintAnim(g, (byte) 1,
                    new Point(getPosX() + transX - 3, getPosY() + transY + getRectColl().top));
        }
    }
}
