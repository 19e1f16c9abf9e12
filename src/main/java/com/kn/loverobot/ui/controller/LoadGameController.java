/*
 * Relays every message to its outbox handlers with both int arguments set to zero and no object;
 * EXIT and DESTROY are the codes it defines for this traffic.
 */
package com.kn.loverobot.ui.controller;

import com.kn.libsupport.core.serviceApi.ResultCode;
import com.kn.libsupport.core.serviceApi.ServiceAction;

public class LoadGameController extends Controller {
	
	public static final int EXIT = 1;
	public static final int DESTROY = 2;

	
	@Override
	public void onComplete(ServiceAction serviceAction, Object returnValue, ResultCode resultCode,String resultMessage) {
		switch (serviceAction)
		{
		default:
			break;
		}
	
		
	}
	@Override
	public boolean handleMessage(int message, Object arg1) {
		notifyOutboxHandlers(message, 0, 0, null);
		return false;
	}

}
