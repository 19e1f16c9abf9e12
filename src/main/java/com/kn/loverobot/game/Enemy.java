/*
 * An enemy that walks the road polyline in mapdata.roadX/roadY, starting with a 20-pixel box
 * centred on its first point. Each update moves the box by speedX/speedY until its centre is
 * within EPSILON of the current waypoint on both axes. It then advances to the next waypoint and
 * recomputes the heading with calcDirection. draw plays the sprite animation at the box centre,
 * contain tests a point against the box, and lossHP marks the enemy disposed once hp reaches zero.
 */
package com.kn.loverobot.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.kn.loverobot.contants.mapdata;
import com.kn.loverobot.core.sprite.Asprite;

public class Enemy {
	/**
	 * Both axis distances must be strictly below this for a waypoint to count as reached.
	 */
	private static final int EPSILON = 1;
	private double left;
	private double top;
	private double cx; // center x
	private double cy; // center y
	private double right;
	private double bottom;
	private double speedX;
	private double speedY;
	private int currentPoint;
	private boolean disposed;

	private int hp;
	private Asprite sprite;
	/**
	 * @uml.property  name="m_lAnimFrameCurrent"
	 */
	private byte[] m_lAnimFrameCurrent;
	/**
	 * @uml.property  name="m_bCurrenttime"
	 */
	public byte m_bCurrenttime;

	public Enemy(Asprite sprite) {

		this.sprite = sprite;

		// The sprite's frame array is copied so that this enemy advances its own animation state
		// instead of the sprite's.
		m_lAnimFrameCurrent = new byte[sprite.m_lAnimFrameCurrent.length];

		System.arraycopy(sprite.m_lAnimFrameCurrent, 0, m_lAnimFrameCurrent, 0,
				m_lAnimFrameCurrent.length);
		m_bCurrenttime = 1;
		left = mapdata.roadX[0] - 10;
		top = mapdata.roadY[0] - 10;
		cx = mapdata.roadX[0];
		cy = mapdata.roadY[0];
		right = mapdata.roadX[0] + 10;
		bottom = mapdata.roadY[0] + 10;

		// Composite speed
		speed = 1;
		speedX = 0;
		speedY = 0;
		// Off the first point
		currentPoint = 0;
		hp = 100;
	}

	private int speed;

	/**
	 * Sets the velocity from (cx, cy) toward the current waypoint with magnitude speed; for a
	 * waypoint 3 right and 4 down at speed 1, speedX is 0.6 and speedY is 0.8.
	 */
	public void calcDirection(double cx, double cy) {
		double dx = mapdata.roadX[currentPoint] - cx;
		double dy = mapdata.roadY[currentPoint] - cy;

		double angle = Math.atan2(dy, dx);
		speedX = Math.cos(angle) * speed;
		speedY = Math.sin(angle) * speed;

	}

	public void draw(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(Color.RED);
		// paintAnimActor returns the updated frame timer, which is stored for the next draw.
		m_bCurrenttime = sprite.paintAnimActor(canvas, (byte) 0,
				m_lAnimFrameCurrent, m_bCurrenttime, new Point((int) left + 10,
						(int) top + 10));

	}

	public void update() {
		int px = mapdata.roadX[currentPoint];
		int py = mapdata.roadY[currentPoint];
		// The centre is taken from the top-left corner plus half of the 20-pixel box.
		double ecx = left + 10;
		double ecy = top + 10;
		if (Math.abs((ecx - px)) < EPSILON && Math.abs((ecy - py)) < EPSILON) {
			// At the last waypoint the index and velocity stay unchanged, and because the centre
			// is already within EPSILON the enemy stops moving.
			if (currentPoint < mapdata.roadX.length - 1) {
				currentPoint++;
				calcDirection(ecx, ecy);
			}
		} else {
			// All edges and the centre shift by the same step, so the box stays 20 pixels wide and
			// centred.
			left += speedX;
			top += speedY;

			cx += speedX;
			cy += speedY;

			right += speedX;
			bottom += speedY;
		}
	}

	public boolean contain(double shX, double shY) {

		// Bounds are inclusive, so a point exactly on an edge counts as inside.
		return (left <= shX) && (top <= shY) && (right >= shX)
				&& (bottom >= shY);

	}

	/**
	 * @return  the disposed
	 * @uml.property  name="disposed"
	 */
	public boolean isDisposed() {
		return disposed;
	}

	/**
	 * @param disposed  the disposed to set
	 * @uml.property  name="disposed"
	 */
	public void setDisposed(boolean disposed) {
		this.disposed = disposed;
	}

	/**
	 * @return  the hP
	 * @uml.property  name="hP"
	 */
	public int getHP() {
		return hp;
	}

	/**
	 * @param hP  the hP to set
	 * @uml.property  name="hP"
	 */
	public void setHP(int hp) {
		this.hp = hp;
	}

	public void lossHP(int loss) {
		// hp may go below zero, and once disposed is set here it is never cleared by this method.
		hp -= loss;
		if (hp <= 0) {
			disposed = true;
		}
	}
	
	public double getCX() {
		return cx;
	}
	
	public double getCY() {
		return cy;
	}
	
}
