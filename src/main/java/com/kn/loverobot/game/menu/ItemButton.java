/*
 * Represents one level-select button whose action field is the level index it starts. updateStatus
 * derives a locked, opened or played state and a premium flag from the unlock progress, and
 * setStatus reuses that state as the sprite frame. init must run after the status is set and
 * before paint or checkArea, because both read the collision rect it takes from that frame.
 * runAction sets PlayGame.indexLevel and switches to the play state when the level is unlocked and
 * premium permits.
 */
package com.kn.loverobot.game.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.StatusButton;
import com.kn.loverobot.core.Utils;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.core.sprite.Asprite;
import com.kn.loverobot.game.state.PlayGame;

public class ItemButton {
	
    private int indexSprite;
    private Asprite sprite;
    private int x, y;
    private byte indexFrame;
    private boolean focus;
    private byte status;
    private int action;// level index
    private Rect rectColl;
    private boolean requirePremium;

    public ItemButton(int indexSprite, int action){
        this.indexSprite = indexSprite;
        sprite = Data.m_arraySpriteOther[indexSprite];
        this.action = action;
    }

    public void updateStatus(int indexLevel, int indexLevelPremium){
        // With indexLevel = 3, levels 0 and 1 become PLAYED, level 2 OPENED and level 3 and above
        // CLOCKED.
        if (action >= indexLevel)
        	setStatus(StatusButton.CLOCKED);
        else if (action == indexLevel - 1)
        	setStatus(StatusButton.OPENED);
        else setStatus(StatusButton.PLAYED);
        
        // Levels from indexLevelPremium upward need premium; with indexLevelPremium = 10, level 9
        // is free and level 10 is not.
        if (action >= indexLevelPremium)
        	requirePremium = true;
        else requirePremium = false;
    }
    public int getIndexSprite() {
        return indexSprite;
    }

    public void setIndexSprite(int indexSprite) {
        this.indexSprite = indexSprite;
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

    public boolean getFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
        // The status byte doubles as the frame index, so the status constants must match frame
        // numbers in the sprite.
        indexFrame = status;
    }
    public boolean getRequirePremium(){
    	return this.requirePremium;
    }

    public Rect getRectColl() {
        return rectColl;
    }

    public void setRectColl(Rect rectColl) {
        this.rectColl = rectColl;
    }

    public void init(){
        rectColl = sprite.getColRect(indexFrame);
    }

    public void paint(Canvas canvas, int posX, int posY){
        // Only an unlocked, focused button animates; locked ones always show their static frame.
        if (focus && status != StatusButton.CLOCKED)
            sprite.paintAnim(canvas, indexFrame, new Point(x + posX, y + posY));
        else sprite.paintFrame(canvas, indexFrame, new Point(x + posX, y + posY));
        if (status != StatusButton.CLOCKED){
	        if (requirePremium)
	        	Utils.DrawString(canvas, "P" , x + posX - 10 , y + posY + rectColl.bottom / 2 - 5, Paint.Align.LEFT, 40, Color.RED);
	        else Utils.DrawString(canvas, "" + (action + 1), x + posX - String.valueOf(action + 1).length() * 10, y + posY + rectColl.bottom / 2 - 5, Paint.Align.LEFT, 40, Color.WHITE);
        }
    }

    public boolean checkArea(int x, int y){
        // The top edge is exclusive and the other edges inclusive, and x and y must use the same
        // origin as this button's position, without the paint offset.
        return (this.x + rectColl.left <= x && this.y + rectColl.top < y && x <= this.x + rectColl.left + rectColl.width() && y  <= this.y + rectColl.top + rectColl.height());
    }

    public void runAction(){
    	// A locked button does nothing; a player without premium can only start levels that do not
    	// need it.
    	if (status != StatusButton.CLOCKED){
    		if (!LoveRobotGameApp.getInstance().isPremium){
	    		if (!requirePremium)
	    		{
	    			PlayGame.indexLevel = action;
        			cGame.changeState(DSTATE.GAME_PLAY);
	    		}
    		}else 
    		{
    			PlayGame.indexLevel = action;
    			cGame.changeState(DSTATE.GAME_PLAY);
    		}
        }
    }
}
