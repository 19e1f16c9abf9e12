/*
 * Slides a pause panel in from the left edge and back out; the panel holds restart, choice, close,
 * music and sound-effect buttons. Posx is the panel's horizontal offset and starts at -w. While
 * OPENNING, Update moves it right by SPEED_OX per frame until it reaches 0 (OPENED). While
 * CLOSING, it moves left at twice that speed until it reaches -w (CLOSED), and then the game is
 * unpaused. Buttons are positioned relative to the panel and painted with Posx as an offset, so
 * they travel with it.
 */
package com.kn.loverobot.game.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.ActionConstant;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.contants.StatusDialog;
import com.kn.loverobot.contants.sprite.SpriteBGMenu;
import com.kn.loverobot.contants.sprite.SpriteOption;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.core.Utils;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.menu.ItemMenu;
import com.kn.loverobot.game.menu.ItemSound;
import com.kn.loverobot.game.state.PlayGame;
import com.kn.loverobot.ui.controller.GameController;

public class DialogPauseGame extends IBaseDialog {
	private ItemMenu itemChoice;
	private ItemMenu itemClose;
	/**
	 * Panel offset: -getW() means fully hidden and 0 means fully shown.
	 */
	private int Posx;
	private ItemMenu itemRestart;
	//btSound
	private ItemSound btSound;
	private ItemSound btSoundSFX;

	public DialogPauseGame(int w) {
		super();
		setW(w);
		// The panel starts fully off-screen to the left, so opening slides it in from hidden.
		Posx = -w;
		setH(Defines.SCREEN_H);
		load();
		initMenu();
	}

	public void load() {
		// The sprites live in the shared Data.m_arraySpriteOther and are loaded only when absent,
		// so later instances reuse them.
		if (Data.m_arraySpriteOther[DefineData.SP_BG_MENU] == null) {
			Load.loadObjectOther(DefineData.SP_BG_MENU);
		}
		if (Data.m_arraySpriteOther[DefineData.SP_OPTION] == null) {
			Load.loadObjectOther(DefineData.SP_OPTION);
		}
	}

