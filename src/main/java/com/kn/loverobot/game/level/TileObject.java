/*
 * Describes one placed map tile: its position, palette index, sprite id, flag and collision byte,
 * a collision rect and an optional attached object. Paint draws the palette tile from the shared
 * sprite table. PaintCollision outlines the collision box in red, and checkArea tests a point
 * against that box.
 */
package com.kn.loverobot.game.level;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.kn.loverobot.contants.Data;

public class TileObject {
    private int x, y;
    private int tilePalette;
    private byte tileFlag;
    private Rect rectColl;
    private byte sprite_id;
    private ObjectLayer objectItem;
    private byte collision;

    public TileObject() {
        // The default tile gets an empty rect so PaintCollision and checkArea have a size to read.
        rectColl = new Rect();
    }

    public TileObject(int tilePalette, byte tileFlag, byte sprite_id, int x, int y, byte collision, Rect rectColl) {
        this.tilePalette = tilePalette;
        this.tileFlag = tileFlag;
        this.sprite_id = sprite_id;
        this.x = x;
        this.y = y;
        this.collision = collision;
        // The rect is kept as given, not copied.
        this.rectColl = rectColl;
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

    public int getTilePalette() {
        return tilePalette;
    }

    public void setTilePalette(int tilePalette) {
        this.tilePalette = tilePalette;
    }

    public byte getTileFlag() {
        return tileFlag;
    }

    public void setTileFlag(byte tileFlag) {
        this.tileFlag = tileFlag;
    }

    public ObjectLayer getObjectItem() {
        return objectItem;
    }

    public void setObjectItem(ObjectLayer objectItem) {
        this.objectItem = objectItem;
    }

    public Rect getRectColl() {
        return rectColl;
    }

    public void setRectColl(Rect rectColl) {
        this.rectColl = rectColl;
    }

    public byte getSpriteId() {
        return sprite_id;
    }

    public void setSpriteId(byte sprite_id) {
        this.sprite_id = sprite_id;
    }

    public byte getCollision() {
        return collision;
    }

    public void setCollision(byte collision) {
        this.collision = collision;
    }

    public void Paint(Canvas g, int offx, int offy) {
        // Sprite id 0 or palette 0 means nothing is drawn. The palette is 1-based, so tilePalette
        // 3 draws tile 2 of the sprite.
        if (sprite_id > 0 && sprite_id < Data.m_arraySpriteObject.length && tilePalette > 0) {
            Data.m_arraySpriteObject[sprite_id].paintTile(g, tilePalette - 1, 0, offx + x, offy + y);
        }
    }

    public void PaintCollision(Canvas g, int offx, int offy) {
        Paint p = new Paint();
        p.setColor(Color.RED);
        p.setStyle(Paint.Style.STROKE);
        // The right edge is pulled in by 1 pixel while the bottom edge is not.
        g.drawRect(new Rect(offx + x, offy + y, offx + x + rectColl.width() - 1, offy + y + rectColl.height()), p);
    }

    public boolean checkArea(int px, int py) {
        // All four edges are inclusive: at (32, 64) with a 32 by 32 rect, x from 32 to 64 and y
        // from 64 to 96 all hit.
        if (x <= px && y <= py && px <= x + rectColl.width() && py <= y + rectColl.height())
            return true;
        return false;
    }
}
