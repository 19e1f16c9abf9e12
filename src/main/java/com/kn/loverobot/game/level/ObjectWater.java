/*
 * Drives a water object that adds or removes its map collision and turns an angry effect on or off
 * as its NPC action changes, and paints that effect over its animation.
 */
package com.kn.loverobot.game.level;

import android.graphics.Canvas;
import android.graphics.Point;

import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.NPCAction;
import com.kn.loverobot.game.state.PlayGame;

public class ObjectWater extends Map_NPC {
    public void setAction(byte action) {
        // Every action change restarts at animation 0.
        setAnimId((byte) 0);
        this.action = action;
        switch (this.action) {
            case NPCAction.DROPPED:
                // NPCAction.DROPPED removes this object's map collision; NPCAction.STAND registers
                // it again at the same point, 30 pixels below the top of its collision rect.
                PlayGame.getInstance().level.getMap().clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
                break;
            // On SHOCK only the angry flag changes; the map collision stays as it was.
            case NPCAction.SHOCK:
                setAngry(true);
                break;
            case NPCAction.STAND:
                setAngry(false);
                PlayGame.getInstance().level.getMap().setCollision(getPosX(), getPosY() + getRectColl().top + 30, this);
                break;
        }
    }

    public void update() {
        // Only PUSHED and DROPPED do work on each update; any other action waits for an outside
        // setAction.
        switch (action) {
            case NPCAction.PUSHED:
                updatePushed();
                break;

            case NPCAction.DROPPED:
                updateDropped();
                break;
        }
    }

    public void updatePushed() {
        // When the timer kept from the last paint reaches 0, the object switches to MOVE, and
        // setAction also resets the animation to 0.
        if (getCurrentTime() == 0) {
            setAction(NPCAction.MOVE);
        }
    }

    public void Paint(Canvas g, int offx, int offy) {
        super.Paint(g, getAnimId(), offx, offy);

        // The extra effect is drawn only while angry and in NPCAction.MOVE, JUMP or DROPPED.
        if (getAngry() && (action == NPCAction.MOVE || action == NPCAction.DROPPED
                || action == NPCAction.JUMP)) {
            // The effect is drawn 3 pixels left of the object, at the top of its collision rect.
            Data.m_arraySpriteObject[DefineData.SP_ROBOT_DIE].paintAnim(g, (byte) 1,
                    new android.graphics.Point(getPosX() + offx - 3, getPosY() + offy + getRectColl().top));
        }
    }
}
