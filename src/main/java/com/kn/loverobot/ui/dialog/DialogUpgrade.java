/*
 * Offers an upgrade and reports to the shared GameController. The upgrade button stores
 * ACTION_CHANGE_STATE_CHOICE as the pending next action, sends ACTION_SHOW_BUY_PREMIUM and closes.
 * No, or any other close, makes onDismiss send ACTION_CHANGE_STATE_CHOICE at once. Every close
 * ends with ACTION_HIDE_DIALOG_APP, so the choice state is either sent right away or kept in
 * actionNext.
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

public class DialogUpgrade extends DialogFragment implements View.OnClickListener, DialogInterface.OnDismissListener{
	
	private static final String TAG = DialogUpgrade.class.toString();
	
	private LinearLayout btUpgrade, btNo;
	
	/**
	 * False means the dialog was closed without an upgrade click, which onDismiss checks to decide
	 * whether to send the choice state itself.
	 */
	private boolean isClickAction;
	
	public static DialogUpgrade newInstance() {  
		return new DialogUpgrade();  
	}  
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
	}  
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
			Bundle savedInstanceState) {  
		View view = inflater.inflate(R.layout.dialog_upgrade, container, false);  
		initUi(view);
		initListener();        
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return view;  
	}  
	
	
	public void initUi(View view) {
		btUpgrade = (LinearLayout) view.findViewById(R.id.btUpgrade);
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
		// 13: choose block next, 27: upgrade app
		if (view.getId() == btUpgrade.getId()) {
			// The next action is stored before message ACTION_SHOW_BUY_PREMIUM so that the upgrade flow can read it.
			GameController.getInstance().setActionNext(ActionConstant.ACTION_CHANGE_STATE_CHOICE);
			GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_BUY_PREMIUM,null);
			// This must be set before dismiss, because onDismiss reads it to skip message ACTION_CHANGE_STATE_CHOICE.
			isClickAction = true;
			this.dismiss();
		} else if (view.getId() == btNo.getId()) {
			
			this.dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The base dismissal runs before either message is sent, unlike in the exit and vote
		// dialogs, where it runs last.
		super.onDismiss(dialog);
		Log.i(TAG, "onDismiss");
		if (!isClickAction) {
			// Without an upgrade click, the choice state change is sent right away instead of
			// waiting in actionNext.
			GameController.getInstance().handleMessage(ActionConstant.ACTION_CHANGE_STATE_CHOICE, null);
		}
		// ACTION_HIDE_DIALOG_APP: dialog cancelled
		GameController.getInstance().handleMessage(ActionConstant.ACTION_HIDE_DIALOG_APP, null);
	}
}
