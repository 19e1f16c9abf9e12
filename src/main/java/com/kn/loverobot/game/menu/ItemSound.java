/*
 * Makes a menu entry that acts as one half of an on/off pair for either music or sound effects.
 * updateStatus shows the ON image when the matching cGame flag agrees with which half this entry
 * is, and the OFF image otherwise.
 */
package com.kn.loverobot.game.menu;

import com.kn.loverobot.contants.sprite.SpriteOption;
import com.kn.loverobot.core.cGame;

public class ItemSound extends ItemMenu {
	/**
	 * True for the entry that stands for switching on, false for the one that stands for switching
	 * off.
	 */
	private boolean typeOn;
	/**
	 * Chooses cGame.isMusic when true and cGame.isSound when false.
	 */
	private boolean soundMusic;
	public ItemSound(int indexSprite, byte animId, byte action, boolean on, boolean soundMusic){
		super(indexSprite, animId, action);
		this.typeOn = on;
		this.soundMusic = soundMusic;
	}

	public void updateStatus(){
		// With music enabled the "on" entry shows A_BT_ON and the "off" entry A_BT_OFF; with music
		// disabled the images swap.
		if (soundMusic){
			if (cGame.isMusic)
				this.setAnimId(this.typeOn ? SpriteOption.A_BT_ON : SpriteOption.A_BT_OFF);
			else this.setAnimId(!this.typeOn ? SpriteOption.A_BT_ON : SpriteOption.A_BT_OFF);
		}else 
		{
			if (cGame.isSound)
				this.setAnimId(this.typeOn ? SpriteOption.A_BT_ON : SpriteOption.A_BT_OFF);
			else this.setAnimId(!this.typeOn ? SpriteOption.A_BT_ON : SpriteOption.A_BT_OFF);
		}
	}
}
