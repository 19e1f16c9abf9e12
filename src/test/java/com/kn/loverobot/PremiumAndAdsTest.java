package com.kn.loverobot;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.bill.BillingClientLifecycle;
import com.kn.loverobot.ui.activity.BuyPremiumActivity;
import com.kn.loverobot.ui.controller.GameController;
import com.kn.loverobot.ui.model.Subscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Remove ads and the billing flow (never paid here), purchases reported by the billing client, and
 * the ads stand-in that never has an ad.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumAndAdsTest {

	/**
	 * Message codes in order of arrival; sentObj keeps the last non-null obj sent.
	 */
	private final List<Integer> sent = new ArrayList<>();
	private Object sentObj;

	/** Launches the game and records the controller's messages as the activity gets them. */
	private GameScreen start() {
		GameScreen screen = new GameScreen();
		GameController.getInstance().addOutboxHandler(new Handler(Looper.getMainLooper(), m -> {
			if (m.obj != null) sentObj = m.obj;
			return sent.add(m.what);
		}));
		return screen;
	}

	/** Opens the premium screen the way the game's 27 does. */
	private ActivityController<BuyPremiumActivity> openPremium(GameScreen screen) {
		// The shadow hands over the next started intent and removes it, so each call needs a new
		// start.
		Intent intent = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals(BuyPremiumActivity.class.getName(), intent.getComponent().getClassName());
		// The game activity is stopped as it would be under the new screen; the test restarts it
		// later.
		screen.controller.pause().stop();
		return Robolectric.buildActivity(BuyPremiumActivity.class, intent).setup();
	}

	private static Purchase purchase(boolean acknowledged) throws Exception {
		// JSON in the form Purchase parses, with an empty signature.
		return new Purchase("{\"productId\":\"" + Defines.PRE_WEEK_SKU + "\",\"purchaseState\":1,"
				+ "\"purchaseToken\":\"token\",\"acknowledged\":" + acknowledged + "}", "");
	}

	private static BillingResult result(int code) {
		return BillingResult.newBuilder().setResponseCode(code).build();
	}

	@Test
	public void removeAdsOffersPremiumThatStaysUnpaid() throws Exception {
		GameScreen screen = start();
		screen.tap(Defines.SCREEN_W - Defines.ITEM_QUIT_OX, Defines.ITEM_QUIT_OY);
		assertTrue(sent.contains(27));
		ActivityController<BuyPremiumActivity> premium = openPremium(screen);
		// the store knows the week subscription, but the billing client never connects here
		LoveRobotGameApp.getInstance().getBillingClientLifecycle().skusWithSkuDetails.setValue(
				Collections.singletonMap(Defines.PRE_WEEK_SKU, new SkuDetails("{\"productId\":\""
						+ Defines.PRE_WEEK_SKU + "\",\"type\":\"subs\",\"price\":\"1\"}")));
		premium.get().findViewById(R.id.llPremiumWeek).performClick();
		screen.run(0.2);
		// Choosing the week sends 31 with that Subscription. Nothing is paid, so 28 never follows
		// and the screen stays open.
		assertTrue(sent.contains(31));
		assertEquals(Defines.PRE_WEEK_SKU, ((Subscription) sentObj).getProductId());
		assertFalse(sent.contains(28));
		assertFalse(premium.get().isFinishing());

		premium.get().findViewById(R.id.ivBack).performClick();
		assertTrue(premium.get().isFinishing());
		premium.pause().stop().destroy();
		// The game comes back after the premium screen closes and must take touches again.
		screen.controller.restart().resume();
		screen.run(0.2);
		assertTrue(screen.hasFocus());
		assertFalse(LoveRobotGameApp.getInstance().isPremium);
	}

	@Test
	public void onlyAnAcknowledgedPurchaseMakesPremium() throws Exception {
		GameScreen screen = start();
		BillingClientLifecycle billing = LoveRobotGameApp.getInstance().getBillingClientLifecycle();
		// bought but not yet acknowledged: the client asks the store to acknowledge it (not here)
		billing.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase(false)));
		// A report with USER_CANCELED is ignored even with an acknowledged purchase.
		billing.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), Collections.singletonList(purchase(true)));
		screen.run(0.2);
		// Across the two reports, 28 is sent exactly once and premium stays off.
		assertEquals(1, Collections.frequency(sent, 28));
		assertFalse(LoveRobotGameApp.getInstance().isPremium);

		// bought on the premium screen: it passes the purchase to the game and closes
		GameController.getInstance().handleMessage(27);
		screen.run(0.2);
		ActivityController<BuyPremiumActivity> premium = openPremium(screen);
		premium.get().findViewById(R.id.llPremiumMonth).performClick();
		screen.run(0.2);
		// One acknowledged purchase in the list is enough. It sets premium, sends 30 and closes
		// the premium screen.
		billing.onPurchasesUpdated(result(BillingResponseCode.OK), Arrays.asList(purchase(false), purchase(true)));
		screen.run(0.2);
		assertTrue(LoveRobotGameApp.getInstance().isPremium);
		assertTrue(sent.contains(30));
		assertTrue(premium.get().isFinishing());
	}

	@Test
	public void gameGoesOnWithoutAds() throws Exception {
		// the app-open wait polls for real seconds; earlier launches' waits queue on AsyncTask's
		// shared serial executor, so here tasks run side by side
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		GameScreen screen = start();
		// The help vote counts as done, so wins take the ad path instead of that dialog.
		LoveRobotGameApp.getInstance().setHelpVote(true);
		// every third win asks for an interstitial, which never loads
		for (int win = 1; win <= 3; win++) {
			assertFalse(sent.contains(26));
			// 21 is what a won level sends.
			GameController.getInstance().handleMessage(21);
			screen.run(0.2);
		}
		assertTrue(sent.contains(26));
		assertTrue(screen.hasFocus());

		// the app-open ad asked for at start (19) never loads: the wait ends (24) after ten seconds
		for (int i = 0; i < 150 && !sent.contains(24); i++) {
			// Real sleeps let the waiting task's thread run, while the looper is advanced
			// alongside. 150 x 100 ms caps the wait at 15 s, past the ten-second wait.
			Thread.sleep(100);
			screen.run(0.1);
		}
		assertTrue(sent.contains(24));
		// 23 is never sent, since no app-open ad loads.
		assertFalse(sent.contains(23));
		assertTrue(screen.hasFocus());
	}
}
