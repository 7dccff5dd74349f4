package com.MELROVAN.FnF;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

public class NALAFnFActivityFB extends Activity {
	private WebView webView;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        //get webView
    			webView = (WebView) findViewById(R.id.webview1);
    			
    			//get settings
    			webView.getSettings().setJavaScriptEnabled(true);
    			//setting URL
    			String url = "https://www.facebook.com/home.php#!/ExamplePage";
    			//load URL
    			webView.loadUrl(url);
    }
}
