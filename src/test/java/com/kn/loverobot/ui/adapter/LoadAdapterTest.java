/*
 * Saves two scores with one board each and builds LoadAdapter over a LoadGameController whose
 * outbox feeds a main-looper Handler. It then checks the text of the rows and the message that a
 * row click sends.
 */
package com.kn.loverobot.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kn.loverobot.R;
import com.kn.loverobot.database.access.sqlite.SqliteSaveBoardDao;
import com.kn.loverobot.database.access.sqlite.SqliteSaveScoreDao;
import com.kn.loverobot.dto.SaveBoardDto;
import com.kn.loverobot.dto.SaveScoreDto;
import com.kn.loverobot.ui.controller.LoadGameController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * LoadAdapter's rows over saved boards, each showing its score's name, score and time as h:mm:ss.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadAdapterTest {

	@Test
	public void rowsShowNameScoreAndTimeAndClickSendsExit() {
		SqliteSaveScoreDao scoreDao = new SqliteSaveScoreDao();
		SqliteSaveBoardDao boardDao = new SqliteSaveBoardDao();
		// 3725 s is 1 h, 2 min (120 s) and 5 s, shown as 1:02:05.
		SaveScoreDto first = new SaveScoreDto("Nina", 420, 3725);
		// 45296 s is 12 h (43200 s), 34 min (2040 s) and 56 s, shown as 12:34:56.
		SaveScoreDto second = new SaveScoreDto("Mika", 9, 45296);
		scoreDao.save(first);
		scoreDao.save(second);
		boardDao.save(new SaveBoardDto(first, "a"));
		boardDao.save(new SaveBoardDto(second, "b"));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadGameController controller = new LoadGameController();
		final List<Integer> received = new ArrayList<Integer>();
		// Only msg.what is kept, so the test checks which message arrived but not what it carried.
		controller.addOutboxHandler(new Handler(Looper.getMainLooper(), msg -> received.add(msg.what)));
		LoadAdapter adapter = new LoadAdapter(activity, controller);
		// The adapter has one row for each saved board.
		assertEquals(2, adapter.getCount());

		FrameLayout parent = new FrameLayout(activity);
		// Nina's board was saved first and has the higher score, so expecting it at row 0 holds
		// under either ordering.
		View row = adapter.getView(0, null, parent);
		assertEquals("Nina", ((TextView) row.findViewById(R.id.tvNameSave)).getText().toString());
		assertEquals("420", ((TextView) row.findViewById(R.id.tvScore)).getText().toString());
		assertEquals("1:02:05", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
		View other = adapter.getView(1, null, parent);
		assertEquals("12:34:56", ((TextView) other.findViewById(R.id.tvTime)).getText().toString());

		row.performClick();
		// The click's message is posted to the main looper, and idling the looper delivers it
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(LoadGameController.EXIT), received);
	}
}
