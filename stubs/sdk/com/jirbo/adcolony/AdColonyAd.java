/*
 * Stand-in for the AdColony SDK's ad: ready once its zone is configured; show() plays it, or
 * finds no fill for a zone in AdColony.noFill, and finishes the attempt. Not the SDK's own code.
 */
package com.jirbo.adcolony;

public class AdColonyAd
{
	String zone = null;
	AdColonyAdListener listener = null;
	boolean noFill = false;
	boolean shown = false;
	
	AdColonyAd(String zone)
	{
		this.zone = zone;
	}
	
	public AdColonyAd withListener(AdColonyAdListener listener)
	{
		this.listener = listener;
		return this;
	}
	
	public boolean isReady()
	{
		return AdColony.zones.contains(this.zone);
	}
	
	public void show()
	{
		AdColony.shown = this;
		this.noFill = AdColony.noFill.contains(this.zone);
		if(!this.noFill)
		{
			this.listener.onAdColonyAdStarted(this);
			this.shown = true;
		}
		this.listener.onAdColonyAdAttemptFinished(this);
	}
	
	public boolean noFill()
	{
		return this.noFill;
	}
	
	public boolean shown()
	{
		return this.shown;
	}
	
	public boolean notShown()
	{
		return !this.noFill && !this.shown;
	}
	
	public boolean skipped()
	{
		return false;
	}
}
