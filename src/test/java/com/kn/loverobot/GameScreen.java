package com.kn.loverobot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.ui.activity.LoveRobotActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the running game as a player would: launches LoveRobotActivity (inside the manifest's
 * LoveRobotGameApp), taps logical game points on the cGame view and lets game time pass.
 */
public class GameScreen {
	public final ActivityController<LoveRobotActivity> controller;
	public final LoveRobotActivity activity;
	public final cGame game;

	/**
	 * The frame is 800x480, the size the view is laid out at below, so pixel() reads logical
	 * points one to one. This holds only while the view keeps that size.
	 */
	private final Bitmap frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(frame);

	public GameScreen() {
		controller = Robolectric.buildActivity(LoveRobotActivity.class).setup();
		activity = controller.get();
		// The cGame view must be the first child of R.id.parent; another view put first breaks
		// this cast.
		game = (cGame) ((ViewGroup) activity.findViewById(R.id.parent)).getChildAt(0);
		game.measure(800, 480);
		// Layout fixes the getWidth and getHeight that touch() scales by.
		game.layout(0, 0, 800, 480);
		run(0.5);
	}

	/**
	 * Lets the given seconds of game time pass on the main thread, drawing the view once a frame
	 * as the device's screen would (the host has no screen of its own).
	 */
	public void run(double seconds) {
		// Whole milliseconds per frame. This int shadows the frame bitmap field, but the canvas
		// still draws into that bitmap. The loop runs whole frames, rounding up: with 40 ms
		// frames, run(0.1) runs 3 frames, 120 ms.
		int frame = 1000 / Defines.FPS;
		for (long time = 0; time < seconds * 1000; time += frame) {
			// Advances the paused main looper's clock and runs what falls due, then draws as a
			// screen refresh would.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame));
			game.draw(canvas);
		}
	}

	/** A tap (down, then up) at a logical point of the Defines.SCREEN_W x SCREEN_H game. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Game time between down and up, so each event is handled in frames of its own.
		run(0.1);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.1);
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Logical to view pixels: on a 1600-wide view of an 800-wide game, x 400 lands at 800.
		float px = x * (float) game.getWidth() / Defines.SCREEN_W;
		float py = y * (float) game.getHeight() / Defines.SCREEN_H;
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		game.dispatchTouchEvent(event);
		// The event is not used after this, so it goes back to the pool.
		event.recycle();
	}

	/** The colour at a logical point in the last frame drawn (the view is laid out at the logical 800x480). */
	public int pixel(int x, int y) {
		return frame.getPixel(x, y);
	}

	public int state() {
		return game.getCurrentState();
	}

	/** Whether the game takes touches now (cGame's focus, which the activity's dialogs and ads take). */
	public boolean hasFocus() throws Exception {
		Field focus = cGame.class.getDeclaredField("m_bFocus");
		focus.setAccessible(true);
		// getBoolean(null) works only because m_bFocus is static; an instance field would make it
		// throw.
		return focus.getBoolean(null);
	}

	/** Draws the game view as it is now into a PNG file. */
	public void savePng(File file) throws Exception {
		// A bitmap at the view's current size, unlike the fixed 800x480 frame.
		Bitmap bitmap = Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888);
		game.draw(new Canvas(bitmap));
		// The file must have a parent directory; getParentFile() is null for a bare name.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
