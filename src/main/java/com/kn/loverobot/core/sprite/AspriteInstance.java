/*
 * Same per-instance wrapper around a shared Asprite but with no visibility flag. Paint draws
 * whenever a sprite is set, and checkArea hit-tests a point against the collision rect taken at
 * construction.
 */
package com.kn.loverobot.core.sprite;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class AspriteInstance {
    private Asprite sprite;
    private int x;
    private int y;
    private byte anim_id;

    public AspriteInstance(Asprite m_Asprite) {
        super();
        sprite = m_Asprite;
        anim_id = 0;
        // paintAnim receives this copy, not the sprite's own array.
        m_lAnimFrameCurrent = new byte[m_Asprite.m_lAnimFrameCurrent.length];
        System.arraycopy(m_Asprite.m_lAnimFrameCurrent, 0, m_lAnimFrameCurrent, 0, m_lAnimFrameCurrent.length);

        m_bCurrentTime = 1;

        rectColl = sprite.getColRect(anim_id, (byte) 1);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public byte getAnimId() {
        return anim_id;
    }

    public void setAnimId(byte _anim_id) {
        this.anim_id = _anim_id;
    }

    private byte[] m_lAnimFrameCurrent;
    public byte m_bCurrentTime;

    public void Paint(Canvas g, int _x, int _y) {
        if (sprite == null) return;
        // The byte returned here becomes the time passed in on the next call.
        m_bCurrentTime = sprite.paintAnim(g, anim_id, m_lAnimFrameCurrent, m_bCurrentTime,
                new Point(_x + x, _y + y));
    }

    private Rect rectColl;

    public boolean checkArea(int _x, int _y) {
        // Left, right and bottom edges are inclusive and the top edge exclusive. The rect belongs
        // to animation 0, whatever anim_id is now.
        return (x + rectColl.left <= _x) && (y + rectColl.top < _y) && (_x <= x + rectColl.left + rectColl.width()) && (_y <= y + rectColl.top + rectColl.height());
    }
}
