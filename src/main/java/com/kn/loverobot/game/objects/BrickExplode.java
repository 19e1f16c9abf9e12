/*
 * Plays a one-shot brick explosion at a fixed position using the shared explosion sprite. Each
 * instance copies the sprite's frame cursors so it advances its own frames, and stays invisible
 * until setEnable(true). Paint draws at the position offset by left and top, then stores the timer
 * that paintAnim returns for the next call.
 */
package com.kn.loverobot.game.objects;

import android.graphics.Canvas;
import android.graphics.Point;

import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.sprite.Asprite;

public class BrickExplode {
	private static final String TAG = BrickExplode.class.toString();

	private int x;
	private int y;
	private Asprite sprite;
	private byte[] m_lAnimFrameCurrent;
	public byte m_bCurrentTime;
	public boolean enable;

	public BrickExplode(int x, int y) {
		// Sprite slot SP_BRICK_EXPLODE is loaded on first use and then shared by every explosion through Data.
		if (Data.m_arraySpriteObject[DefineData.SP_BRICK_EXPLODE] == null)
			Load.loadObject(DefineData.SP_BRICK_EXPLODE);
		sprite = Data.m_arraySpriteObject[DefineData.SP_BRICK_EXPLODE];
		// A private copy keeps several explosions on screen from moving each other's frame
		// positions.
		m_lAnimFrameCurrent = new byte[sprite.m_lAnimFrameCurrent.length];
		System.arraycopy(sprite.m_lAnimFrameCurrent, 0, m_lAnimFrameCurrent, 0,
				m_lAnimFrameCurrent.length);
		m_bCurrentTime = 1;
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void Paint(Canvas g, int left, int top) {
		if (!enable) return;
		m_bCurrentTime = sprite.paintAnim(g, (byte) 0, m_lAnimFrameCurrent,
				m_bCurrentTime, new Point(x + left, y + top));
		// A timer of -1 ends the explosion, so later Paint calls return at once.
		if (m_bCurrentTime == -1)
			setEnable(false);
	}
}
