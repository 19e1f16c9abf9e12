/*
 * Draws a rectangular text button with a focus flag and tests touches against it. paint fills the
 * rectangle yellow with red text when focused, and grey with white text otherwise, using Utils.
 * checkArea reports whether a point lies inside the rectangle.
 */
package com.kn.loverobot.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class IBaseButton {

    private int x;
    private int y;
    private int w;
    private int h;
    private String text;
    private boolean focus;

    public IBaseButton(int x, int y, int w, int h,String nameButton) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.text = nameButton;
        focus = false;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean getFocus() {
        return this.focus;
    }

    public void paint(Canvas g) {
        if (focus){
            Utils.FillRect(g,x,y,w,h,Color.YELLOW);
            // The text is centred horizontally on the button, and the +5 moves its baseline just
            // below the vertical middle.
            Utils.DrawString(g,text,x+(w>>1),y+(h>>1)+5,Paint.Align.CENTER,Color.RED);
        }else {
            Utils.FillRect(g,x,y,w,h,Color.GRAY);
            Utils.DrawString(g,text,x+(w>>1),y+(h>>1)+5,Paint.Align.CENTER,Color.WHITE);
        }
    }

    public boolean checkArea(int xClick, int yClick) {
        // The right edge is exclusive but the bottom edge is inclusive: with y=10 and h=20, a
        // click at y=30 counts, while a click at x+w does not.
        if (x <= xClick && y <= yClick && xClick < (x + w) && yClick <= (y + h)) {
            return true;
        }
        return false;
    }

}
