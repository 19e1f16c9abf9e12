/*
 * Acts as a shared message hub. Most messages go straight to the outbox handlers, while the
 * app-open ad request starts a background wait that reports success or failure once the ad flag is
 * set or the polls run out. getInstance creates the single instance lazily. actionNext holds one
 * pending action that a screen can set and another read later, with -1 meaning none.
 */
package com.kn.loverobot.ui.controller;

import android.os.AsyncTask;
import android.util.Log;

import com.kn.libsupport.core.serviceApi.ResultCode;
import com.kn.libsupport.core.serviceApi.ServiceAction;
import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.ActionConstant;

import java.util.concurrent.TimeUnit;

public class GameController extends Controller {
	
	private static final String TAG = GameController.class.toString();
	/**
	 * Number of one-second polls, so the wait lasts about ten seconds at most.
	 */
	private static final int TIME_SLEEP = 10;
	private static GameController instance;
	
	private WaitOpenAppAdTask waitOpenAppAdTask;
	
	private int actionNext = -1;
	
	public GameController() {
		instance = this;
	}
	
	public static GameController getInstance() {
		if (instance == null) {
			// The constructor stores itself in instance, so the new object does not need to be
			// kept here.
			new GameController();
		}
		return instance;
	}
	
	public int getActionNext() {
		return actionNext;
	}

	public void setActionNext(int actionNext) {
		this.actionNext = actionNext;
	}
	
	public void resetActionNext() {
		this.actionNext = -1;
	}
	


	@Override
	public void onComplete(ServiceAction serviceAction, Object returnValue, ResultCode resultCode,String resultMessage) {
		switch (serviceAction)
		{
		default:
			break;
		}
	
		
	}

	/*
	 * Message 19 starts waiting for the app-open ad; every other
	 * message is forwarded to the outbox handlers.
	 */
	@Override
	public boolean handleMessage(int message, Object dto)	{
		if (message == ActionConstant.ACTION_LOAD_OPEN_APP_ADS) {
			// Each message ACTION_LOAD_OPEN_APP_ADS starts a new task, and the field keeps only the latest one.
			waitOpenAppAdTask = new WaitOpenAppAdTask();
			waitOpenAppAdTask.execute();
		} else {
			notifyOutboxHandlers(message, -1, -1, dto);
		}
		return false;
	}
	
	
	private class WaitOpenAppAdTask extends AsyncTask<Void, Void, Void>{
		/**
		 * Written on the background thread and read in onPostExecute, which AsyncTask runs on the
		 * main thread after doInBackground returns.
		 */
		private boolean isLoadFinished ;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.i(TAG,"onPostExecute: "+isLoadFinished);
			// RESPONSE_LOAD_OPEN_APP_ADS_FINISHED: ad loaded in time, RESPONSE_LOAD_OPEN_APP_ADS_FAIL: gave up waiting
			notifyOutboxHandlers(isLoadFinished? ActionConstant.RESPONSE_LOAD_OPEN_APP_ADS_FINISHED : ActionConstant.RESPONSE_LOAD_OPEN_APP_ADS_FAIL, -1, -1, null); 

		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// poll once a second until the app-open ad is loaded
			for (int i = 0; i < TIME_SLEEP; i++) {
				try {
					Log.d(TAG ,"Emulating some task.. Step "+i );
					// The flag is checked before sleeping, so an ad that is already loaded reports
					// success with no delay; after TIME_SLEEP failed checks the loop ends with
					// isLoadFinished still false.
					if (LoveRobotGameApp.getInstance().isLoadOpenAppAds()) {
						isLoadFinished = true;
						break;
					}
					TimeUnit.SECONDS.sleep(1);
				} catch (InterruptedException e) {
					// An interrupt ends the wait early, and it counts as a failure unless the flag
					// had already been seen.
					e.printStackTrace();
					break;
				}
			}
			return null;
		}
		
	}

}
