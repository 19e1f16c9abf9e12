/*
 * Base class for bullets that fly toward a target Map_NPC. While live, Update adds speedX/speedY
 * to the position each frame and calls collision. Reaching the target's area plays a sound, runs
 * the subclass's process and disposes the bullet. Hitting level geometry disposes it and ends the
 * shot at once. After a target hit, Update waits until the target enters one of the listed action
 * states, then sets endShoot and clears the target's auto flag.
 */
package com.kn.loverobot.game;

import android.graphics.Canvas;
import android.graphics.Point;

import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.contants.NPCAction;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.game.level.Map_NPC;
import com.kn.loverobot.game.state.PlayGame;

public abstract class IBaseBullet {
	protected int sprite_id;
	protected byte anim_id;
	protected double cx, cy;
	/**
	 * Movement uses only speedX/speedY, so changing this alone does not alter a bullet's path.
	 */
	protected int speed = Defines.SPEED_BULLET;
	protected double speedX, speedY;
	protected boolean disposed = false;
	protected Map_NPC npc;
	/**
	 * This is separate from disposed: after a target hit the bullet is disposed, but this stays
	 * false until the target reaches a listed action state.
	 */
	protected boolean endShoot;  
	
	public int getSpeed() {
		return speed;
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	public double getSpeedX() {
		return speedX;
	}
	
	public void setSpeedX(double speedX) {
		this.speedX = speedX;
	}
	
	public double getSpeedY() {
		return speedY;
	}
	
	public void setSpeedY(double speedY) {
		this.speedY = speedY;
	}
	
	public int getSpriteId() {
		return sprite_id;
	}
	
	public void setSpriteId(int id_sprite) {
		this.sprite_id = id_sprite;
	}
	
	public byte getAnimId() {
		return anim_id;
	}
	
	public void setAnimId(byte id_anim) {
		this.anim_id = id_anim;
	}
	
	public double getCX() {
		return cx;
	}

	public void setCX(double cx) {
		this.cx = cx;
	}

	public double getCY() {
		return cy;
	}

	public void setCY(double cy) {
		this.cy = cy;
	}
	
	public boolean getDisposed() {
		return disposed;
	}
	
	public void setDisposed(boolean disposed) {
		this.disposed = disposed;
	}
	
	public boolean getEndShoot() {
		return endShoot;
	}
	
	public void setEndShoot(boolean isEnd) {
			this.endShoot = isEnd;
	}

	public Map_NPC getNpc() {
		return npc;
	}

	public void setNpc(Map_NPC npc) {
		this.npc = npc;
	}
	
	/**
	 * The bullet's position is truncated to int and offset by (x, y) before the sprite animation
	 * is painted.
	 */
	public void Paint(Canvas g, int x, int y) {
		Data.m_arraySpriteObject[sprite_id].paintAnim(g, anim_id,
				new Point(x + (int)cx, y + (int)cy));
	}
	
	public void Update() {
		if (!disposed) {
			cx += speedX;
			cy += speedY;
			collision();
		} else {
			// Finish the shot once the target NPC is in one of these action states
			if (npc.action == NPCAction.STAND
					|| npc.action == NPCAction.MOVE
					|| npc.action == NPCAction.BEFORE_EXPLODE
					|| npc.action == NPCAction.EXPLODE
					|| npc.action == NPCAction.DIE
					|| npc.action == NPCAction.REVIVE
					|| (npc.getAuto() && npc.action == NPCAction.STAND)) {
				if (npc.getAuto()) {
					npc.setAuto(false);
				}
				endShoot = true;
			}
		}
	}
	
	public void collision () {
		// A bullet with no target is disposed and ends the shot at once, without any hit.
		if (npc == null) {
			disposed = true;
			endShoot = true;
			return;
		}
		// The hit test uses the position truncated to int; on a hit the sound indexed by
		// S_ROBOT_MISS plays and process runs while disposed is still false.
		if (npc.checkArea((int) cx, (int) cy)) {
			SoundManager.getInstance().playSound(
					Data.LIST_SOUND_EVENT[DefineData.S_ROBOT_MISS]);
			// Xu ly su kien
			this.process();
			disposed = true;
		} else {
			// Level collision is checked only when the target area is missed, so a point inside
			// both counts as a target hit.
			if (PlayGame.getInstance().level.checkCollision((int) cx, (int) cy)) {
				disposed = true;
				endShoot = true;
			}
		}
	}
	
	/**
	 * Subclass hook that collision calls when the bullet reaches the target's area.
	 */
	public abstract void process();
}
