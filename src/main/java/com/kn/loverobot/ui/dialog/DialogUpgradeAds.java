/*
 * Offers a premium subscription. The upgrade button's tag names the product; a click wraps it in a
 * Subscription, sends ACTION_SHOW_PURCHASE to the shared GameController and closes. Any other
 * close makes onDismiss request an interstitial ad, and every close sends ACTION_HIDE_DIALOG_APP
 * last.
 */
package com.kn.loverobot.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kn.loverobot.R;
import com.kn.loverobot.contants.ActionConstant;
import com.kn.loverobot.ui.controller.GameController;
import com.kn.loverobot.ui.model.Subscription;

public class DialogUpgradeAds extends DialogFragment implements View.OnClickListener, DialogInterface.OnDismissListener{
	
	private static final String TAG = DialogUpgradeAds.class.toString();
	
	private LinearLayout btUpgrade, btNo;
	
	/**
	 * False until the upgrade button is clicked; onDismiss uses it to choose between the purchase
	 * path and the ad request.
	 */
	private boolean isClickAction;
	
	public static DialogUpgradeAds newInstance() {  
		return new DialogUpgradeAds();  
	}  
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
	}  
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
			Bundle savedInstanceState) {  
		View view = inflater.inflate(R.layout.dialog_upgrade_ads, container, false);  
		initUi(view);
		initListener();        
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return view;  
	}  
	
	
	public void initUi(View view) {
		btUpgrade = (LinearLayout) view.findViewById(R.id.btUpgrade);
		// The product id travels on the button's tag, and onClick casts it back to String, so the
		// tag must stay a String.
		btUpgrade.setTag("premium_week");
		btNo  = (LinearLayout) view.findViewById(R.id.btNo);
	}
	
	public void initListener() {
		btUpgrade.setOnClickListener(this);
		btNo.setOnClickListener(this);
	}

	@Override 
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == btUpgrade.getId()) {
			Subscription subscription = new Subscription();
			// The clicked view here is btUpgrade, so its tag holds the product id set in initUi.
			subscription.setProductId((String)view.getTag());
			// ACTION_SHOW_PURCHASE: buy the subscription named by the button tag
			GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_PURCHASE, subscription);
			// This must be set before dismiss, so that onDismiss skips message ACTION_REQUEST_SHOW_INTER_ADS.
			isClickAction = true;
			this.dismiss();
		} else if (view.getId() == btNo.getId()) {
			
			this.dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The base dismissal runs before either message is sent.
		super.onDismiss(dialog);
		Log.i(TAG, "onDismiss");
		if (!isClickAction) {
			// Closing without buying sends ACTION_REQUEST_SHOW_INTER_ADS, and then ACTION_HIDE_DIALOG_APP always follows.
			GameController.getInstance().handleMessage(ActionConstant.ACTION_REQUEST_SHOW_INTER_ADS);
		}
		// ACTION_HIDE_DIALOG_APP: dialog cancelled
		GameController.getInstance().handleMessage(ActionConstant.ACTION_HIDE_DIALOG_APP, null);
	}
}
