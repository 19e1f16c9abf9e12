package com.kn.loverobot;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.DSTATE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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
		screen.run(2);
		screen.tap(400, 392);
		screen.tap(400, 336);
		assertEquals(DSTATE.HELP, screen.state());
		pages(screen, 270, 160, 578, 222);
		screen.tap(50, 440);
		assertEquals(DSTATE.OPTION, screen.state());
	}

	@Test
	public void infoPagesNextPrevAndBack() {
		LoveRobotGameApp.getInstance().setShowFirstIntro(true);
		GameScreen screen = new GameScreen();
		screen.run(2);
		screen.tap(30, 414);
		assertEquals(DSTATE.INFO, screen.state());
		pages(screen, 170, 140, 765, 35);
		screen.tap(50, 440);
		assertEquals(DSTATE.STATE_SPLASH, screen.state());
	}

	/** On the first page Prev does nothing; Next turns the page and Prev turns it back. */
	private void pages(GameScreen screen, int x, int y, int nextX, int prevX) {
		int first = screen.pixel(x, y);
		screen.tap(prevX, 240);
		assertEquals(first, screen.pixel(x, y));
		screen.tap(nextX, 240);
		assertNotEquals(first, screen.pixel(x, y));
		screen.tap(prevX, 240);
		assertEquals(first, screen.pixel(x, y));
	}
}
