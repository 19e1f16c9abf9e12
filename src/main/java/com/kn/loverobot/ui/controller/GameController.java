package com.kn.loverobot.ui.controller;

import android.os.AsyncTask;
import android.util.Log;

import com.kn.libsupport.core.serviceApi.ResultCode;
import com.kn.libsupport.core.serviceApi.ServiceAction;
import com.kn.loverobot.app.LoveRobotGameApp;

import java.util.concurrent.TimeUnit;

/**
 * getInstance makes a controller on first use, so dialogs can call it before any screen has built
 * one.
 */
public class GameController extends Controller {
	
	private static final String TAG = GameController.class.toString();
	private static final int TIME_SLEEP = 10;
	private static GameController instance;
	
	private MyTask myTask;
	
	private int actionNext = -1;
	
	public GameController() {
		instance = this;
	}
	
	public static GameController getInstance() {
		if (instance == null) {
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
		if (message == 19) {
			// Each message 19 starts a new task, and the field keeps only the latest one.
			myTask = new MyTask();
			myTask.execute();
		} else {
			notifyOutboxHandlers(message, -1, -1, dto);
		}
		return false;
	}
	
	
	private class MyTask extends AsyncTask<Void, Void, Void>{
		private boolean isLoadFinished ;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.i(TAG,"onPostExecute: "+isLoadFinished);
			// 23: ad loaded in time, 24: gave up waiting
			notifyOutboxHandlers(isLoadFinished? 23 : 24, -1, -1, null); 

		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// poll once a second until the app-open ad is loaded
			for (int i = 0; i < TIME_SLEEP; i++) {
				try {
					Log.d(TAG ,"Emulating some task.. Step "+i );
					if (LoveRobotGameApp.getInstance().isLoadOpnAppAds()) {
						isLoadFinished = true;
						break;
					}
					TimeUnit.SECONDS.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
			return null;
		}
		
	}

}
