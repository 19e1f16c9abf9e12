/*
 * Makes a standing NPC cast a light column upward whose height hLight is measured from the level,
 * and gives that span to actors. updateStand measures hLight when needed, paintStand draws the
 * column, and updateActor hands an actor its y range inside the column and asks for a new
 * measurement.
 */
package com.kn.loverobot.game.level;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.kn.loverobot.contants.ActorAction;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.Utils;
import com.kn.loverobot.core.sprite.Asprite;
import com.kn.loverobot.game.actor.Actor;
import com.kn.loverobot.game.state.PlayGame;

public class NPC_Teleporter extends Map_NPC {
    private static final String TAG = NPC_Teleporter.class.toString();
    private int hLight;
    private Asprite spriteLight;

    /**
     * Set by updateActor or setUpdateHL to force updateStand to measure again; cleared after
     * measuring.
     */
    private boolean updateHL;

    public NPC_Teleporter() {
        // The light sprite is loaded into the shared Data table on first use; later teleporters
        // reuse that entry.
        if (Data.m_arraySpriteObject[DefineData.SP_LIGHT_NPC] == null)
            Load.loadObject(DefineData.SP_LIGHT_NPC);
        spriteLight = Data.m_arraySpriteObject[DefineData.SP_LIGHT_NPC];
        updateHL = false;
    }

    public Asprite getSpriteLight(){
        return spriteLight;
    }

    public void setSpriteLight(Asprite s) {
        spriteLight = s;
    }

    public int getHLight(){
        return hLight;
    }

    public void setHLight(int hleight) {
        hLight = hleight;
    }

    @Override
    public void updateActor(Actor act) {
        act.setActionLight(true);
        act.setGoYMin(getPosY() - hLight - 2);
        act.setGoYMax(getPosY() - 2);
        updateHL = true;
    }

    @Override
    public void paintStand(Canvas g, int transX, int transY) {
        // The clip is a 60-pixel column centred on transX, from hLight above to LIGHT_NPC_OH
        // below; the translucent fill is drawn under and over the sprite, and save/restore removes
        // the clip afterwards.
        if (hLight > 0) {
            g.save();
            Utils.SetClip(g, transX - 30, transY - hLight, 60, hLight + Defines.LIGHT_NPC_OH);
            Paint p = new Paint();
            Rect light = new Rect(transX - 30, transY - hLight, transX - 30 + 60, transY + Defines.LIGHT_NPC_OH);
            p.setColor(Defines.COLOR_FILL);
            p.setStyle(Paint.Style.FILL);
            p.setAlpha(Defines.LIGHT_NPC_ALPHA);
            g.drawRect(light, p);
            spriteLight.paintAnim(g, (byte) 0, new Point(transX, transY));
            g.drawRect(light, p);
            g.restore();
        }
    }

    @Override
    public void updateStand() {
        // Recompute the light height when it is unset, the NPC moved, or an update was requested
        if (!(hLight != 0 && getPrevY() == getPosY() && getPrevX() == getPosX() && !updateHL) && PlayGame.getInstance().mika.getAction() != ActorAction.SCROLL_H && PlayGame.getInstance().nina.getAction() != ActorAction.SCROLL_H) {
            // Skipped while either actor is in SCROLL_H. The probe point is 30 pixels right of the
            // rect's left edge and 90 above posY; storing prev x and y lets later calls skip until
            // the NPC moves.
            hLight = PlayGame.getInstance().level.getHLight(getPosX() + getRectColl().left + 30,
                    getPosY() - 90);
            if (getPrevY() != getPosY()) {
                setPrevY(getPosY());
            }
            if (getPrevX() != getPosX()) {
                setPrevX(getPosX());
            }
            updateHL = false;
        }
        Log.i(TAG, "updateStand: " + hLight + ",posY: " + getPosY() + ",prevY: " + getPrevY());
    }

    /**
     * Adjusts the height without a new measurement; it lasts until the NPC moves or updateHL is
     * set.
     */
    public void updateHLight(int delta){
        hLight += delta;
    }

    public boolean isUpdateHL() {
        return updateHL;
    }

    public void setUpdateHL(boolean b) {
        updateHL = b;
    }
}
