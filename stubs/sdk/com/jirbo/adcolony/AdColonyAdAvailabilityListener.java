/*
 * Stand-in for the AdColony SDK's availability listener. Not the SDK's own code.
 */
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener
{
	void onAdColonyAdAvailabilityChange(boolean available, String zone);
}
