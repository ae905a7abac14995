package com.zalrator.photo.loveweddingframes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * The host's media provider, which Robolectric lacks: starting the camera intent with a file://
 * EXTRA_OUTPUT asks it to scan the file.
 */
public class MediaScanProvider extends ContentProvider
{
	@Override
	public Bundle call(String method, String arg, Bundle extras)
	{
		// The method name and extras are ignored, so any call gets the same kind of reply.
		Bundle result = new Bundle();
		result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return result;
	}

	@Override
	public boolean onCreate() { return true; }

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }

	@Override
	public String getType(Uri uri) { return null; }

	@Override
	public Uri insert(Uri uri, ContentValues values) { return null; }

	@Override
	public int delete(Uri uri, String selection, String[] args) { return 0; }

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
