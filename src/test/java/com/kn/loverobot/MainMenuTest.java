package com.kn.loverobot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.ContactMenu;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.menu.ItemMenu;
import com.kn.loverobot.game.state.StateSplashing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
	/**
	 * The fill colour every visible menu button shows at its sample point.
	 */
	static final int BUTTON = Color.rgb(176, 214, 255);

	@Test
	public void theMenuItemsAppearOnceTheLightsHaveRun() {
		// onMenu is static; a true left by an earlier test would pass the first check.
		StateSplashing.onMenu = false;
		GameScreen screen = new GameScreen();
		// The constructor has run only half a second, before the lights finish.
		assertEquals(DSTATE.STATE_SPLASH, screen.state());
		assertFalse(StateSplashing.onMenu);
		assertNotEquals(BUTTON, screen.pixel(470, 300));
		// the hidden Start takes no tap
		screen.tap(470, 300);
		assertEquals(DSTATE.STATE_SPLASH, screen.state());

		screen.run(2);
		assertTrue(StateSplashing.onMenu);
		// Start, Option, Info, Quit, Remove ads
		int[][] items = {{470, 300}, {326, 376}, {8, 398}, {733, 420}, {730, 26}};
		for (int[] item : items) {
			assertEquals(BUTTON, screen.pixel(item[0], item[1]));
		}

		// the smoke's three 400-wide images lie side by side, the third at the screen's left edge
		Bitmap smoke = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Data.scrollSmoke.setPosX(500);
		Data.scrollSmoke.Paint(new Canvas(smoke), 0, 0);
		// Alpha rather than colour: any ink at x 50 shows the third image is drawn at the left
		// edge.
		assertNotEquals(0, Color.alpha(smoke.getPixel(50, Data.scrollSmoke.getY() + 40)));
	}

	/** The item menu (StateMenu) on a display twice the logical size: a tap on an item runs it. */
	@Test
	@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
	public void theItemMenuTakesTapsOnALargerDisplay() {
		GameScreen screen = new GameScreen();
		// The view is doubled after construction, so touch() scales logical points by 2. The
		// 800x480 frame no longer matches, and pixel() is not used here.
		screen.game.layout(0, 0, 1600, 960);
		// Goes straight to the item menu, skipping the splash.
		cGame.changeState(DSTATE.STATE_MENU);
		ItemMenu play = ContactMenu.MainMenu[0];
		// The item's box is relative to its position; this is its centre in logical points.
		screen.tap(play.getX() + play.getRectColl().centerX(), play.getY() + play.getRectColl().centerY());
		assertNotEquals(DSTATE.STATE_MENU, screen.state());
	}

	@Test
	public void startShowsTheIntroductionTheFirstTimeThenTheLevelChoice() {
		GameScreen screen = new GameScreen();
		screen.run(2);
		screen.tap(400, 280);
		// The first Start opens the introduction, not the level choice.
		assertEquals(DSTATE.INFO, screen.state());
		// the first viewing cannot be left early
		screen.tap(50, 440);
		assertEquals(DSTATE.INFO, screen.state());
		// Four Next taps only reach the last page. The seen flag stays false until the fifth tap
		// leaves it.
		for (int page = 0; page < 4; page++) {
			screen.tap(765, 240);
		}
		assertEquals(DSTATE.INFO, screen.state());
		assertFalse(LoveRobotGameApp.getInstance().getShowFirstIntro());
		screen.tap(765, 240);
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
		assertTrue(LoveRobotGameApp.getInstance().getShowFirstIntro());

		screen.run(2);
		// Back from the choice returns to the splash. The second Start skips the introduction.
		screen.tap(50, 440);
		assertEquals(DSTATE.STATE_SPLASH, screen.state());
		screen.tap(400, 280);
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
	}
}
