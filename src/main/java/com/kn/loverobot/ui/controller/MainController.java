/*
 * Forwards each message to its outbox handlers with zero arguments and no object, and keeps the
 * last constructed instance in a static field; getInstance returns null until one has been built.
 */
package com.kn.loverobot.ui.controller;

import com.kn.libsupport.core.serviceApi.ResultCode;
import com.kn.libsupport.core.serviceApi.ServiceAction;

public class MainController extends Controller {
	
	private static MainController instance;
	
	public MainController() {
		instance  = this;
	}
	
	public static MainController getInstance() {
		return instance;
	}

	@Override
	public void onComplete(ServiceAction serviceAction, Object returnValue, ResultCode resultCode,String resultMessage) {
	}
	
	@Override
	public boolean handleMessage(int message, Object arg1) {
		notifyOutboxHandlers(message, 0, 0, null);;
		return false;
	}
	
}
