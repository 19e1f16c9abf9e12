/*
 * Builds a scroll at row y that moves dx per update after wait milliseconds from construction,
 * with bitmaps loaded from the images folder.
 */
package com.kn.loverobot.game.objectscroll;

import android.graphics.Bitmap;

import com.kn.loverobot.core.Load;

public class ScrollSmoke extends IBaseScroll {

	public ScrollSmoke(int y, int dx, int wait, String[] lstr) {
		setY(y);
		setDx(dx);
		setTimewaitting(wait);
		setTimestart(System.currentTimeMillis());
		loadImage(lstr);
	}

	public void loadImage(String[] lstr) {
		lImages = new Bitmap[lstr.length];
		// An exception ends the loop early, leaving the remaining slots null.
		try {
			for (int i = 0; i < lstr.length; i++) {
				lImages[i] = Load.loadImage("images/" + lstr[i]);
			}
		} catch (Exception e) {
		}
	}
}
