/*
 * Stand-in for the AdColony SDK's V4VC listener. Not the SDK's own code.
 */
package com.jirbo.adcolony;

public interface AdColonyV4VCListener
{
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
