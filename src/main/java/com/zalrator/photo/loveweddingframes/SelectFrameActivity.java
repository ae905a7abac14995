/*
 * Grid screen for choosing a frame. Each tap stores the item id in the shared application object,
 * then a background thread closes the progress dialog and either opens the edit screen or, when
 * started with RE_SELECT set, just finishes to return to the caller.
 */
package com.zalrator.photo.loveweddingframes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class SelectFrameActivity extends Activity 
{
	LoveFramesApplication app;
	ProgressDialog progress;
	/**
	 * Read from the RE_SELECT extra; false when the extra is absent.
	 */
	boolean reSelect = false;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames);
        
        app = (LoveFramesApplication)getApplication();
        
        reSelect = getIntent().getBooleanExtra("RE_SELECT", false);
        
        GridView gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapter(this));
        
        AdView   adView = findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest();
     	adView.loadAd(adRequest);
        
        gridview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	progress = ProgressDialog.show(SelectFrameActivity.this, "", "Loading...", true);            	
            	// The id comes from ImageAdapter and is stored before the thread starts, so the
            	// screen shown next can read it.
            	app.setFrameId(id); 
            	new Thread(new Runnable() {
            		public void run() {
            			progress.dismiss();            			
            			// When re-selecting, the caller is already editing, so finishing returns
            			// to it with the new frame id instead of opening a second edit screen.
            			if ( !reSelect ) {
            				Intent intent = new Intent("android.intent.action.LOVELY_PHOTO_EDIT_IMAGE");
            				startActivity(intent);
            			}
            			
            			finish();
            		}
            	}).start();
            }
        });
    }
}