	@Override
	public void initMenu() {
		// The coordinates below are relative to the panel's left edge, and paint passes Posx as
		// the x offset. Close sits 5 pixels inside the right edge, and the sound toggles sit
		// PAUSE_SOUND_OX in from it.
		itemRestart = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 8, (byte) 3);
		itemRestart.setX(getW() >> 1);
		itemRestart.setY(((Defines.SCREEN_H >> 1) - 60));
		itemRestart.init();
		//button choice
		itemChoice = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 6, DSTATE.STATE_CHOICE);
		itemChoice.setX(getW() >> 1);
		itemChoice.setY((Defines.SCREEN_H >> 1) + 10);
		itemChoice.init();
		itemClose = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 10, (byte) 3);
		itemClose.setX(getW() - 5);
		itemClose.setY((Defines.SCREEN_H >> 1));
		itemClose.init();

		// Each toggle starts on the ON or OFF animation matching the current cGame flag. The last
		// argument is true for the music button and false for the effects button.
		btSound = new ItemSound(DefineData.SP_OPTION, (cGame.isMusic) ? SpriteOption.A_BT_ON : SpriteOption.A_BT_OFF,
				(byte) 7, true, true);
		btSound.setX(getW() - Defines.PAUSE_SOUND_OX);
		btSound.setY((Defines.SCREEN_H >> 1) + 60);
		btSound.init();

		btSoundSFX = new ItemSound(DefineData.SP_OPTION, (cGame.isSound) ? SpriteOption.A_BT_ON : SpriteOption.A_BT_OFF,
				(byte) 7, true, false);
		btSoundSFX.setX(getW() - Defines.PAUSE_SOUND_OX);
		btSoundSFX.setY((Defines.SCREEN_H >> 1) + 110);
		btSoundSFX.init();
	}

	@Override
	public void paint(Canvas g) {
		// Status CLOSED means fully closed, so nothing is drawn.
		if (getStatus() == StatusDialog.CLOSED) {
			return;
		}
		//draw background
		if (Data.m_arraySpriteOther[DefineData.SP_BG_MENU] != null) {
			// The background is anchored at x = Posx so it slides with the panel. Each sprite is
			// drawn only if it has loaded.
			Data.m_arraySpriteOther[DefineData.SP_BG_MENU].paintFrame(g, SpriteBGMenu.F_BG_PAUSE, new Point(Posx, Defines.SCREEN_H >> 1));
		}
		//draw title
		Utils.DrawString(g, "Level " + (PlayGame.indexLevel + 1), Posx + (getW() >> 1) + Defines.DL_PAUSE_OX, Defines.SCREEN_H / 5,
				Paint.Align.LEFT, 40, Color.WHITE);
		if (Data.m_arraySpriteOther[DefineData.SP_OPTION] != null) {
			Data.m_arraySpriteOther[DefineData.SP_OPTION].paintFrame(g, SpriteOption.F_MUSIC, new Point(Posx
					+ Defines.SOUND_OX, (getH() >> 1) + 60));
			btSound.paint(g, Posx, 0);
			Data.m_arraySpriteOther[DefineData.SP_OPTION].paintFrame(g, SpriteOption.F_SOUND_SFX, new Point(Posx
					+ Defines.SOUND_OX, (getH() >> 1) + 110));
			btSoundSFX.paint(g, Posx, 0);
		}
		itemChoice.paint(g, Posx, 0);
		itemClose.paint(g, Posx, 0);
		itemRestart.paint(g, Posx, 0);
	}

	@Override
	public void Update() {
		switch (getStatus()) {
		// Only the two transitional states move the panel; OPENED and CLOSED leave Posx unchanged.
		case StatusDialog.OPENNING:
			updateOpening();
			break;
		case StatusDialog.CLOSING:
			updateClosing();
			break;
		default:
			break;
		}
	}

	/**
	 * update paused game opening
	 */
	public void updateOpening() {
		// Example: with w = 300 and SPEED_OX = 20, Posx goes -300, -280, … and reaches 0 after 15
		// frames. If w is not a multiple of SPEED_OX, Posx stops at the first value at or above 0.
		Posx += Defines.SPEED_OX;
		//end update
		if (Posx >= 0) {
			setStatus(StatusDialog.OPENED);
		}
	}

	/**
	 * update paused game closing
	 */
	public void updateClosing() {
		// With SPEED_OX = 20, a 300-wide panel moves 40 per frame and is hidden after 8 frames.
		// Unpausing waits until it is fully off-screen.
		Posx -= (Defines.SPEED_OX << 1);
		//end update
		if (Posx <= -getW()) {
			setStatus(StatusDialog.CLOSED);
			//set paused game
			PlayGame.getInstance().setPausedGame(false);
		}
	}

	@Override
	public void TouchEvent(MotionEvent event) {
		int pX = cGame.mapX(event.getX());
		int pY = cGame.mapY(event.getY());
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			itemRestart.setFocus(itemRestart.checkArea(pX, pY));
			itemChoice.setFocus(itemChoice.checkArea(pX, pY));
			itemClose.setFocus(itemClose.checkArea(pX, pY));
			btSound.setFocus(btSound.checkArea(pX, pY));
			btSoundSFX.setFocus(btSoundSFX.checkArea(pX, pY));
			break;
		case MotionEvent.ACTION_UP:
			if (itemRestart.checkArea(pX, pY)) {
				//event restart level
				SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
				// Restart skips the slide-out: it jumps straight to CLOSED with Posx at -w and
				// clears pausedGame directly, instead of waiting for updateClosing.
				Posx = -getW();
				setStatus(StatusDialog.CLOSED);
				if(!LoveRobotGameApp.getInstance().isPremium){
					GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_DIALOG_UPGRADE_ADS);
				}
				PlayGame.getInstance().restartGame = true;
				PlayGame.getInstance().updateLevel(PlayGame.indexLevel);
				PlayGame.getInstance().pausedGame = false;
			}
			itemRestart.setFocus(false);
			// Every button is tested on release independently, and each one's focus is cleared
			// whether or not it was hit.
			if (itemChoice.checkArea(pX, pY)) {
				//event choice
				itemChoice.runAction();
			}
			itemChoice.setFocus(false);
			if (itemClose.checkArea(pX, pY)) {
				//event close
				SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
				//close dialog
				setStatus(StatusDialog.CLOSING);
			}
			itemClose.setFocus(false);
			//toggol music
			if (btSound.checkArea(pX, pY)) {
				// Each toggle passes the inverse of the current global flag, so every tap flips
				// the setting.
				updateSoundMusic(!cGame.isMusic);
			}
			btSound.setFocus(false);
			if (btSoundSFX.checkArea(pX, pY)) {
				updateSoundSFX(!cGame.isSound);
			}
			btSoundSFX.setFocus(false);
			break;
		default:
			break;
		}

	}

	/**
	 * update sound music
	 */
	public void updateSoundMusic(boolean enabled) {
		// The global setting changes first, then the button refreshes its displayed state.
		cGame.setSoundMusic(enabled);
		btSound.updateStatus();
	}

	/**
	 * update sound sfx
	 */
	public void updateSoundSFX(boolean enabled) {
		cGame.setSoundSFX(enabled);
		btSoundSFX.updateStatus();
	}
}
