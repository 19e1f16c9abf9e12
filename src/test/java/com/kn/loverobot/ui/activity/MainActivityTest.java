/*
 * Runs MainActivity through create, start and resume, then expects the first child of the content
 * frame to be a TextView showing the app name. Any other first view fails the cast.
 */
package com.kn.loverobot.ui.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.kn.loverobot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensItsScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		TextView screen = (TextView) content.getChildAt(0);
		assertEquals(activity.getString(R.string.app_name), screen.getText().toString());
	}
}
