/*
 * Stand-in for the AdColony SDK's ad listener. Not the SDK's own code.
 */
package com.jirbo.adcolony;

public interface AdColonyAdListener
{
	void onAdColonyAdStarted(AdColonyAd ad);
	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
