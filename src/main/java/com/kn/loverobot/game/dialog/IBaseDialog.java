package com.kn.loverobot.game.dialog;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Base of the dialogs drawn inside PlayGame. status follows StatusDialog: 0 opening, 1 opened,
 * 2 closing, 3 closed.
 */
public abstract class IBaseDialog {
	/**
	 * Protected so subclasses step it through the states directly; other classes go through
	 * setStatus.
	 */
	protected byte status;
	/**
	 * Size of the dialog, set and read only through the accessors.
	 */
	private int w, h;

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public abstract void initMenu();

	public abstract void paint(Canvas canvas);

	public abstract void Update();

	public abstract void TouchEvent(MotionEvent event);
}
