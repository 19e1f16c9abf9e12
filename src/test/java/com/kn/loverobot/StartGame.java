package com.kn.loverobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): launches the game and plays the taps given in -Dtaps ("x,y x,y",
 * logical points), printing the state id and writing target/screens/step-N.png after each step.
 * Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void play() throws Exception {
		GameScreen screen = new GameScreen();
		// Step 0 is the screen before any tap, so step N is the screen after the N-th tap.
		screen.run(1);
		show(screen, 0);
		String taps = System.getProperty("taps", "").trim();
		int step = 1;
		// Without the isEmpty check, "".split would give one empty tap and parseInt would throw on
		// it.
		for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			// Each tap must be "x,y" with no spaces inside it.
			String[] xy = tap.split(",");
			screen.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			screen.run(2);
			show(screen, step++);
		}
	}

	private void show(GameScreen screen, int step) throws Exception {
		File png = new File("target/screens/step-" + step + ".png");
		screen.savePng(png);
		System.out.println("step " + step + ": state " + screen.state() + " -> " + png);
	}
}
