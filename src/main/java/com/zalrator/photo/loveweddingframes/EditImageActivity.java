package com.zalrator.photo.loveweddingframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * The editor: the chosen photo with the chosen frame over it.
 */
public class EditImageActivity extends Activity implements OnClickListener
{
	LoveFramesApplication app;
	ImageView frameImage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_image);

		app = (LoveFramesApplication)getApplication();
		frameImage = findViewById(R.id.frameImage);
		findViewById(R.id.selectFrameBtn).setOnClickListener(this);

		// Through the ContentResolver both the camera's file:// Uri and a picked content:// Uri open.
		try
		{
			InputStream in = getContentResolver().openInputStream(app.getSelectedImageUri());
			((ImageView)findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		}
		catch( IOException | SecurityException e )
		{
			// A deleted photo or a revoked read grant: say so rather than show a blank photo.
			e.printStackTrace();
			Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The frame grid may have stored a new frame while this screen was behind it.
		frameImage.setImageResource((int)app.getFrameId());
	}

	public void onClick(View v)
	{
		Intent intent = new Intent("android.intent.action.LOVELY_PHOTO_SELECT_FRAME");
		intent.putExtra("RE_SELECT", true);
		startActivity(intent);
	}
}
