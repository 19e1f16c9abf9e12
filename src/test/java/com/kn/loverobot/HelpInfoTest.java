package com.kn.loverobot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.core.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The paged screens: Help (StateHelp, from the options' Help button) and Info (StateInfo, from the
 * main menu once the introduction has been seen). A page is told by the colour of its picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpInfoTest {

	@Test
	public void helpPagesNextPrevAndBack() {
		GameScreen screen = new GameScreen();
		// Two seconds let the main menu's items appear; before that, taps are not taken.
		screen.run(2);
		// Option, then Help on the option screen.
		screen.tap(400, 392);
		screen.tap(400, 336);
		assertEquals(DSTATE.HELP, screen.state());
		// Help's sample point and its Next and Prev columns.
		pages(screen, 270, 160, 578, 222);
		screen.tap(50, 440);
		assertEquals(DSTATE.OPTION, screen.state());
	}

	@Test
	public void infoPagesNextPrevAndBack() {
		// With the introduction marked seen, the Info button opens the pages rather than the first
		// viewing.
		LoveRobotGameApp.getInstance().setShowFirstIntro(true);
		GameScreen screen = new GameScreen();
		screen.run(2);
		screen.tap(30, 414);
		assertEquals(DSTATE.INFO, screen.state());
		pages(screen, 170, 140, 765, 35);
		screen.tap(50, 440);
		// Back from Info returns to the splash.
		assertEquals(DSTATE.STATE_SPLASH, screen.state());
		// a second visit shows the pages again
		screen.tap(30, 414);
		pages(screen, 170, 140, 765, 35);
	}

	/** The introduction's text pages break rows at "%br%": the next row follows, with no blank one. */
	@Test
	public void aForcedBreakStartsTheNextRow() {
		Bitmap page = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// Rows step 25 from y 25, so "B" must ink rows 26 to 49. A blank row before it would push
		// it to 51 or below.
		Utils.DrawMultiLine1(new Canvas(page), "A%br%B", 10, 25, 180, Paint.Align.LEFT, 25, Color.WHITE);
		assertTrue(inked(page, 26, 50));
		assertFalse(inked(page, 51, 100));
	}

	private static boolean inked(Bitmap page, int top, int bottom) {
		for (int y = top; y < bottom; y++) {
			for (int x = 0; x < page.getWidth(); x++) {
				// The bitmap starts fully transparent (0), so any other value is ink.
				if (page.getPixel(x, y) != 0) return true;
			}
		}
		return false;
	}

	/** On the first page Prev does nothing; Next turns the page and Prev turns it back. */
	private void pages(GameScreen screen, int x, int y, int nextX, int prevX) {
		// The page shown is told only by this pixel's colour.
		int first = screen.pixel(x, y);
		screen.tap(prevX, 240);
		assertEquals(first, screen.pixel(x, y));
		screen.tap(nextX, 240);
		assertNotEquals(first, screen.pixel(x, y));
		screen.tap(prevX, 240);
		assertEquals(first, screen.pixel(x, y));
	}
}
