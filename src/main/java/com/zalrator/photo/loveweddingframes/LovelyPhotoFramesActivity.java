/*
 * Main menu screen that lets the user take a photo with a camera app or pick an existing image,
 * then opens the frame-selection screen. onCreate draws the background, loads both ad units, wires
 * the three buttons and counts launches in private preferences. onClick starts the camera or
 * picker for a result. onActivityResult stores the chosen image URI and its source in the shared
 * application object and then launches the next screen. The camera target URI is kept in a field
 * and carried through saved instance state, so a result can still be matched if the activity is
 * recreated while the camera runs.
 */
package com.zalrator.photo.loveweddingframes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.pad.android.listener.AdOptinListener;
import com.pad.android.xappad.AdController;

import java.io.File;

public class LovelyPhotoFramesActivity extends Activity implements OnClickListener 
{
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * the two image sources apart.
	 */
	private static final int PICK_FROM_CAMERA	= 1;
	private static final int PICK_FROM_FILE 	= 2;
	
	/**
	 * Holds the file URI handed to the camera as its output target, or the URI returned by the
	 * picker; it survives recreation through onSaveInstanceState and onRestoreInstanceState.
	 */
	private Uri mImageCaptureUri;
	
    LoveFramesApplication app;
    private AdController myController;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // A 32-bit window with dithering, together with decoding the background as ARGB_8888
        // below, keeps the gradient from being reduced to fewer colours.
        getWindow().setFormat(PixelFormat.RGBA_8888);    
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        setContentView(R.layout.main);
        
        app = (LoveFramesApplication)getApplication();
        
        Options options = new Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap    gradient = BitmapFactory.decodeResource(getResources(), R.drawable.menu_bg, options);
        
        findViewById(R.id.layout).setBackgroundDrawable(new BitmapDrawable(gradient));
        
        AdView   adView = findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest();
     	adView.loadAd(adRequest);
    	
     	// The notification ad is loaded only from the opt-in callback, so it is requested after
     	// the user accepts and not unconditionally here.
     	myController = new AdController(this.getApplicationContext(), "LEADBOLT_SECTION_ID");
        myController.loadOptin(this, "LEADBOLT_SECTION_ID", new AdOptinListener() {
            public void onAdOptin() {
                loadLeadboltAds();
            }
        });    
        
        ImageButton button = findViewById(R.id.takePhoto);
        button.setOnClickListener(this);
        
        button = findViewById(R.id.selectPhoto);
        button.setOnClickListener(this);
        
        button = findViewById(R.id.moreapps);
        button.setOnClickListener(this);
        
        SharedPreferences pref = getSharedPreferences("LOVELY_PHOTO_FRAMES", MODE_PRIVATE);
        
        // Launch counter: it starts at 0 when absent and is incremented, so the third launch
        // stores 3; commit writes synchronously before onCreate returns.
        int run_times = pref.getInt("RUN_TIMES", 0);
        run_times++;
        pref.edit()
        	.putInt("RUN_TIMES", run_times)
        	.commit();
    }    
    
    public void loadLeadboltAds() {
        myController.loadNotification();
    }
    
    public void onClick(View v) 
    {
    	switch ( v.getId() )
    	{
    	case R.id.takePhoto:		
    		Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
            // mkdirs returns false if the folder already exists, and that result is ignored.
            File file = new File(Environment.getExternalStorageDirectory() + "/Love Frames/temp");
            file.mkdirs();
            // A millisecond timestamp in the name gives each capture its own file instead of
            // overwriting the previous one.
            mImageCaptureUri = Uri.fromFile( new File( file, "love_frames_" + System.currentTimeMillis() + ".jpg" ) );
            intent.putExtra( MediaStore.EXTRA_OUTPUT, mImageCaptureUri );
            
            try
            {
                // If no app can handle the capture intent, startActivityForResult throws
                // ActivityNotFoundException, which is only logged, so the tap does nothing
                // visible.
                intent.putExtra( "return-data", true );
                startActivityForResult( intent, PICK_FROM_CAMERA );
            }
            catch( ActivityNotFoundException e )
            {
                e.printStackTrace();
            }   
    		
    		break;
    	case R.id.selectPhoto:
    		Intent selectIntent = new Intent();
            selectIntent.setType("image/*");
            selectIntent.setAction( Intent.ACTION_GET_CONTENT );
            // The chooser lists every app that can return an image of any type.
            startActivityForResult( Intent.createChooser( selectIntent, "Complete action using" ), PICK_FROM_FILE );
    		
    		break;    		
    	case R.id.moreapps:        		
    		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://search?q=pub:Example+Publisher"));
    		startActivity(browserIntent);
    		break;
    	}
    }
    
    @Override
    protected void onSaveInstanceState( Bundle outState ) 
    {
    	super.onSaveInstanceState( outState );
    	
        // Only written when a capture URI exists, which is why the restore side checks for the key
        // first.
        if( mImageCaptureUri != null )
            outState.putString( "cameraImageUri", mImageCaptureUri.toString() );
    }
    
    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState ) 
    {
        super.onRestoreInstanceState( savedInstanceState );
        
        if( savedInstanceState.containsKey( "cameraImageUri" ) )
            mImageCaptureUri = Uri.parse( savedInstanceState.getString( "cameraImageUri" ) );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Cancelled or failed results are dropped, leaving mImageCaptureUri and the application
    	// state unchanged.
    	if( resultCode != RESULT_OK )
            return;
    	
    	Intent intent = new Intent("android.intent.action.LOVELY_PHOTO_SELECT_FRAME");    	
    	switch ( requestCode )
    	{
    	case PICK_FROM_CAMERA:
    		// For the camera, the image is the file passed as EXTRA_OUTPUT, so the returned data
    		// intent is not read.
    		app.setSelectedImageUri(mImageCaptureUri);
    		app.setFromCamera(true);
    		startActivity(intent);
    		
    		break;
    	case PICK_FROM_FILE:
    		// For the picker, the image URI comes from the result intent and replaces any earlier
    		// camera URI.
    		mImageCaptureUri = data.getData();
    		app.setSelectedImageUri(mImageCaptureUri);
    		app.setFromCamera(false);
    		startActivity(intent);
    		break;
    	}
    }
}
