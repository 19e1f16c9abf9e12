/*
 * Holds the animation state of one sprite-drawn level object: its sprite, current animation id, a
 * private copy of per-animation frame indexes, a frame timer and a collision rect. setSprite must
 * run before painting to fill the frame array. Each Paint draws the current frame at the object
 * position plus the offset, keeps the timer value the sprite returns, then replaces rectColl with
 * the sprite's collision rect for that frame, which checkArea tests points against.
 */
package com.kn.loverobot.game.level;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.kn.loverobot.contants.ActorAction;
import com.kn.loverobot.core.IBaseLayer;
import com.kn.loverobot.core.sprite.Asprite;
import com.kn.loverobot.game.actor.Actor;

public class ObjectLayer extends IBaseLayer {
    private static final String TAG = IBaseLayer.class.toString();

    /**
     * Starts at -1 until setAction is called; the four-argument Paint compares it with
     * ActorAction.DIE for actors.
     */
    public byte action = -1;
    protected Asprite sprite;
    protected int sprite_id;
    protected byte anim_id;
    protected byte[] m_lAnimFrameCurrent;
    protected boolean auto;
    public byte m_bCurrentTime;
    protected Rect rectColl = new Rect();
    protected int prevX;
    protected int prevY;
    public int GoY;

    public ObjectLayer() {
    }

    public void setSprite(Asprite sprite) {
        this.sprite = sprite;
        // Copies the sprite's frame indexes so objects sharing one sprite keep separate frame
        // positions; a null sprite throws here.
        m_lAnimFrameCurrent = new byte[sprite.m_lAnimFrameCurrent.length];
        System.arraycopy(sprite.m_lAnimFrameCurrent, 0, m_lAnimFrameCurrent, 0,
                m_lAnimFrameCurrent.length);
        m_bCurrentTime = 1;
    }

    public Asprite getSprite() {
        return sprite;
    }

    public int getSpriteId() {
        return sprite_id;
    }

    public void setSpriteId(int sprite_id) {
        this.sprite_id = sprite_id;
    }

    public byte getAnimId() {
        return anim_id;
    }

    public void setAnimId(byte anim_id) {
        this.anim_id = anim_id;
    }

    public Rect getRectColl() {
        return rectColl;
    }

    public void setRectColl(Rect rect) {
        this.rectColl = rect;
    }

    public int getPrevX() {
        return prevX;
    }

    public void setPrevX(int prevX) {
        this.prevX = prevX;
    }

    public int getPrevY() {
        return prevY;
    }

    public void setPrevY(int prevY) {
        this.prevY = prevY;
    }

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    public boolean getAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public byte getCurrentTime() {
        return m_bCurrentTime;
    }

    public void setCurrentTime(byte m_bCurrentTime) {
        this.m_bCurrentTime = m_bCurrentTime;
    }

    public byte[] getAnimFrameCurrent() {
        return m_lAnimFrameCurrent;
    }

    public void setlAnimFrameCurrent(byte[] iaAnimFrameCurrent) {
        this.m_lAnimFrameCurrent = iaAnimFrameCurrent;
    }

    public void Paint(Canvas g, int offx, int offy) {
        if (sprite == null) {
            return;
        }
        // The value paintAnim returns becomes the timer for the next call, so the timer and the
        // frame entry for anim_id carry over between frames.
        m_bCurrentTime = sprite.paintAnim(g, anim_id, m_lAnimFrameCurrent, m_bCurrentTime,
                new Point(offx + getPosX(), offy + getPosY()));

        // Runs after drawing so the collision rect matches the frame just painted; anim_id must be
        // a valid index into the frame array.
        rectColl = sprite.getColRect(anim_id, m_lAnimFrameCurrent[anim_id]);
    }

    public void Paint(Canvas g, byte iAnim, int offx, int offy) {
        if (sprite == null) {
            return;
        }
        // Only actors use the overload with a flag: a dying actor passes false, and any other
        // action passes true. Other objects use the plain call.
        if (this instanceof Actor) {
            Log.i(TAG, "Paint: actor");
            // ActorAction.DIE: the actor is dying
            if (this.action == ActorAction.DIE) {
                Log.i(TAG, "Paint: actor Die");
                m_bCurrentTime = sprite.paintAnim(g, iAnim, m_lAnimFrameCurrent, m_bCurrentTime,
                        new Point(offx + getPosX(), offy + getPosY()), false);
            } else {
                m_bCurrentTime = sprite.paintAnim(g, iAnim, m_lAnimFrameCurrent, m_bCurrentTime,
                        new Point(offx + getPosX(), offy + getPosY()), true);
            }
        } else {
            m_bCurrentTime = sprite.paintAnim(g, iAnim, m_lAnimFrameCurrent, m_bCurrentTime,
                    new Point(offx + getPosX(), offy + getPosY()));
        }

        // Indexes by iAnim, not anim_id, so the collision rect follows the animation that was
        // passed in.
        rectColl = sprite.getColRect(iAnim, m_lAnimFrameCurrent[iAnim]);
    }

    public boolean checkArea(int px, int py) {
        // Left, top and bottom edges are inclusive and the right edge is exclusive: at position
        // (100, 50) with a rect of left 4, top 2, width 20, height 30, x hits 104 to 123 and y
        // hits 52 to 82.
        if (getPosX() + getRectColl().left <= px && getPosY() + getRectColl().top <= py
                && px < getPosX() + getRectColl().left + getRectColl().width()
                && py <= getPosY() + getRectColl().top + getRectColl().height())
            return true;
        return false;
    }
}
