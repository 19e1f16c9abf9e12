/*
 * Represents an animated menu entry that keeps its own copy of the shared sprite's per-frame
 * animation state, so several entries built on one sprite animate independently. init must run
 * before paint or checkArea, since it creates that copy and the collision rect. Painting feeds the
 * returned timer back into m_bCurrentTime on each call, and the focused look uses the animation
 * right after animId. runAction plays a click sound and then either sends a controller message or
 * changes the game state.
 */
package com.kn.loverobot.game.menu;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.kn.loverobot.contants.ActionConstant;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.ui.controller.GameController;

public class ItemMenu {
	private static final String TAG = ItemMenu.class.toString();
	private byte[] m_lAnimFrameCurrent;
	private int indexSprite;
    private byte animId;
    private int x, y;
    private boolean focus;
    /**
     * Animation timer passed to and returned by each paintAnim call; init resets it to 1.
     */
    public byte m_bCurrentTime;
    private Rect rectColl;
    /**
     * Either one of the DSTATE.QUIT and DSTATE.REMOVE_ADS values or a game state id.
     */
    private byte action;
    /**
     * A disabled entry is skipped by the one-argument paint and ignored by checkArea.
     */
    private boolean enable;
    
    public ItemMenu(int indexSprite, byte animId, byte action)
    {
        this.indexSprite = indexSprite;
        this.animId = animId;
        this.action = action;
        enable = true;
    }
    public int getX()
    {
        return x;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public int getY()
    {
        return y;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public byte getAnimId()
    {
        return animId;
    }

    public void setAnimId(byte animId)
    {
        this.animId = animId;
    }

    public boolean getFocus()
    {
        return focus;
    }

    public void setFocus(boolean focus)
    {
        this.focus = focus;
    }

    public Rect getRectColl()
    {
        return rectColl;
    }

    public void setRectColl(Rect rectColl)
    {
        this.rectColl = rectColl;
    }

    public void init(){
        rectColl = Data.m_arraySpriteOther[indexSprite].getColRect(animId, m_bCurrentTime);
        m_lAnimFrameCurrent = new byte[Data.m_arraySpriteOther[indexSprite].m_lAnimFrameCurrent.length];
        // Copies the sprite's frame-state array rather than sharing it, so advancing this entry's
        // animation leaves other entries on the same sprite unchanged.
        System.arraycopy(Data.m_arraySpriteOther[indexSprite].m_lAnimFrameCurrent, 0, m_lAnimFrameCurrent, 0, m_lAnimFrameCurrent.length);
        m_bCurrentTime = 1;
    }

    public void paint(Canvas canvas){
    	// Only this overload checks enable; calling the offset overload directly draws even when
    	// disabled.
    	if (enable)
    		paint(canvas, 0, 0);
    }
    
    public void paint(Canvas canvas, int posX, int posY){
    	if (focus) {
        	// Focus switches to animation animId + 1 while still advancing the same frame array
        	// and timer.
        	m_bCurrentTime = Data.m_arraySpriteOther[indexSprite].paintAnim(canvas, (byte)(animId+1), m_lAnimFrameCurrent, m_bCurrentTime, new Point(x + posX, y + posY));
        	Log.i(TAG, "paint: focus true");
    	}
        else 
        	m_bCurrentTime = Data.m_arraySpriteOther[indexSprite].paintAnim(canvas, animId, m_lAnimFrameCurrent, m_bCurrentTime, new Point(x + posX, y + posY));
    }

    public boolean checkArea(int x, int y){
        return  (enable && (this.x + rectColl.left <= x && this.y + rectColl.top < y && x <= this.x + rectColl.left + rectColl.width() && y  <= this.y + rectColl.top + rectColl.height()));
    }

    public void runAction(){
    	// The click sound plays for every action, before any dispatch.
    	SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
    	// Actions QUIT and REMOVE_ADS send controller messages. Any other value is used directly as a game
    	// state id.
    	if (action == DSTATE.QUIT)
    		GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_DIALOG_EXIT);
    	else if (action == DSTATE.REMOVE_ADS)
			GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_BUY_PREMIUM);
    	else cGame.changeState(this.action);
    }
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}        
    
}
