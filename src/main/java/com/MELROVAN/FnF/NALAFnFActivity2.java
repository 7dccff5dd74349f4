/*
 * Checks a member's name and password against the members server and, when they are accepted,
 * saves them and opens the current issue in the viewer. The network call runs on a new thread, and
 * only the status text updates are posted back to the screen with runOnUiThread. The saved values
 * are the ones NALAFnFActivity reads into its boxes the next time it is created.
 */
package com.MELROVAN.FnF;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class NALAFnFActivity2 extends Activity {
	/** The members server; the system property members.server points the app at another one. */
	static String members() {
		// The CLE screen also builds its URL from this, so one property moves every server request
		// made in these screens.
		return System.getProperty("members.server", "https://members.example:8282");
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.members);
        
        final TextView textStat = (TextView) findViewById(R.id.textStatus);
        
        Intent intent = getIntent();
        final String luser = intent.getStringExtra("user");
        final String lpw = intent.getStringExtra("pw");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        //ask the server off the main thread, which Android keeps for the screen
        new Thread(new Runnable() { public void run() {
        try {
            //check if login/password valid
          	String url = members() + "/FnF/FnFiOS.aspx?Name=" + Uri.encode(luser.replace(" ", "~")) + "&PW=" + Uri.encode(lpw);
          	Document doc = Jsoup.connect(url).get();
          	// Only the first character of the page text counts: "1" means success and any other
          	// digit means rejection. An empty page or a non-digit throws an exception that the
          	// IOException handler below does not catch.
          	int status = Integer.parseInt(doc.text().substring(0, 1));
          	
          	if (status == 1){
          		
              	//store login/password to SharedPreferences
      			SharedPreferences settings = getSharedPreferences("NALAFnF", MODE_PRIVATE);
      			SharedPreferences.Editor Ed = settings.edit();
      			String nameKey = "saveUSER";
      			String pwKey = "savePW";
      			Ed.putString(nameKey, luser);
      			Ed.putString(pwKey, lpw);
      			// commit writes before returning, so the values are stored before this screen
      			// finishes.
      			Ed.commit();
          		
      			Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivityView.class);
          		String PDF = getString(R.string.textview0);
  				PDF = "fnf" + PDF.replace(" 20", "");
  				PDF = PDF.toLowerCase();
  				Log.e("FnF Main", PDF);
  				nextScreen.putExtra("FN", PDF);
  				
          		startActivity(nextScreen);
          		finish();
          	} else {
          		runOnUiThread(new Runnable() { public void run() {
          		textStat.setText("Invalid login/password.  Please retry.");
          		}});
          	}
          	
        } catch (IOException e) {
        	runOnUiThread(new Runnable() { public void run() {
        	textStat.setText("Unable to reach the members server.  Please retry.");
        	}});
        }
        }}).start();
    }
    
}
