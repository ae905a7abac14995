package com.zalrator.photo.loveweddingframes;

import android.app.Application;
import android.net.Uri;

/**
 * Holds what the screens hand on to each other: the chosen photo, whether the camera took it,
 * and the chosen frame's drawable id.
 */
public class LoveFramesApplication extends Application
{
	Uri selectedImageUri;
	boolean fromCamera;
	long frameId;

	public Uri getSelectedImageUri()
	{
		return selectedImageUri;
	}

	public void setSelectedImageUri(Uri uri)
	{
		selectedImageUri = uri;
	}

	public void setFromCamera(boolean fromCamera)
	{
		this.fromCamera = fromCamera;
	}

	public long getFrameId()
	{
		return frameId;
	}

	public void setFrameId(long id)
	{
		frameId = id;
	}
}
