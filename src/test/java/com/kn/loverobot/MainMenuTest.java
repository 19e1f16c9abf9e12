package com.kn.loverobot;

import android.graphics.Color;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.game.state.StateSplashing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The splash and main menu (StateSplashing), and where its Start leads.
 * The game's slides time themselves with System.currentTimeMillis; instrumenting the states makes
 * that the host's game clock, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
	static final int BUTTON = Color.rgb(176, 214, 255);

	@Test
	public void theMenuItemsAppearOnceTheLightsHaveRun() {
		StateSplashing.onMenu = false;
		GameScreen screen = new GameScreen();
		assertEquals(DSTATE.STATE_SPLASH, screen.state());
		assertFalse(StateSplashing.onMenu);
		assertNotEquals(BUTTON, screen.pixel(470, 300));

		screen.run(2);
		assertTrue(StateSplashing.onMenu);
		// Start, Option, Info, Quit, Remove ads
		int[][] items = {{470, 300}, {326, 376}, {8, 398}, {733, 420}, {730, 26}};
		for (int[] item : items) {
			assertEquals(BUTTON, screen.pixel(item[0], item[1]));
		}
	}

	@Test
	public void startShowsTheIntroductionTheFirstTimeThenTheLevelChoice() {
		GameScreen screen = new GameScreen();
		screen.run(2);
		screen.tap(400, 280);
		assertEquals(DSTATE.INFO, screen.state());
		// the first viewing cannot be left early
		screen.tap(50, 440);
		assertEquals(DSTATE.INFO, screen.state());
		for (int page = 0; page < 4; page++) {
			screen.tap(765, 240);
		}
		assertEquals(DSTATE.INFO, screen.state());
		assertFalse(LoveRobotGameApp.getInstance().getShowFirstIntro());
		screen.tap(765, 240);
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
		assertTrue(LoveRobotGameApp.getInstance().getShowFirstIntro());

		screen.run(2);
		screen.tap(50, 440);
		assertEquals(DSTATE.STATE_SPLASH, screen.state());
		screen.tap(400, 280);
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
	}
}
