/*
 * Shows DialogSave twice on a running MainActivity and records the what of every message that
 * reaches a new MainController's outbox. Each time it goes through a helper that runs the fragment
 * transaction at once, so the dialog and its views exist before the clicks.
 */
package com.kn.loverobot.ui.dialog;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.kn.loverobot.R;
import com.kn.loverobot.ui.activity.MainActivity;
import com.kn.loverobot.ui.controller.MainController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DialogSave shown as a DialogFragment on MainActivity (nothing in the program shows it yet):
 * Save sends 15 (refresh high score) to MainController's outbox and closes, Cancel only closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogSaveTest {

	@Test
	public void saveSendsRefreshAndCancelCloses() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainController controller = new MainController();
		final List<Integer> received = new ArrayList<Integer>();
		controller.addOutboxHandler(new Handler(Looper.getMainLooper(), msg -> received.add(msg.what)));

		DialogSave save = show(activity.getFragmentManager());
		((EditText) save.getDialog().findViewById(R.id.tbNameSave)).setText("Nina");
		save.getDialog().findViewById(R.id.btSave).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(15), received);
		// isAdded being false means the fragment was dismissed and removed, not only hidden.
		assertFalse(save.isAdded());

		DialogSave cancel = show(activity.getFragmentManager());
		cancel.getDialog().findViewById(R.id.btCancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The list still holds only the 15 from Save, because Cancel sends nothing.
		assertEquals(List.of(15), received);
		assertFalse(cancel.isAdded());
	}

	private DialogSave show(FragmentManager fragmentManager) {
		DialogSave dialog = new DialogSave();
		dialog.show(fragmentManager, "save");
		// DialogFragment.show only commits the transaction. Without running it here, getDialog
		// would still return null.
		fragmentManager.executePendingTransactions();
		assertTrue(dialog.getDialog().isShowing());
		return dialog;
	}
}
