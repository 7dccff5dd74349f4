/*
 * Shows the about layout in an activity locked to portrait orientation; it reads no intent data
 * and keeps no state of its own.
 */
package com.MELROVAN.FnF;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class NALAFnFActivityAbout extends Activity {
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
