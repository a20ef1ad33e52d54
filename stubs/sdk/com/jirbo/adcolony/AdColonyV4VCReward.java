/*
 * Stand-in for the AdColony SDK's V4VC reward. Not the SDK's own code.
 */
package com.jirbo.adcolony;

public class AdColonyV4VCReward
{
	private boolean success = false;
	private int amount = 0;
	
	AdColonyV4VCReward(boolean success, int amount)
	{
		this.success = success;
		this.amount = amount;
	}
	
	public boolean success()
	{
		return this.success;
	}
	
	public int amount()
	{
		return this.amount;
	}
}
