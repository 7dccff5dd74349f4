/*
 * Opens the CLE page of the members server in an embedded web view, passing the name and password
 * from the start screen as the U and P query values.
 */
package com.MELROVAN.FnF;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

public class NALAFnFActivity5 extends Activity {
	private WebView webView;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        Intent intent = getIntent();
        // Taken as typed in the start screen; unlike the member login, spaces in the name are only
        // percent-encoded, not turned into "~".
        String luser = intent.getStringExtra("user");
        String lpw = intent.getStringExtra("pw");
        
      //get webView
    			webView = (WebView) findViewById(R.id.webview1);
    			
    			//get settings
    			webView.getSettings().setJavaScriptEnabled(true);
    			
    			//setting URL
    			String url = NALAFnFActivity2.members() + "/CLE/CLE.aspx?U=" + Uri.encode(luser) + "&P=" + Uri.encode(lpw);
    			//load URL
    			webView.loadUrl(url);
        
    }
}
