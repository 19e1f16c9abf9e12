package com.kn.loverobot.ui.controller;

import android.os.Handler;
import android.os.Message;

import com.kn.libsupport.core.serviceApi.ResultCode;
import com.kn.libsupport.core.serviceApi.ServiceAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screen controllers: a message handled by a controller is passed on to the Handlers
 * in its outbox as a Message (what, arg1, arg2, obj).
 */
public abstract class Controller {

	/**
	 * Handlers get messages in the order added; one added twice gets every message twice.
	 */
	private final List<Handler> outboxHandlers = new ArrayList<Handler>();

	public void addOutboxHandler(Handler handler) {
		outboxHandlers.add(handler);
	}

	public void removeOutboxHandler(Handler handler) {
		// Takes out one occurrence of the handler.
		outboxHandlers.remove(handler);
	}

	protected void notifyOutboxHandlers(int what, int arg1, int arg2, Object obj) {
		for (Handler handler : outboxHandlers) {
			// Each handler gets its own Message from the pool, delivered later on that handler's
			// looper, not during this call.
			Message.obtain(handler, what, arg1, arg2, obj).sendToTarget();
		}
	}

	public void dispose() {
		// After dispose no handler receives anything until one is added again.
		outboxHandlers.clear();
	}

	public boolean handleMessage(int message) {
		return handleMessage(message, null);
	}

	public abstract boolean handleMessage(int message, Object arg1);

	public abstract void onComplete(ServiceAction serviceAction, Object returnValue, ResultCode resultCode, String message);
}
