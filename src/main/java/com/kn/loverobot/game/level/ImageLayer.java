package com.kn.loverobot.game.level;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.kn.loverobot.core.IBaseLayer;

/**
 * Background picture of a level, drawn with its top left corner at its position.
 */
public class ImageLayer extends IBaseLayer {
    private Bitmap image;

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void Paint(Canvas g, int offx, int offy) {
        // A layer whose image was never set draws nothing.
        if (image == null) return;
        // World position plus offset: posX 100 with offx -40 draws at x 60.
        g.drawBitmap(image, offx + getPosX(), offy + getPosY(), null);
    }
}
