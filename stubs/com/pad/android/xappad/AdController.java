/*
 * Stand-in for the LeadBolt SDK's ad controller, which is not rebuilt here: the opt-in is
 * reported to its listener at once, and no notification ad is loaded.
 */
package com.pad.android.xappad;

import android.app.Activity;
import android.content.Context;

import com.pad.android.listener.AdOptinListener;

public class AdController
{
	public AdController(Context context, String sectionId)
	{
	}

	public void loadOptin(Activity activity, String sectionId, AdOptinListener listener)
	{
		listener.onAdOptin();
	}

	public void loadNotification()
	{
	}
}
