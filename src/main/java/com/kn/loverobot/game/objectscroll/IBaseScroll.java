/*
 * Scrolls a row of bitmaps horizontally across the screen. Update waits until timewaitting
 * milliseconds have passed since timestart, then moves posx by dx each call; when posx reaches the
 * screen width, the next image leads and posx returns to 0. Paint draws the leading image at posx
 * and each following image to its left. lImages must be set, as ScrollSmoke does, before either
 * method runs.
 */
package com.kn.loverobot.game.objectscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.kn.loverobot.contants.Defines;

public class IBaseScroll {
	private int posx, dx, y;
	private int imageCurrent;
	private long timestart;
	private int timewaitting;
	protected Bitmap[] lImages;

	public int getPosX() {
		return posx;
	}

	public void setPosX(int posx) {
		this.posx = posx;
	}

	public int getDx() {
		return dx;
	}

	public void setDx(int dx) {
		this.dx = dx;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getImageCurrent() {
		return imageCurrent;
	}

	public void setImageCurrent(int imageCurrent) {
		this.imageCurrent = imageCurrent;
	}

	public long getTimestart() {
		return timestart;
	}

	public void setTimestart(long timestart) {
		this.timestart = timestart;
	}

	public int getTimewaitting() {
		return timewaitting;
	}

	public void setTimewaitting(int timewaitting) {
		this.timewaitting = timewaitting;
	}

	public IBaseScroll() {}

	public void Update() {
		// With an empty array this returns before the modulo below could divide by zero.
		if (imageCurrent >= lImages.length) return;
		long acctime = System.currentTimeMillis() - timestart;
		if (acctime < timewaitting) return;
		posx += dx;
		if (posx >= Defines.SCREEN_W) {
			imageCurrent = (imageCurrent + 1) % lImages.length;
			posx = 0;
		}
	}

	public void Paint(Canvas g, int left, int top) {
		int width = 0;
		if (imageCurrent >= lImages.length) return;
		int index;
		for (int i = 0; i < lImages.length; i++) {
			index = (imageCurrent + i) % lImages.length;
			// Each image is placed just left of the one before; with widths 100 and 80 and posx
			// 50, image 1 is drawn at x = 50 - 80 = -30.
			if (i > 0) width += lImages[index].getWidth();
			g.drawBitmap(lImages[index], posx + left - width, y + top, null);
		}
	}
}
