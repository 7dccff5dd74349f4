/*
 * Shows one bundled PDF issue by copying it from the app's raw resources to a folder on external
 * storage and handing that file to an installed PDF viewer. The "FN" extra names both the resource
 * to copy and the file, written as <storage>/NALAFnF/<FN>.pdf, so onCreate and CopyAssets must
 * build the same path. When storage is not mounted, the copy fails, or no app can view PDFs, it
 * shows a dialog and stays open. On success it finishes once the viewer is started.
 */
package com.MELROVAN.FnF;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class NALAFnFActivityView extends Activity {

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
		String FN = intent.getStringExtra("FN");
		String url = Environment.getExternalStorageDirectory() + "/NALAFnF/" + FN + ".pdf";
		final File file = new File(url);
		// Only the fully mounted state passes; a read-only mount fails this check and shows the
		// dialog.
		Boolean isSDPresent = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		
		if(!isSDPresent)
    		alertMsg("SD Card not found");
    	else
    	{
    		try {
				// The copy runs first so the file exists, freshly overwritten, when the other app
				// opens it.
				CopyAssets();
			} catch (IOException e) {
				e.printStackTrace();
				alertMsg("Unable to save the issue to the SD Card");
				// Returning keeps the viewer from being started on a file that may be missing or
				// partial.
				return;
			}
    		Intent viewIntent = new Intent();
    		viewIntent.setAction(android.content.Intent.ACTION_VIEW);
    		viewIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
    		PackageManager pm = getPackageManager();
    		List<ResolveInfo> resInfo = pm.queryIntentActivities(
    				viewIntent, 0);
    		// Checking for a matching activity first avoids the exception startActivity would
    		// throw when no app handles PDFs.
    		if (resInfo != null && resInfo.size() > 0)
    		{
    			startActivity(viewIntent);
    			finish();
                
    		}
    		else
    		{
    			alertMsg("PDF Reader not found");
    		}
    	}
    }
    
    private void CopyAssets() throws IOException 
    {
    	File dir = new File (Environment.getExternalStorageDirectory() + "/NALAFnF"); 
    	// The result is ignored: it is false when the folder already exists, and a folder that
    	// cannot be made surfaces as an IOException when the output stream opens.
    	dir.mkdir();
    	
    	Intent intent = getIntent();
		String FN = intent.getStringExtra("FN");
    	
		InputStream myInput = null;
		// Every caller in these screens sets FN, so equals is not reached with null; a missing
		// extra would throw a NullPointerException that onCreate does not catch.
		if (FN.equals("fnfsep16")) {
			myInput = getResources().openRawResource(R.raw.fnfsep16);
			}
		if (FN.equals("preview")) {
			myInput = getResources().openRawResource(R.raw.fnfpreview);
			}
		if (FN.equals("fnfjuly16_toc")) {
			myInput = getResources().openRawResource(R.raw.fnfjul16_toc);
			}
		if (FN.equals("fnfjuly16")) {
			myInput = getResources().openRawResource(R.raw.fnfjul16);
			}
		if (FN.equals("fnfmay16_toc")) {
			myInput = getResources().openRawResource(R.raw.fnfmay16_toc);
			}
		if (FN.equals("fnfmay16")) {
			myInput = getResources().openRawResource(R.raw.fnfmay16);
			}
		if (FN.equals("fnfnov16_toc")) {
			myInput = getResources().openRawResource(R.raw.fnfnov16_toc);
			}
		if (FN.equals("fnfnov16")) {
			myInput = getResources().openRawResource(R.raw.fnfnov16);
			}
		if (FN.equals("fnfjan16_toc")) {
			myInput = getResources().openRawResource(R.raw.fnfjan16_toc);
			}
		if (FN.equals("fnfjan16")) {
			myInput = getResources().openRawResource(R.raw.fnfjan16);
			}
		if (FN.equals("fnfmar16_toc")) {
			myInput = getResources().openRawResource(R.raw.fnfmar16_toc);
			}
		if (FN.equals("fnfmar16")) {
			myInput = getResources().openRawResource(R.raw.fnfmar16);
			}
		if (FN.equals("fnfsep16_toc")) {
			myInput = getResources().openRawResource(R.raw.fnfsep16_toc);
			}
		if (FN.equals("fnfsep16")) {
			myInput = getResources().openRawResource(R.raw.fnfsep16);
			}
		// Any name not matched above falls back to the fnfsep16 resource, but it is still written
		// under the requested name, so the path onCreate opens exists after a successful copy.
		if (myInput == null) {
			myInput = getResources().openRawResource(R.raw.fnfsep16);
			}
		
		
		String outFileName = Environment.getExternalStorageDirectory() + "/NALAFnF/" + FN + ".pdf"; 
		//to create the file
    	OutputStream myOutput = new FileOutputStream(outFileName); 
    	
    	//transfer bytes from the input file to the output file
    	byte[] buffer = new byte[1024]; 
    	int length; 
    	try {
    	// read returns -1 at end of stream, which ends the loop, and each pass writes only the
    	// bytes actually read.
    	while ((length = myInput.read(buffer))>0){ 
    		myOutput.write(buffer, 0, length); 
    	} 
    	} finally {
    	//Close the streams, also when the copy fails
    	myOutput.flush(); 
    	myOutput.close(); 
    	myInput.close(); 
    	}
    	
    }
    
    
    private void alertMsg(String error_msg)
	{
	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	alertDialog.setTitle("NALA F&F");
	alertDialog.setMessage(error_msg);
	// The listener does nothing; tapping OK just closes the dialog and leaves this screen on its
	// layout.
	alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
	
	@Override
	
	public void onClick(DialogInterface dialog, int which) {
	} });

	alertDialog.show();
	}
}
