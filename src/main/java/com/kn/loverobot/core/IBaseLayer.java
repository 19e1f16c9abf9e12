package com.kn.loverobot.core;

import android.graphics.Canvas;

/**
 * Base of the level layers: a name, id and description from the level file and a position in
 * world coordinates.
 */
public abstract class IBaseLayer {
    protected String name;
    protected int id;
    protected String desc;
    /**
     * posX and posY are world coordinates; Paint adds the offset passed in, not a scale.
     */
    protected int posX;
    protected int posY;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    /**
     * Draws the layer with the world moved by offx, offy.
     */
    public abstract void Paint(Canvas g, int offx, int offy);

    /**
     * Empty by default, so a layer that holds nothing to free need not override it.
     */
    public void destroy() {
    }
}
