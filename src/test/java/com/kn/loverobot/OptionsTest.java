package com.kn.loverobot;

import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.core.cGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The option screen (StateOption): music and effects off and on, kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {
	// the on and off boxes of the music row; the sound row is 70 lower
	static final int ON_X = 420, OFF_X = 520, MUSIC_Y = 175, SOUND_Y = 245;

	@Test
	public void musicAndEffectsGoOffAndOnAndAreKeptForTheNextStart() {
		GameScreen screen = options(null);
		assertTrue(cGame.isMusic);
		assertTrue(cGame.isSound);
		// Sampled 16 up and left of each box's centre, where the selected and unselected boxes
		// differ.
		int selected = screen.pixel(ON_X - 16, MUSIC_Y - 16);
		int unselected = screen.pixel(OFF_X - 16, MUSIC_Y - 16);
		assertNotEquals(selected, unselected);

		screen.tap(OFF_X, MUSIC_Y);
		screen.tap(OFF_X, SOUND_Y);
		assertFalse(cGame.isMusic);
		assertFalse(cGame.isSound);

		// The restart flips the flags in memory, so false here proves they were read from storage.
		screen = options(screen);
		assertFalse(cGame.isMusic);
		assertFalse(cGame.isSound);
		// The selected and unselected looks swap between the boxes.
		assertEquals(unselected, screen.pixel(ON_X - 16, MUSIC_Y - 16));
		assertEquals(selected, screen.pixel(OFF_X - 16, MUSIC_Y - 16));
		assertEquals(selected, screen.pixel(OFF_X - 16, SOUND_Y - 16));

		screen.tap(ON_X, MUSIC_Y);
		screen.tap(ON_X, SOUND_Y);
		assertTrue(cGame.isMusic);
		assertTrue(cGame.isSound);

		options(screen);
		assertTrue(cGame.isMusic);
		assertTrue(cGame.isSound);
	}

	/**
	 * Closes the running game if any, starts it anew with the settings flags set opposite to the
	 * stored ones (so only what the new game reads counts) and opens the options.
	 */
	private GameScreen options(GameScreen running) {
		if (running != null) {
			// Ends the running activity and its game before a new one is built.
			running.controller.pause().stop().destroy();
			cGame.isMusic = !cGame.isMusic;
			cGame.isSound = !cGame.isSound;
		}
		GameScreen screen = new GameScreen();
		screen.run(2);
		// The main menu's Option button.
		screen.tap(400, 392);
		assertEquals(DSTATE.OPTION, screen.state());
		return screen;
	}
}
