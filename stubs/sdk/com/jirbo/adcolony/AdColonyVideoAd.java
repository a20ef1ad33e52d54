/*
 * Stand-in for the AdColony SDK's interstitial video ad. Not the SDK's own code.
 */
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd
{
	public AdColonyVideoAd(String zone)
	{
		super(zone);
	}
}
