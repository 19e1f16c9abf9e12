package com.kn.loverobot.game.level;

import android.graphics.Canvas;
import android.graphics.Point;

import com.kn.loverobot.contants.Data;
import com.kn.loverobot.game.state.PlayGame;

public class ObjectWater extends Map_NPC {
    /**
     * Every action change resets the animation to 0 before the action-specific work runs.
     */
    public void setAction(byte action) {
        setAnimId((byte) 0);
        this.action = action;
        switch (this.action) {
            case 5:
                // Action 5 removes this object's map collision; action 0 registers it again at the
                // same point, 30 pixels below the top of its collision rect.
                PlayGame.getInstance().level.getMap().clearCollision(getPosX(), getPosY() + getRectColl().top + 30);
                break;
            case 3:
                setAngry(true);
                break;
            case 0:
                setAngry(false);
                PlayGame.getInstance().level.getMap().setCollision(getPosX(), getPosY() + getRectColl().top + 30, this);
                break;
        }
    }

    public void update() {
        switch (action) {
            case 4:
                updatePushed();
                break;

            case 5:
                updateDropped();
                break;
        }
    }

    public void updatePushed() {
        // A frame time of 0 ends the push and moves the object to action 1.
        if (getCurrentTime() == 0) {
            setAction((byte) 1);
        }
    }

    public void Paint(Canvas g, int offx, int offy) {
        super.Paint(g, getAnimId(), offx, offy);

        // The extra effect is drawn only while angry and in action 1, 2 or 5.
        if (getAngry() && (action == 1 || action == 5
                || action == 2)) {
            Data.m_arraySpriteObject[11].paintAnim(g, (byte) 1,
                    new android.graphics.Point(getPosX() + offx - 3, getPosY() + offy + getRectColl().top));
        }
    }
}
