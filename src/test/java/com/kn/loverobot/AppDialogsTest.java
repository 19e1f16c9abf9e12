package com.kn.loverobot;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.game.state.PlayGame;
import com.kn.loverobot.ui.activity.BuyPremiumActivity;
import com.kn.loverobot.ui.controller.GameController;
import com.kn.loverobot.ui.dialog.DialogExit;
import com.kn.loverobot.ui.model.Subscription;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity's dialogs, each opened by the GameController message its trigger in the game sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDialogsTest {

	/**
	 * Every what the activity receives, in order; sentObj keeps the last obj that was not null.
	 */
	private final List<Integer> sent = new ArrayList<>();
	private Object sentObj;
	private GameScreen screen;

	/** Launches the game and records the controller's messages as the activity gets them. */
	private void start() {
		screen = new GameScreen();
		// A main-looper handler, so it sees the messages as the activity does; sent.add returns
		// true, which marks each one handled.
		GameController.getInstance().addOutboxHandler(new Handler(Looper.getMainLooper(), m -> {
			if (m.obj != null) sentObj = m.obj;
			return sent.add(m.what);
		}));
	}

	private DialogFragment dialog(String tag) {
		return (DialogFragment) screen.activity.getFragmentManager().findFragmentByTag(tag);
	}

	private void click(String tag, int id) {
		dialog(tag).getView().findViewById(id).performClick();
		screen.run(0.2);
	}

	/** The back key on the dialog: it goes, and so does its fragment. */
	private void back(String tag) {
		dialog(tag).getDialog().onBackPressed();
		screen.run(0.2);
		assertNull(dialog(tag));
	}

	/**
	 * Chapter 2 (index 1), level 3 (index 2): past the two free levels, so it is locked for a free
	 * player.
	 */
	private void playLockedLevel() {
		cGame.indexChap = 1;
		PlayGame.indexLevel = 2;
		cGame.changeState(DSTATE.GAME_PLAY);
		screen.run(0.2);
	}

	/**
	 * These statics outlive a test, so each test starts again from the first chapter and level.
	 */
	@After
	public void resetLevel() {
		cGame.indexChap = 0;
		PlayGame.indexLevel = 0;
	}

	@Test
	public void quitAsksNoReturnsYesCloses() throws Exception {
		start();
		// The quit item sits ITEM_QUIT_OX, ITEM_QUIT_OY in from the bottom right corner of the
		// logical screen.
		screen.tap(Defines.SCREEN_W - Defines.ITEM_QUIT_OX, Defines.SCREEN_H - Defines.ITEM_QUIT_OY);
		assertTrue(sent.contains(8));
		// the activity shows the exit dialog under this tag
		assertTrue(dialog("dialogUpgradeAds") instanceof DialogExit);
		assertFalse(screen.hasFocus());

		click("dialogUpgradeAds", R.id.btNo);
		assertNull(dialog("dialogUpgradeAds"));
		assertTrue(screen.hasFocus());
		assertFalse(screen.activity.isFinishing());
		// the back key closes it too
		screen.tap(Defines.SCREEN_W - Defines.ITEM_QUIT_OX, Defines.SCREEN_H - Defines.ITEM_QUIT_OY);
		back("dialogUpgradeAds");
		assertTrue(screen.hasFocus());

		screen.tap(Defines.SCREEN_W - Defines.ITEM_QUIT_OX, Defines.SCREEN_H - Defines.ITEM_QUIT_OY);
		click("dialogUpgradeAds", R.id.btYes);
		assertTrue(sent.contains(2));
		assertTrue(screen.activity.isFinishing());
		// the destroyed game draws nothing more
		Bitmap shot = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		screen.game.draw(new Canvas(shot));
		// A pixel of 0 is fully transparent: the game painted nothing after it was destroyed.
		assertEquals(0, shot.getPixel(400, 240));
		// nor leaves a dialog flagged up for a game started again in this process
		assertFalse(cGame.isShowDialogApp);
	}

	@Test
	public void lockedLevelOffersUpgradeElseBackToChoice() throws Exception {
		start();
		// a player past the first guide, no dialog up: chapter 2 has two free levels, and winning
		// the second goes on to the third
		LoveRobotGameApp.getInstance().setShowFirstHelp(true);
		// Static flags carry over from other tests, so they are set before the level starts.
		cGame.isShowDialogApp = false;
		playLockedLevel();
		assertTrue(sent.contains(6));
		click("dialogUpgrade", R.id.btNo);
		assertTrue(sent.contains(13));
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
		assertTrue(screen.hasFocus());

		playLockedLevel();
		sent.clear();
		click("dialogUpgrade", R.id.btUpgrade);
		assertTrue(sent.contains(27));
		// 13 follows only the no choice; upgrading keeps the play state while the premium screen
		// opens.
		assertFalse(sent.contains(13));
		assertEquals(DSTATE.GAME_PLAY, screen.state());
		Intent intent = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals(BuyPremiumActivity.class.getName(), intent.getComponent().getClassName());
		// back from the premium screen without buying: level choice
		BuyPremiumActivity premium = Robolectric.buildActivity(BuyPremiumActivity.class, intent).setup().get();
		premium.onBackPressed();
		screen.run(0.2);
		assertTrue(premium.isFinishing());
		assertEquals(DSTATE.STATE_CHOICE, screen.state());
	}

	@Test
	public void upgradeAdsAsksWeekSubscriptionElseInterstitial() throws Exception {
		start();
		// what the pause dialog's restart sends for a free player
		GameController.getInstance().handleMessage(7);
		screen.run(0.2);
		assertFalse(screen.hasFocus());
		click("dialogUpgradeAds", R.id.btUpgrade);
		assertTrue(sent.contains(31));
		// Upgrading from this dialog always asks for the weekly subscription.
		assertEquals(Defines.PRE_WEEK_SKU, ((Subscription) sentObj).getProductId());
		assertFalse(sent.contains(22));
		// Asking for the flow buys nothing, so the player is still not premium.
		assertFalse(LoveRobotGameApp.getInstance().isPremium);
		assertTrue(screen.hasFocus());

		GameController.getInstance().handleMessage(7);
		screen.run(0.2);
		click("dialogUpgradeAds", R.id.btNo);
		// no interstitial (22): its load fails (26) and the game goes on
		assertTrue(sent.contains(22));
		assertTrue(sent.contains(26));
		assertNull(dialog("dialogUpgradeAds"));
		assertTrue(screen.hasFocus());
	}

	@Test
	public void helpVoteOkStartsReviewCancelCloses() throws Exception {
		start();
		// a won level (21) asks a player who has not voted yet
		GameController.getInstance().handleMessage(21);
		screen.run(0.2);
		assertTrue(sent.contains(5));
		assertFalse(screen.hasFocus());
		click("dialogHelpVote", R.id.tvCancel);
		assertTrue(sent.contains(9));
		assertTrue(screen.hasFocus());
		// Opened directly this time, to close it with the back key.
		GameController.getInstance().handleMessage(5);
		screen.run(0.2);
		back("dialogHelpVote");
		assertTrue(screen.hasFocus());
		// only once a session
		sent.clear();
		GameController.getInstance().handleMessage(21);
		screen.run(0.2);
		assertFalse(sent.contains(5));

		// Opened directly, since a won level no longer asks in this session.
		GameController.getInstance().handleMessage(5);
		screen.run(0.2);
		sent.clear();
		click("dialogHelpVote", R.id.tvOk);
		assertTrue(sent.contains(16));
		assertFalse(sent.contains(9));
		// the host has no store to review in: the game goes on
		assertNull(dialog("dialogHelpVote"));
		assertTrue(screen.hasFocus());
	}
}
