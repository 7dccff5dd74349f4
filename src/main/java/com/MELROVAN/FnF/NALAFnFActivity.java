/*
 * Shows the start screen: it fills the name and password boxes from the "NALAFnF" preferences,
 * then wires six buttons that each start another screen. The member and CLE buttons pass the
 * boxes' current text as the "user" and "pw" extras. The guest button asks the viewer for the
 * "preview" issue, and the other three start their screens with no extras. The saved values read
 * here are the ones NALAFnFActivity2 writes after the server accepts a login, so a returning
 * member finds the boxes already filled.
 */
package com.MELROVAN.FnF;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class NALAFnFActivity extends Activity {

	/**
	 * Read when the member or CLE button is clicked, so the extras carry whatever is in the boxes
	 * at that moment, not the values loaded from preferences.
	 */
	EditText inputUser, inputPW;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        inputUser = (EditText) findViewById(R.id.txtName);
        inputPW = (EditText) findViewById(R.id.txtPW);
        
        // Uses the same view ids as inputUser and inputPW, so these refer to the same widgets; the
        // text set here is what the click handlers later read back.
        final TextView textName = (TextView) findViewById(R.id.txtName);
        final TextView textPW = (TextView) findViewById(R.id.txtPW);
        
        final SharedPreferences settings = getSharedPreferences("NALAFnF", MODE_PRIVATE);
		String nameKey = "saveUSER";
		String pwKey = "savePW";
		// An empty string is the default, so on first run, or before any accepted login, both
		// boxes start empty.
		String saveUSER = settings.getString(nameKey, "");
		String savePW = settings.getString(pwKey, "");
		    		
		textName.setText(saveUSER);
		textPW.setText(savePW);
        
        // Keeps the soft keyboard from opening by itself when the screen appears.
        getWindow().setSoftInputMode(
        	      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        //members
      	Button btnMember = (Button) findViewById(R.id.btnMember);
		btnMember.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//hide keyboard
				getWindow().setSoftInputMode(
	           	      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				//open next screen
				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivity2.class);
				// The password is passed as typed; NALAFnFActivity2 asks the server whether it is
				// valid.
				nextScreen.putExtra("user", inputUser.getText().toString());
				nextScreen.putExtra("pw", inputPW.getText().toString());	
				startActivity(nextScreen);
			}
		});
		
		//guests
      	Button btnGuest = (Button) findViewById(R.id.btnGuest);
		btnGuest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//open next screen
				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivityView.class);
				// The viewer maps "preview" to its own bundled file, so guests never go through
				// the login screen.
				nextScreen.putExtra("FN", "preview");
				startActivity(nextScreen);
				
			}
		});
		
		//archive
      	Button btnArchive = (Button) findViewById(R.id.btnArchive);
		btnArchive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//open next screen
				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivity4.class);
				startActivity(nextScreen);
				
			}
		});

		//CLE
      	Button btnCLE = (Button) findViewById(R.id.btnCLE);
		btnCLE.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//open next screen
				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivity5.class);
				nextScreen.putExtra("user", inputUser.getText().toString());
				nextScreen.putExtra("pw", inputPW.getText().toString());	
				startActivity(nextScreen);
			}
		});
		
		//FB
      	Button btnFB = (Button) findViewById(R.id.btnFB);
		btnFB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//open next screen
				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivityFB.class);
				startActivity(nextScreen);
			}
		});
		
		//About
      	Button btnAbout = (Button) findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//open next screen
				Intent nextScreen = new Intent(getApplicationContext(), NALAFnFActivityAbout.class);
				startActivity(nextScreen);
			}
		});
		        
    }
    
}
