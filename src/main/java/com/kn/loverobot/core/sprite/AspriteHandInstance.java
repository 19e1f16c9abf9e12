/*
 * Gives one shared Asprite its own position, animation id, visibility flag and frame state, so
 * several copies can be drawn and animated separately. Paint draws the current animation at the
 * caller's origin plus this offset and keeps the timer that paintAnim returns for the next call.
 * checkArea hit-tests a point against a collision rect read once at construction.
 */
package com.kn.loverobot.core.sprite;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class AspriteHandInstance {
    private final Asprite sprite;
    private boolean isShow;
    private int x, y;
    private byte anim_id;

    public AspriteHandInstance(Asprite m_Asprite) {
        this.sprite = m_Asprite;
        anim_id = 0;

        // This instance keeps its own copy of the sprite's current-frame array and hands it to
        // paintAnim on every Paint in place of the sprite's array.
        m_lAnimFrameCurrent = new byte[m_Asprite.m_lAnimFrameCurrent.length];
        System.arraycopy(m_Asprite.m_lAnimFrameCurrent, 0, m_lAnimFrameCurrent, 0, m_lAnimFrameCurrent.length);

        m_bCurrentTime = 1;

        // Read once for animation 0, so setAnimId does not refresh it.
        rectColl = sprite.getColRect(anim_id, (byte) 1);

        isShow = false;
    }

    public boolean IsShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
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

    private final byte[] m_lAnimFrameCurrent;
    public byte m_bCurrentTime;

    public void Paint(Canvas g, int _x, int _y) {
        if (sprite == null || !isShow) return;
        m_bCurrentTime = sprite.paintAnim(g, anim_id, m_lAnimFrameCurrent, m_bCurrentTime,
                new Point(_x + x, _y + y));
    }

    private final Rect rectColl;

    public boolean checkArea(int _x, int _y) {
        // A hidden instance never hits. For example, x=10, left=2 and width=20 accept _x from 12
        // to 32, while the top edge is excluded by the strict less-than.
        return isShow && (x + rectColl.left <= _x) && (y + rectColl.top < _y) && (_x <= x + rectColl.left + rectColl.width())
                && (_y <= y + rectColl.top + rectColl.height());
    }
}
