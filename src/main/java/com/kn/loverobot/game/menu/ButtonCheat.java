/*
 * Provides a rectangular touch target that is drawn only in debug builds, as a red outline that
 * turns solid while focused. In debug builds every tenth runAction call turns premium on for the
 * app and restarts the count; otherwise runAction does nothing.
 */
package com.kn.loverobot.game.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.Defines;

public class ButtonCheat {
	private static final String TAG = ButtonCheat.class.toString();
	private static final boolean debug = LoveRobotGameApp.isDebug;
	private int posX, posY;
	private int w, h;
	private int indexTouch;
	private int maxTouch = 10;
	private boolean focus;
	public ButtonCheat(){
		posX = 0;
		posY = 0;
		indexTouch = 0;
	}
	public ButtonCheat(int x, int y, int w,  int h){
		posX = x;
		// Only y is scaled, from a 480-pixel-high layout to Defines.SCREEN_H: y = 240 on a
		// 960-pixel screen becomes 480, while x, w and h stay as given.
		posY = y * Defines.SCREEN_H / 480;
		this.w = w;
		this.h = h;
		indexTouch = 0;
	}
	public int getPosX() {
		return posX;
	}
	public int getPosY(){
		return posY;
	}
	public void setPosX(int posX) {
		this.posX = posX;
	}
	public void setPosY(int posY){
		this.posY = posY;
	}
	public void setFocus(boolean focus){
		this.focus = focus;
	}
	public void update(){
		
	}
	public void paint(Canvas canvas, int posX, int posY){
		if (debug)
		{
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.STROKE);
			if (focus)
				paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(new Rect(posX + this.posX, posY + this.posY, posX + this.posX + w, posY + this.posY + h), paint);
		}
	}
	
	public boolean checkCollide(int x, int y)
	{
		// All four edges count as inside, and the test uses only the stored position, not the
		// offset passed to paint.
		if (posX <= x && posY <=y && x <= posX + w && y <= posY + h)
		{
			return true;
		}
		
		return false;
	}
	
	public void runAction()
	{
		if (debug)
		{
			indexTouch += 1;
			Log.i(TAG, "runAction: " + indexTouch);
			// indexTouch counts 1 to 10 across calls, and the tenth call enables premium and
			// resets it to 0.
			if (indexTouch >= maxTouch)
			{
				LoveRobotGameApp.getInstance().setPremium(true);
				indexTouch = 0;
			}
		}
	}
}
