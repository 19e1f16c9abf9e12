/*
 * Inflates the activity_main1 layout on creation and does nothing else; it keeps no state and
 * handles no events.
 */
package com.kn.loverobot.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.kn.loverobot.R;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
    }
}
