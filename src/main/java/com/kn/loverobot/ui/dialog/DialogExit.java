/*
 * Shows a yes/no exit dialog and reports the choice to the shared GameController. Yes sends
 * ACTION_DESTROY, no sends ACTION_HIDE_DIALOG_APP, and both then dismiss. Since DialogFragment
 * calls onDismiss on every close and onDismiss also sends ACTION_HIDE_DIALOG_APP, every close ends
 * with that message, and a click on either button produces two messages.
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

public class DialogExit extends DialogFragment implements View.OnClickListener, DialogInterface.OnDismissListener{
	
	private static final String TAG = DialogExit.class.toString();
	
	private LinearLayout btYes, btNo;
	
	public static DialogExit newInstance() {  
		return new DialogExit();  
	}  
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
	}  
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
			Bundle savedInstanceState) {  
		View view = inflater.inflate(R.layout.dialog_exit, container, false);  
		initUi(view);
		initListener();        
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return view;  
	}  
	
	
	public void initUi(View view) {
		btYes = (LinearLayout) view.findViewById(R.id.btYes);
		btNo  = (LinearLayout) view.findViewById(R.id.btNo);
	}
	
	public void initListener() {
		btYes.setOnClickListener(this);
		btNo.setOnClickListener(this);
	}

	@Override 
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	/**
	 * Compares view ids to tell the buttons apart, so yes and no need distinct ids in the layout;
	 * a click from any other view does nothing.
	 */
	@Override
	public void onClick(View view) {
		// 2: destroy, 9: dialog cancelled
		if (view.getId() == btYes.getId()) {
			GameController.getInstance().handleMessage(ActionConstant.ACTION_DESTROY, null);
			this.dismiss();
		} else if (view.getId() == btNo.getId()) {
			GameController.getInstance().handleMessage(ActionConstant.ACTION_HIDE_DIALOG_APP, null);
			this.dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.i(TAG, "onDismiss");
		GameController.getInstance().handleMessage(ActionConstant.ACTION_HIDE_DIALOG_APP, null);
		super.onDismiss(dialog);
	}
}
