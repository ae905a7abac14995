/*
 * Stand-in for the banner ad view of Google's ad SDK, which is not rebuilt here: an empty view
 * that the layouts inflate and that loads no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
	}
}
