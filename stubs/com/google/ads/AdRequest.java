/*
 * Stand-in for the ad request of Google's ad SDK, which is not rebuilt here: it carries nothing.
 */
package com.google.ads;

public class AdRequest
{
}
