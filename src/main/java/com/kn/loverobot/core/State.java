/*
 * Defines the base for a screen state that keeps the State passed to its constructor in m_sOwned.
 * Subclasses must implement update, paint, init, destroy and drawDialog. The touch, pause, resume,
 * size and sound hooks do nothing by default, and back returns false. setDialog and setShowDialog
 * store which dialog to show and whether it is visible.
 */
package com.kn.loverobot.core;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class State {
	public abstract void update();

	public  void Touch(int x ,int y){};

	public void TouchEvent(final MotionEvent event) {
	};

	public abstract void paint(Canvas g);

	public void setStopSoundBG() {
	}

	protected State m_sOwned;
	protected byte m_bCurrentState = 0;
	protected State m_sSubSl = null;
	protected long m_lStarttime = 0;
	protected byte m_bDialog = 0;
	protected boolean m_bShowDialog;
	protected byte m_bLang=0;

	public State(State parentSl) {
		m_sOwned = parentSl;
	}

	public abstract void init();

	public void onPause() {
	}

	public void onResume() {
	}

	public void onSize() {
	}

	public boolean back() {
		return false;
	};

	public abstract void destroy(boolean nextStateIsNull);

	public abstract void drawDialog(Canvas g);

	public void setShowDialog(boolean bShow) {
		m_bShowDialog = bShow;
	}

	public void setDialog(byte bDialog) {
		m_bDialog = bDialog;
	}

}
