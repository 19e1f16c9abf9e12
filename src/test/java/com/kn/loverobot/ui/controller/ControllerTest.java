/*
 * Adds a main-looper Handler to a new GameController, sends a message through getInstance() and
 * checks that it arrives with its fields. It then checks that nothing arrives once the handler is
 * removed.
 */
package com.kn.loverobot.ui.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Controller's outbox, joined as LoveRobotActivity joins it: a new GameController with the
 * activity's Handler added, and messages sent through GameController.getInstance() as the dialogs do.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

	@Test
	public void messageReachesAddedHandlerUntilRemoved() {
		GameController controller = new GameController();
		final List<Message> received = new ArrayList<Message>();
		// The looper recycles each Message after dispatch, so the test keeps a copy for the checks
		// below.
		Handler handler = new Handler(Looper.getMainLooper(), msg -> received.add(Message.obtain(msg)));
		controller.addOutboxHandler(handler);

		Object subscription = new Object();
		GameController.getInstance().handleMessage(31, subscription);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		assertEquals(31, received.get(0).what);
		// A message sent without an arg1 carries -1 in that field.
		assertEquals(-1, received.get(0).arg1);
		assertSame(subscription, received.get(0).obj);

		controller.removeOutboxHandler(handler);
		GameController.getInstance().handleMessage(9);
		shadowOf(Looper.getMainLooper()).idle();
		// The count is still one, because message 9 was sent after the handler was removed.
		assertEquals(1, received.size());
	}
}
