/*
 * Lists five archived issues as image buttons, each tied to one string resource, and opens the
 * chosen issue in the viewer. Each handler turns its resource text into a file name. It then sends
 * either the table-of-contents name or the full-issue name, depending on the toggle button's
 * current label. The five handlers differ only in which button and which string resource they use.
 */
package com.MELROVAN.FnF;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ToggleButton;

public class NALAFnFActivity4 extends Activity {
	/**
	 * Read on every click rather than once, so the toggle state at the moment of the tap decides
	 * which file opens.
	 */
	private ToggleButton toggleButton1;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archives);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1); 
        //archives
  		final ImageButton btn1 = (ImageButton) findViewById(R.id.imageButton1);
  		btn1.setOnClickListener(new View.OnClickListener() {
  				
  		@Override
  			public void onClick(View arg0) {
  				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivityView.class);
  				String PDF = getString(R.string.textview1);
  				// Removing " 20" shortens a four-digit year, e.g. "Jan 2016" becomes "fnfJan16",
  				// then "fnfjan16" after lowercasing, which is a name NALAFnFActivityView matches.
  				PDF = "fnf" + PDF.replace(" 20", "");
  				PDF = PDF.toLowerCase();
  				// The table-of-contents name is the default; the extra is overwritten below, under
  				// the same key, only when the toggle shows the full-issue label.
  				nextScreen.putExtra("FN", PDF + "_toc");

  				String toggleText = toggleButton1.getText().toString();
  				// Compares the displayed label, so it depends on the exact text set for the
  				// toggle; any other label keeps the "_toc" name.
  				if (toggleText.equals("View Full Issue")) {
  					nextScreen.putExtra("FN", PDF);
  				}
  				startActivity(nextScreen);
  			}
  		});
  		final ImageButton btn2 = (ImageButton) findViewById(R.id.imageButton2);
  		btn2.setOnClickListener(new View.OnClickListener() {
  				
  		@Override
  			public void onClick(View arg0) {
  				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivityView.class);
  				String PDF = getString(R.string.textview2);
  				PDF = "fnf" + PDF.replace(" 20", "");
  				PDF = PDF.toLowerCase();
  				nextScreen.putExtra("FN", PDF + "_toc");

  				String toggleText = toggleButton1.getText().toString();
  				if (toggleText.equals("View Full Issue")) {
  					nextScreen.putExtra("FN", PDF);
  				}
  				startActivity(nextScreen);
  			}
  		});
  		final ImageButton btn3 = (ImageButton) findViewById(R.id.imageButton3);
  		btn3.setOnClickListener(new View.OnClickListener() {
  				
  		@Override
  			public void onClick(View arg0) {
  				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivityView.class);
  				String PDF = getString(R.string.textview3);
  				PDF = "fnf" + PDF.replace(" 20", "");
  				PDF = PDF.toLowerCase();
  				nextScreen.putExtra("FN", PDF + "_toc");

  				String toggleText = toggleButton1.getText().toString();
  				if (toggleText.equals("View Full Issue")) {
  					nextScreen.putExtra("FN", PDF);
  				}
  				startActivity(nextScreen);
  			}
  		});
  		final ImageButton btn4 = (ImageButton) findViewById(R.id.imageButton4);
  		btn4.setOnClickListener(new View.OnClickListener() {
  				
  		@Override
  			public void onClick(View arg0) {
  				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivityView.class);
  				String PDF = getString(R.string.textview4);
  				PDF = "fnf" + PDF.replace(" 20", "");
  				PDF = PDF.toLowerCase();
  				nextScreen.putExtra("FN", PDF + "_toc");

  				String toggleText = toggleButton1.getText().toString();
  				if (toggleText.equals("View Full Issue")) {
  					nextScreen.putExtra("FN", PDF);
  				}
  				startActivity(nextScreen);
  			}
  		});
  		// Same steps as the first handler, using the fifth button and string resource.
  		final ImageButton btn5 = (ImageButton) findViewById(R.id.imageButton5);
  		btn5.setOnClickListener(new View.OnClickListener() {
  				
  		@Override
  			public void onClick(View arg0) {
  				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivityView.class);
  				String PDF = getString(R.string.textview5);
  				PDF = "fnf" + PDF.replace(" 20", "");
  				PDF = PDF.toLowerCase();
  				nextScreen.putExtra("FN", PDF + "_toc");

  				String toggleText = toggleButton1.getText().toString();
  				if (toggleText.equals("View Full Issue")) {
  					nextScreen.putExtra("FN", PDF);
  				}
  				startActivity(nextScreen);
  			}
  		});
  			
    }
}
