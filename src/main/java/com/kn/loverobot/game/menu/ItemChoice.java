package com.kn.loverobot.game.menu;

/**
 * Invisible tap area, set each frame to the bounds of the chapter image shown in the level choice.
 */
public class ItemChoice {
    /**
     * Set again every frame, so a tap is tested against the bounds last drawn.
     */
    private int x, y;
    private int width, height;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Right and bottom edges are exclusive, so an area with no size set yet never hits.
     */
    public boolean checkArea(int px, int py) {
        // With x 100 and width 50, px 100 to 149 hit and 150 does not.
        return x <= px && y <= py && px < x + width && py < y + height;
    }
}
