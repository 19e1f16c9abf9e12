/*
 * Wraps a cMap as a layer and passes painting straight to it.
 */
package com.kn.loverobot.game.level;

import android.graphics.Canvas;

import com.kn.loverobot.core.IBaseLayer;

public class TiledLayer extends IBaseLayer {
    private cMap map;

    public cMap getMap() {
        return map;
    }

    public void setMap(cMap map) {
        this.map = map;
    }

    public void Paint(Canvas g, int offx, int offy) {
        // Throws if setMap has not been called first.
        map.Paint(g, offx, offy);
    }

    @Override
    public void destroy() {

    }
}
