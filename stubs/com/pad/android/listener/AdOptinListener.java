/*
 * Stand-in for the LeadBolt SDK's opt-in callback, which is not rebuilt here.
 */
package com.pad.android.listener;

public interface AdOptinListener
{
	void onAdOptin();
}
