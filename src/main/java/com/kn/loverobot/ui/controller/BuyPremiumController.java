/*
 * Turns the two purchase outcome messages into outbox notifications with codes 1 and 2 and ignores
 * every other message. The last constructed controller is kept in a static field so other code can
 * reach it.
 */
package com.kn.loverobot.ui.controller;

import com.kn.libsupport.core.serviceApi.ResultCode;
import com.kn.libsupport.core.serviceApi.ServiceAction;

public class BuyPremiumController extends Controller {
	
	private static BuyPremiumController instance;
	
	public BuyPremiumController() {
		// Writes the static field through this, so each new controller replaces the one
		// getInstance returns.
		this.instance = this;
	}
	
	public static boolean isInstanced() {
		return instance != null;
	}
	
	public static BuyPremiumController getInstance() {
		return instance;
	}

	@Override
	public void onComplete(ServiceAction serviceAction, Object returnValue, ResultCode resultCode,String message) {
		switch (serviceAction) {
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(int message, Object arg1) {
		// 28: premium bought, 29: premium purchase failed
		if (message == 28) {
			notifyOutboxHandlers(1, -1, -1,arg1); 
		} else if (message == 29) {
			notifyOutboxHandlers(2, -1, -1,arg1); 
		}
		return false;
	}
	
}
