/*
 * Shows the guests layout and immediately starts the viewer with the "preview" issue, the same
 * request the start screen's guest button makes; this screen is not finished, so going back
 * returns to it.
 */
package com.MELROVAN.FnF;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class NALAFnFActivity3 extends Activity {
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guests);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivityView.class);
		nextScreen.putExtra("FN", "preview");
		startActivity(nextScreen);
    }
}
