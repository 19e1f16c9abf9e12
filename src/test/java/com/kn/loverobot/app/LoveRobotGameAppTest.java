package com.kn.loverobot.app;

import com.kn.loverobot.contants.Defines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The manifest's LoveRobotGameApp on its first launch, and on later launches (its onCreate run
 * again over the same preferences).
 */
@RunWith(RobolectricTestRunner.class)
public class LoveRobotGameAppTest {

	@Test
	public void firstAndLaterLaunchKeepTrialAndLevels() {
		// Robolectric has already run onCreate on empty preferences, so this is the first launch.
		LoveRobotGameApp app = (LoveRobotGameApp) RuntimeEnvironment.getApplication();
		assertTrue(app.isFirstOpen);
		Calendar expected = Calendar.getInstance();
		expected.add(Calendar.DATE, Defines.NUMBER_DATE_TRIAL);
		Date end = app.getDateEndTrial();
		// The first launch sets the end date to now plus the trial days; 5 s allows for the time
		// between that launch and this line.
		assertTrue(Math.abs(end.getTime() - expected.getTimeInMillis()) < 5000);

		app.setLevelUnLocked1(4);
		app.setLevelUnLocked2(2);
		app.setLevelUnLocked3(3);
		app.setLevelUnLocked4(5);
		// A second onCreate acts as a later launch: it must keep the saved end date and levels
		// rather than reset them.
		app.onCreate();
		assertFalse(app.isFirstOpen);
		assertEquals(end, app.getDateEndTrial());
		assertEquals(4, app.getLevelUnLocked1());
		assertEquals(2, app.getLevelUnLocked2());
		assertEquals(3, app.getLevelUnLocked3());
		assertEquals(5, app.getLevelUnLocked4());
		app.IsEndTrial();
		assertFalse(app.isEndTrial);

		// a launch after the trial's end date marks the trial ended
		app.setDateEndTrial(new Date(System.currentTimeMillis() - 60000));
		// This onCreate must keep the past date too, or the trial could not end.
		app.onCreate();
		app.IsEndTrial();
		assertTrue(app.isEndTrial);
	}
}
