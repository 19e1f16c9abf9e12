/*
 * Shows help text that asks the player to vote and reports the outcome to the shared
 * GameController. Ok sends ACTION_SHOW_IN_REVIEW_APP and sets isClickAction, so the onDismiss that
 * follows sends nothing more. Cancel, or closing the dialog any other way, makes onDismiss send
 * ACTION_HIDE_DIALOG_APP instead. The text comes from a string resource parsed as HTML, using the
 * parser form that matches the device's API level.
 */
package com.kn.loverobot.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kn.loverobot.R;
import com.kn.loverobot.contants.ActionConstant;
import com.kn.loverobot.ui.controller.GameController;

public class DialogHelpVote extends DialogFragment implements View.OnClickListener, DialogInterface.OnDismissListener{
	
	private static final String TAG = DialogHelpVote.class.toString();
	
	private TextView tvOk, tvCancel;
	/**
	 * Stays false until Ok is clicked; it belongs to this fragment instance, so each new dialog
	 * starts with it unset.
	 */
	private boolean isClickAction;
	
	public static DialogHelpVote newInstance() {  
		return new DialogHelpVote();  
	}  
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
	}  
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
			Bundle savedInstanceState) {  
		View view = inflater.inflate(R.layout.dialog_help, container, false);  
		initUi(view);
		initListener();        
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return view;  
	}  
	
	
	public void initUi(View view) {
		tvOk =  (TextView) view.findViewById(R.id.tvOk);
		tvCancel =  (TextView) view.findViewById(R.id.tvCancel);
		TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
		// setJustificationMode exists only from API 26, so older devices skip the call.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tvContent.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
        }
		// The fromHtml form that takes flags needs API 24; below that the older one-argument form
		// is used.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			tvContent.setText(Html.fromHtml(getString(R.string.content_help_vote_us),Html.FROM_HTML_MODE_COMPACT));
		} else {
			tvContent.setText(Html.fromHtml(getString(R.string.content_help_vote_us)));
		}
	}
	
	public void initListener() {
		tvOk.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

	@Override 
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		// 16: vote us
		if (view.getId() == tvOk.getId()) {
			GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_IN_REVIEW_APP, null);
			// Set before dismiss, because dismiss leads to onDismiss, which checks this flag.
			isClickAction = true;
			this.dismiss();
		} else if (view.getId() == tvCancel.getId()) {
			this.dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.i(TAG, "onDismiss");
		if (!isClickAction) {
			// ACTION_HIDE_DIALOG_APP: dialog cancelled
			GameController.getInstance().handleMessage(ActionConstant.ACTION_HIDE_DIALOG_APP, null);
		}
		super.onDismiss(dialog);
	}
}
