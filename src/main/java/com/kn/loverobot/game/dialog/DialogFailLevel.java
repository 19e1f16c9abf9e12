/*
 * Shows the level-failed screen: a centred background image, a character's death pose, a title,
 * and two buttons placed symmetrically about the screen centre. The image is loaded once in the
 * constructor and the button positions are fixed in initMenu, so paint only draws. TouchEvent
 * converts raw touch coordinates before hit-testing. While the finger is down or moving it
 * highlights the button under it. On release, restart reloads the current level through PlayGame
 * and clears its failLevel flag, while the other button runs its own action.
 */
package com.kn.loverobot.game.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.ActionConstant;
import com.kn.loverobot.contants.ActorAction;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.core.Utils;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.menu.ItemMenu;
import com.kn.loverobot.game.state.PlayGame;
import com.kn.loverobot.ui.controller.GameController;

public class DialogFailLevel extends IBaseDialog {
	private static final String TAG = DialogFailLevel.class.toString();
	//button
	private ItemMenu itemRestart;
	private ItemMenu itemMenu;
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	//bg background
	private Bitmap bgTurial;


	public DialogFailLevel() {
		super();
		load();
		initMenu();
	}

	public void load() {
		try {
			// Any loading exception is ignored here; paint draws bgTurial without a null check.
			bgTurial = Load.loadImage("images/bgturial.png");
		} catch (Exception e) {
		}
	}

	@Override
	public void initMenu() {
		//button
		itemRestart = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 8, (byte) 3);
		// The two buttons share one height and sit FAIL_BUTTON_OX left and right of the centre.
		// For example, an 800-wide screen gives x = 400 - FAIL_BUTTON_OX for restart and 400 +
		// FAIL_BUTTON_OX for the menu button.
		itemRestart.setX((Defines.SCREEN_W >> 1) - Defines.FAIL_BUTTON_OX);
		itemRestart.setY((Defines.SCREEN_H >> 1) + Defines.FAIL_BUTTON_OY);
		itemRestart.init();
		Log.i(TAG, "initMenu: itemRestart x:"+itemRestart.getX()+",y:"+itemRestart.getY());
		itemMenu = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 6, DSTATE.STATE_CHOICE);
		itemMenu.setX((Defines.SCREEN_W >> 1) +Defines.FAIL_BUTTON_OX);
		itemMenu.setY((Defines.SCREEN_H >> 1) + Defines.FAIL_BUTTON_OY);
		itemMenu.init();
		Log.i(TAG, "initMenu: itemRestart x:"+itemMenu.getX()+",y:"+itemMenu.getY());
	}

	@Override
	public void paint(Canvas canvas) {
		// draw background 
		canvas.drawBitmap(bgTurial, (Defines.SCREEN_W - bgTurial.getWidth()) >> 1, (Defines.SCREEN_H - bgTurial.getHeight()) >> 1, null);
		//actor
		if(PlayGame.getInstance().nina!=null){
			// A character is drawn only when nina exists. If nina's action is DIE her death pose
			// is drawn, otherwise mika's is. Both are drawn at the horizontal centre, raised by
			// FAIL_ACTOR_OY.
			if(PlayGame.getInstance().nina.getAction()==ActorAction.DIE){
				PlayGame.getInstance().nina.paintActorDie(canvas, Defines.SCREEN_W >> 1, (Defines.SCREEN_H >> 1) -Defines.FAIL_ACTOR_OY);
			}else{
				PlayGame.getInstance().mika.paintActorDie(canvas, Defines.SCREEN_W >> 1, (Defines.SCREEN_H >> 1) -Defines.FAIL_ACTOR_OY);
			}
		}
		//text title
		Utils.DrawString(canvas, "LEVEL FAILED! ", Defines.SCREEN_W >> 1, (Defines.SCREEN_H >> 1)+30, Paint.Align.CENTER, 20, Color.WHITE);
		//draw button
		itemRestart.paint(canvas, 0, 0);
		itemMenu.paint(canvas, 0, 0);
	}

	@Override
	public void Update() {

	}

	@Override
	public void TouchEvent(MotionEvent event) {
		// Raw touch coordinates go through cGame.mapX/mapY before they are compared with the
		// button areas.
		int pX = cGame.mapX(event.getX());
		int pY = cGame.mapY(event.getY());
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Each button's focus tracks whether the current point lies inside it, which
			// highlights the button while it is pressed.
			itemRestart.setFocus(itemRestart.checkArea(pX, pY));
			itemMenu.setFocus(itemMenu.checkArea(pX, pY));
			break;
		case MotionEvent.ACTION_UP:
			if (itemRestart.checkArea(pX, pY)) {
				//event restart level
				if(!LoveRobotGameApp.getInstance().isPremium){
					// Non-premium players also trigger the upgrade-ads message. The restart below
					// still runs in both cases.
					GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_DIALOG_UPGRADE_ADS);
				}
				SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
				//restart game
				PlayGame.getInstance().restartGame = true;
				// restartGame is set just before the current level index is reloaded, and
				// failLevel is cleared afterwards.
				PlayGame.getInstance().updateLevel(PlayGame.indexLevel);
				PlayGame.getInstance().failLevel = false;
			}
			// Focus is cleared on every release, whether or not the finger lifted over the button.
			itemRestart.setFocus(false);
			if (itemMenu.checkArea(pX, pY)) {
				itemMenu.runAction();
			}
			itemMenu.setFocus(false);
			break;
		default:
			break;
		}

	}

}
