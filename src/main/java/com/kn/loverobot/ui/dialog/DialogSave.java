/*
 * Asks for a save name with save and cancel buttons. Save takes the typed name, or the myGame
 * string when the box is empty, asks MainController to refresh the high score and then closes;
 * cancel only closes. The last constructed dialog is kept in a static field, and getInstance
 * builds one on first use.
 */
package com.kn.loverobot.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.kn.loverobot.R;
import com.kn.loverobot.contants.ActionConstant;
import com.kn.loverobot.database.access.sqlite.SqliteSaveScoreDao;
import com.kn.loverobot.ui.controller.MainController;

import java.util.Calendar;

public class DialogSave extends DialogFragment implements View.OnClickListener{
	
	private static DialogSave instance ;
	
	public DialogSave() {
		instance = this;
	}
	
	public static DialogSave getInstance() {
		if (instance == null) {
			new DialogSave();
		}
		return instance;
	}
	private EditText tbNameSave;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.dialog_save, container, false);
        initUI(view);
        return view;
    }
    

    public void initUI (View view) {
	    MaterialButton btSave = (MaterialButton) view.findViewById(R.id.btSave);
	    btSave.setOnClickListener(this);
	    
	    MaterialButton btCancel = (MaterialButton) view.findViewById(R.id.btCancel);
	    btCancel.setOnClickListener(this);
	    
	    tbNameSave = (EditText) view.findViewById(R.id.tbNameSave);
    }

	@Override
	public void onClick(View view) {
		int id = view.getId();
		String nameSave;
		Calendar calObj;
		SqliteSaveScoreDao saveScoreDao;
		switch (id) {
		case R.id.btSave:
			nameSave = getString(R.string.myGame);
			// Only a completely empty box keeps the default name; a name made only of spaces is
			// not empty and is taken as typed.
			if (!tbNameSave.getText().toString().equals("")) {
				nameSave = tbNameSave.getText().toString();
			}
			calObj = Calendar.getInstance();
			saveScoreDao = new SqliteSaveScoreDao();
			// MainController's instance is null until one has been constructed, so in that case
			// the refresh is skipped and the dialog just closes.
			if (MainController.getInstance() != null) {
				// ACTION_REFRESH_HIGH_SCORE: save clicked
				MainController.getInstance().handleMessage(ActionConstant.ACTION_REFRESH_HIGH_SCORE);
			}
			dismiss();
			break;
		case R.id.btCancel:
			dismiss();
			break;
		default:
			break;
		}
	}
	
}
