package com.kn.loverobot;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.graphics.Rect;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.bullet.implement.BulletMika;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.IBaseBullet;
import com.kn.loverobot.game.actor.Actor;
import com.kn.loverobot.game.level.Map_NPC;
import com.kn.loverobot.game.level.cMap;
import com.kn.loverobot.game.state.PlayGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Playing a level: the first level's guide and hand tutorial, swap, moves, the end
 * door (next level, stored unlocked count), restart, the pause dialog and the fail dialog.
 * The states time the level banner, fades and slides with System.currentTimeMillis, which follows
 * the looper's clock only in instrumented classes, hence instrumentedPackages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGameTest {
	/**
	 * Logical points: the swap button, restart and pause along the top, the door, and the floor
	 * row.
	 */
	private static final int SWAP_X = 30, SWAP_Y = 450, RESTART_X = 40, PAUSE_X = 760, TOP_Y = 40;
	private static final int DOOR_X = 750, FLOOR_Y = 390;

	private GameScreen screen;
	private PlayGame play;

	@Before
	public void setUp() {
		cGame.indexChap = 0;
		// isShowDialogApp is static. The tests below expect it false after a declined offer and
		// true after a win.
		cGame.isShowDialogApp = false;
	}

	/** A new player: Start, chapter 1, level 1, the guide's pages, then the hand up to the door. */
	@Test
	public void firstLevelGuideAndHand() {
		// the introduction was seen (StateInfo stores this on its last page), so Start opens the choice
		LoveRobotGameApp.getInstance().setShowFirstIntro(true);
		screen = new GameScreen();
		screen.run(1.5);
		screen.tap(400, 280);
		screen.run(1.5);
		screen.tap(400, 240);             // the chapter card
		screen.tap(228, 185);             // level 1, the only one unlocked
		screen.run(2);
		assertEquals(DSTATE.GAME_PLAY, screen.state());
		play = PlayGame.getInstance();
		assertEquals(0, PlayGame.indexLevel);

		// the guide holds the game until Next has been pressed on each of its pages
		for (int page = 0; page < Data.m_arrayPathGuide1.length; page++) {
			assertFalse(LoveRobotGameApp.getInstance().getShowFirstHelp());
			screen.tap(601, 267);
		}
		assertTrue(LoveRobotGameApp.getInstance().getShowFirstHelp());
		screen.run(9);                    // the LEVEL 1 banner
		assertTrue(play.showHelpFirst);

		// a tap away from the hand is not taken
		screen.tap(DOOR_X, FLOOR_Y);
		screen.run(1);
		// 210 is Nina's starting x; she has not moved.
		assertEquals(210, play.nina.getPosX());

		// follow the hand: tap where it points, or else on the robot standing in its column
		int taps = 0;
		// 60 caps the loop if the hand stops leading anywhere; the count is checked after it.
		while (taps < 60 && !play.endLevel) {
			String before = snapshot();
			int x = play.spriteHand.getX();
			screen.tap(x, play.spriteHand.getY() - 5);
			taps++;
			settle();
			// An unchanged snapshot means the tap was not taken. The hand points above a robot, so
			// its column is tapped on the floor instead.
			if (snapshot().equals(before)) {
				screen.tap(x, FLOOR_Y);
				taps++;
				settle();
			}
		}
		// the hand moves on as a robot is picked and as one it sent stops: one tap per point, and
		// one more on the robot where the hand points above it
		assertEquals(36, taps);
		// Both robots end in action 6, which settle() treats as resting.
		assertEquals(6, play.mika.getAction());
		assertEquals(6, play.nina.getAction());
		// The win moves on to the next level and stores two unlocked levels.
		runUntil(() -> PlayGame.indexLevel == 1, 5);
		assertEquals(2, LoveRobotGameApp.getInstance().getLevelUnLocked1());
	}

	/** Swap, a move, restart (with the upgrade offer, message 7), then both robots through the door. */
	@Test
	public void swapMoveRestartAndDoor() {
		startLevel(1);
		// Nina holds the focus when a level starts.
		assertTrue(play.nina.getFocus());
		screen.tap(SWAP_X, SWAP_Y);
		assertTrue(play.mika.getFocus());
		assertFalse(play.nina.getFocus());
		screen.tap(SWAP_X, SWAP_Y);
		assertTrue(play.nina.getFocus());
		assertFalse(play.mika.getFocus());

		screen.tap(DOOR_X, FLOOR_Y);
		screen.run(1);
		assertTrue(play.nina.getPosX() > 210);
		// Only the robot with the focus moves; Mika stays at 90.
		assertEquals(90, play.mika.getPosX());

		// Restart puts Nina back at once and shows the upgrade offer.
		screen.tap(RESTART_X, TOP_Y);
		assertEquals(210, play.nina.getPosX());
		assertTrue(play.nina.getFocus());
		// The offer has to be declined before play goes on, and that clears isShowDialogApp.
		press("dialogUpgradeAds", R.id.btNo);
		assertFalse(cGame.isShowDialogApp);
		// The level banner runs again after a restart.
		screen.run(9);

		// Mika climbs over Nina on her way; once she is in, control passes to Nina
		screen.tap(SWAP_X, SWAP_Y);
		screen.tap(DOOR_X, FLOOR_Y);
		runUntil(() -> play.mika.getAction() == 6, 30);
		assertTrue(play.nina.getFocus());
		screen.tap(DOOR_X, FLOOR_Y);
		runUntil(() -> play.endLevel, 20);
		// the win asks the activity for ads (message 21): the first time, the help-vote dialog
		assertNotNull(screen.activity.getFragmentManager().findFragmentByTag("dialogHelpVote"));
		assertTrue(cGame.isShowDialogApp);
		runUntil(() -> PlayGame.indexLevel == 2, 5);
		// The count rises from 2 to 3, both in memory and stored.
		assertEquals(3, cGame.levelUnlocked1);
		assertEquals(3, LoveRobotGameApp.getInstance().getLevelUnLocked1());
	}

	/** The pause dialog: sound toggles (stored), resume, restart, and back to the level choice. */
	@Test
	public void pauseDialog() {
		startLevel(1);
		screen.tap(PAUSE_X, TOP_Y);
		assertTrue(play.pausedGame);
		screen.run(1.5);                  // the panel slides in
		// Mode 0 is MODE_PRIVATE. The file is read straight back, so each toggle must be stored at
		// once.
		SharedPreferences settings = screen.activity.getSharedPreferences(Data.FILE_SETTING, 0);
		screen.tap(205, 320);             // music
		assertFalse(cGame.isMusic);
		// The default here is true, so false proves a value was written.
		assertFalse(settings.getBoolean(Data.KEY_SETTING_MUSIC, true));
		screen.tap(205, 370);             // effects
		assertFalse(cGame.isSound);
		assertFalse(settings.getBoolean(Data.KEY_SETTING_SOUND, true));
		screen.tap(205, 320);
		assertTrue(cGame.isMusic);
		// The default here is false, so true proves the write.
		assertTrue(settings.getBoolean(Data.KEY_SETTING_MUSIC, false));

		screen.tap(245, 240);             // Play: the panel slides out, then the game goes on
		// The game stays paused until the panel has slid out.
		assertTrue(play.pausedGame);
		screen.run(1.5);
		assertFalse(play.pausedGame);
		screen.tap(DOOR_X, FLOOR_Y);
		screen.run(1);
		assertTrue(play.nina.getPosX() > 210);

		// leaving the app and coming back pauses the game too
		screen.controller.pause().resume();
		assertTrue(play.pausedGame);
		screen.run(1.5);
		screen.tap(125, 180);             // Restart
		// Restart from the panel unpauses at once and puts Nina back.
		assertFalse(play.pausedGame);
		assertEquals(210, play.nina.getPosX());
		press("dialogUpgradeAds", R.id.btNo);

		// The banner after the restart, then pause again to reach Menu.
		screen.run(9);
		screen.tap(PAUSE_X, TOP_Y);
		screen.run(1.5);
		screen.tap(125, 250);             // Menu
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
	}

	/**
	 * The placeholder levels hold nothing that kills a robot, so one is put in action 7 as a robot
	 * NPC does on contact; its dying animation ends in PlayGame.failLevel.
	 */
	@Test
	public void failDialog() {
		startLevel(1);
		// Action 7 is set directly; the level has nothing to cause it.
		play.nina.setAction((byte) 7);
		runUntil(() -> play.failLevel, 5);
		// The swap tap is ignored while the fail dialog shows, so Mika does not gain the focus.
		screen.tap(SWAP_X, SWAP_Y);       // the dialog takes the touches
		assertFalse(play.mika.getFocus());

		screen.tap(360, 320);             // Restart: the upgrade offer, and the level again
		assertFalse(play.failLevel);
		// Restart clears the fail and returns Nina to action 0.
		assertEquals(0, play.nina.getAction());
		press("dialogUpgradeAds", R.id.btNo);
		screen.run(9);
		screen.tap(SWAP_X, SWAP_Y);
		assertTrue(play.mika.getFocus());

		play.mika.setAction((byte) 7);
		runUntil(() -> play.failLevel, 5);
		screen.tap(440, 320);             // Menu
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
	}

	/** Walking left to a one-cell step with no room above: the robot stops and holds its cell again. */
	@Test
	public void aBlockedClimbStopsTheRobotOnItsCell() {
		startLevel(1);
		Actor nina = play.nina;
		// A point 30 below the top of Nina's collision box, in the row she stands in.
		int cell = nina.getPosY() + nina.getRectColl().top + 30;
		block(nina.getPosX() - 60, cell);
		// The cell 60 to her left becomes the step, and the cell 60 above her takes away the room
		// to climb.
		block(nina.getPosX(), cell - 60);
		screen.tap(30, FLOOR_Y);
		screen.run(1);
		assertEquals(0, nina.getAction());
		assertEquals(210, nina.getPosX());
		// The robot is put back in the level's cell map at its own cell.
		assertSame(nina, play.level.getObjectItem(nina.getPosX(), cell));
	}

	/** An NPC sent to a point inside its own box stays; a bullet with no NPC to hit ends its shot. */
	@Test
	public void npcTargetsAndBullets() {
		startLevel(1);
		Map_NPC npc = new Map_NPC();
		// A 60-wide box centred on x and rising from y. At x 330 it spans 300 to 360, which holds
		// the goal 350.
		npc.setRectColl(new Rect(-30, -60, 30, 0));
		npc.setPosX(330);
		npc.setPosY(play.nina.getPosY());
		npc.setAuto(false);               // standing, as a loaded NPC that does not patrol
		npc.setGoX(350);
		// The goal lies inside the box, so the NPC keeps action 0.
		assertEquals(0, npc.getAction());

		IBaseBullet bullet = new BulletMika(0, 0, 60, 0);
		// With no NPC in its path, one update ends the shot.
		bullet.Update();
		assertTrue(bullet.getEndShoot());
	}

	/** Makes the map cell at a level point solid. */
	private void block(int x, int y) {
		cMap map = play.level.getMap();
		// Column and row from the map's origin and tile size, row-major. With origin 0 and
		// 60-pixel tiles, x 150 is column 2. The point must lie inside the map, or the index falls
		// outside the array.
		int column = (x - map.getOX()) / map.getTileW(), row = (y - map.getOY()) / map.getTileH();
		map.getTileObjects()[row * map.getMapC() + column].setCollision((byte) 0);
	}

	/** Opens a level the way the level choice does, with the first guide already seen. */
	private void startLevel(int index) {
		// The guide counts as seen, so it does not hold the level.
		LoveRobotGameApp.getInstance().setShowFirstHelp(true);
		screen = new GameScreen();
		// Set before changeState, so the play state opens this level.
		PlayGame.indexLevel = index;
		cGame.changeState(DSTATE.GAME_PLAY);
		play = PlayGame.getInstance();
		// Nine seconds cover the level banner; beginStart must be true afterwards.
		screen.run(9);
		assertTrue(play.beginStart);
	}

	/** Presses a button of the activity's dialog, which must be showing. */
	private void press(String tag, int button) {
		DialogFragment dialog = (DialogFragment) screen.activity.getFragmentManager().findFragmentByTag(tag);
		assertNotNull(tag, dialog);
		// getView() is non-null only while the dialog is showing.
		dialog.getView().findViewById(button).performClick();
		// Gives the dismissal time to reach the game.
		screen.run(0.5);
	}

	private void runUntil(BooleanSupplier done, int seconds) {
		// Up to seconds x 10 steps of 0.1 s; 5 allows 50. The assert after it fails the test on
		// timeout.
		for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
			screen.run(0.1);
		}
		assertTrue(done.getAsBoolean());
	}

	private String snapshot() {
		// Hand position, both robots' x and the focus: a tap that was taken changes at least one
		// of them.
		return play.spriteHand.getX() + "," + play.spriteHand.getY() + " " + play.mika.getPosX() + " "
				+ play.nina.getPosX() + " " + play.isFocus();
	}

	/** Runs the game until neither robot is on its way. */
	private void settle() {
		// Always runs half a second first, so a robot just sent has left its resting action before
		// it is checked.
		do {
			screen.run(0.5);
		} while (busy(play.mika.getAction()) || busy(play.nina.getAction()));
	}

	private static boolean busy(int action) {
		// 0 and 6 are the resting actions; any other means a robot is on its way.
		return action != 0 && action != 6;
	}
}
