package com.kn.loverobot;

import android.os.Handler;
import android.os.Looper;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.state.PlayGame;
import com.kn.loverobot.ui.controller.GameController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The level choice (StateChoiceLevel): a chapter card opens its grid of levels (two rows of five,
 * level n of the row i at (228 + 90 n, 182 + 121 i)); locked levels do nothing, free ones open the
 * play and, unpaid, levels from the third on in chapters 2 to 4 ask for the upgrade (message 6).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelChoiceTest {

	@Before
	public void introSeen() {
		LoveRobotGameApp.getInstance().setShowFirstIntro(true);
		// indexChap is static and outlives a test, so each test starts on chapter 1.
		cGame.indexChap = 0;
	}

	@Test
	public void aLockedLevelDoesNothingAndAFreeOneOpensThePlay() {
		GameScreen screen = choice();
		// The chapter card opens its grid.
		screen.tap(400, 240);
		// Level 2 of the first row (228 + 90), still locked.
		screen.tap(318, 182);
		screen.run(2);
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
		// Level 1, always unlocked.
		screen.tap(228, 182);
		screen.run(2);
		assertEquals(DSTATE.GAME_PLAY, screen.state());
		assertEquals(0, cGame.indexChap);
		assertEquals(0, PlayGame.indexLevel);
	}

	@Test
	public void aPremiumOnlyLevelOfTheNextChapterSendsMessage6() {
		// With three levels open in chapter 2, the tap below reaches the upgrade check rather than
		// the lock.
		LoveRobotGameApp.getInstance().setLevelUnLocked2(3);
		GameScreen screen = choice();
		List<Integer> sent = new ArrayList<>();
		GameController.getInstance().addOutboxHandler(new Handler(Looper.getMainLooper(), message -> sent.add(message.what)));
		// Moves to the next chapter card.
		screen.tap(645, 240);
		screen.tap(400, 240);
		// The third level of the first row (228 + 2 x 90).
		screen.tap(408, 182);
		screen.run(2);
		assertTrue(sent.contains(6));
		// The upgrade request leaves the choice on screen.
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
	}

	private GameScreen choice() {
		GameScreen screen = new GameScreen();
		screen.run(2);
		screen.tap(400, 280);
		screen.run(2);
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
		return screen;
	}
}
