/*
 * Shows a paged tutorial: a centred background plus one guide image per entry of
 * Data.m_arrayPathGuide1, selected by index. Each Next press plays a click, advances index and
 * sets the status to CLOSING. If index would pass the last page, it is clamped there and
 * PlayGame.setFirstGuide(true) is called. The button is repositioned on every paint because its x
 * depends on the background's width.
 */
package com.kn.loverobot.game.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.DefineData;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.contants.StatusDialog;
import com.kn.loverobot.core.Load;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.menu.ItemMenu;
import com.kn.loverobot.game.state.PlayGame;

public class DialogGuide extends IBaseDialog {
	private static final String TAG = DialogGuide.class.toString();
	private ItemMenu itemNext;
	private Bitmap bgGuide;
	private int index = 0;
	private Bitmap[] images;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public DialogGuide() {
		super();
		setH(Defines.SCREEN_H);
		// initMenu can run before load because the button gets its position in paint, once
		// bgGuide's width is known.
		initMenu();
		load();
	}

	public void load() {
		// The array is sized before the try block. If a load throws, the loop stops and the
		// remaining entries stay null.
		images = new Bitmap[Data.m_arrayPathGuide1.length];
		try {
			bgGuide = Load.loadImage("images/bgturial.png");
			for (int i = 0; i < Data.m_arrayPathGuide1.length; i++) {
				images[i] = Load.loadImage("images/" + Data.m_arrayPathGuide1[i]);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void initMenu() {
		itemNext = new ItemMenu(DefineData.SP_MENU_GAME, (byte) 12, (byte) 3);
		itemNext.init();
	}

	@Override
	public void paint(Canvas canvas) {
		// draw background
		canvas.drawBitmap(bgGuide, (Defines.SCREEN_W - bgGuide.getWidth()) >> 1,
				(Defines.SCREEN_H - bgGuide.getHeight()) >> 1, null);
		// draw content
		canvas.drawBitmap(images[index], (Defines.SCREEN_W - images[index].getWidth()) >> 1, ((Defines.SCREEN_H - images[index]
				.getHeight()) >> 1) + Defines.GUIDE_OY, null);
		// button
		itemNext.setX(((Defines.SCREEN_W + bgGuide.getWidth()) >> 1) - itemNext.getRectColl().width() + Defines.GUIDE_OX);
		// Together with the x above, this puts Next's right edge at the background's right edge
		// plus GUIDE_OX, i.e. x = (SCREEN_W + bgWidth)/2 - buttonWidth + GUIDE_OX. Its y uses the
		// same GUIDE_OY offset as the guide image.
		itemNext.setY((Defines.SCREEN_H >> 1) + Defines.GUIDE_OY);
		itemNext.paint(canvas, 0, 0);
	}

	@Override
	public void Update() {
	}

	@Override
	public void TouchEvent(MotionEvent event) {
		int pX = cGame.mapX(event.getX());
		int pY = cGame.mapY(event.getY());
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			itemNext.setFocus(itemNext.checkArea(pX, pY));
			break;
		case MotionEvent.ACTION_UP:
			if (itemNext.checkArea(pX, pY)) {
				SoundManager.getInstance().playSound(Data.LIST_SOUND_EVENT[DefineData.S_CLICK]);
				index++;
				// Example with three pages: presses move index 0→1→2. A fourth press makes it 3,
				// which is clamped back to 2 and calls setFirstGuide(true).
				if (index > Data.m_arrayPathGuide1.length - 1) {
					index = Data.m_arrayPathGuide1.length - 1;
					// set update guide
					PlayGame.getInstance().setFirstGuide(true);
				}
				// Status CLOSING is set after every Next press, including the last page.
				status = StatusDialog.CLOSING;
			}
			itemNext.setFocus(false);
			break;
		default:
			break;
		}
	}
}
