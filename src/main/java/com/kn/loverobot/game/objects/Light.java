/*
 * Plays the ObjectLayer animation, counting paints that end with a timer of -1; after ten, a timer
 * of 0 draws one fixed frame instead.
 */
package com.kn.loverobot.game.objects;

import android.graphics.Canvas;
import android.graphics.Point;

import com.kn.loverobot.game.level.ObjectLayer;

public class Light extends ObjectLayer {
	private byte count;

	@Override
	public void Paint(Canvas g, int left, int top) {
		if (getSprite() == null) return;
		if (m_bCurrentTime == 0 && count >= 10)
			getSprite().paintFrame(g, getAnimId(),
					new Point(left + getPosX(), top + getPosY()));
		else {
			super.Paint(g, left, top);
			if (m_bCurrentTime == -1) count++;
		}
	}
}
