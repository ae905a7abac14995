/*
 * Resolves each grid position to its frame drawable by name when asked, so getItemId and getView
 * always agree on the same image for a position.
 */
package com.zalrator.photo.loveweddingframes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The frame grid's adapter: the drawables frm1, frm2, ... frm68, in that order. An item's id is
 * its frame's drawable id.
 */
public class ImageAdapter extends BaseAdapter
{
	private static final int FRAME_COUNT = 68;

	private Context mContext;

	public ImageAdapter(Context c)
	{
		mContext = c;
	}

	public int getCount()
	{
		return FRAME_COUNT;
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		// Position 0 looks up frm1 and position 67 looks up frm68; a name with no drawable yields
		// 0.
		return mContext.getResources().getIdentifier("frm" + (position + 1), "drawable", mContext.getPackageName());
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView imageView;
		// A recycled view already has its size and scale type, so only a new one needs them set.
		if ( convertView == null ) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 120));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource((int) getItemId(position));
		return imageView;
	}
}
