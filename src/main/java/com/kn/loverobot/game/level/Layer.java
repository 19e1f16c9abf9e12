package com.kn.loverobot.game.level;

/**
 * A layer header from the level file; its children are placed relative to posx, posy.
 */
public class Layer {
    private String name;
    private int id;
    private String desc;
    /**
     * Origin of the layer's children: a child at x 10 in a layer with posx 50 sits at 60.
     */
    private int posx;
    private int posy;

    public void setName(String name) {
        this.name = name;
    }

    public void setID(int id) {
        this.id = id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPosx() {
        return posx;
    }

    public void setPosx(int posx) {
        this.posx = posx;
    }

    public int getPosy() {
        return posy;
    }

    public void setPosy(int posy) {
        this.posy = posy;
    }
}
