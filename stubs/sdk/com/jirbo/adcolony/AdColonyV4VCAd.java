/*
 * Stand-in for the AdColony SDK's rewarded (V4VC) ad: once shown, each V4VC listener gets the
 * reward, which fails while AdColony.rewardFails is set. Not the SDK's own code.
 */
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd
{
	public boolean confirmationDialog = false;
	public boolean resultsDialog = false;
	
	public AdColonyV4VCAd(String zone)
	{
		super(zone);
	}
	
	public AdColonyV4VCAd withConfirmationDialog(boolean confirmationDialog)
	{
		this.confirmationDialog = confirmationDialog;
		return this;
	}
	
	public AdColonyV4VCAd withResultsDialog(boolean resultsDialog)
	{
		this.resultsDialog = resultsDialog;
		return this;
	}
	
	@Override
	public void show()
	{
		super.show();
		if(this.shown)
		{
			for(AdColonyV4VCListener listener : AdColony.v4vcListeners)
				listener.onAdColonyV4VCReward(new AdColonyV4VCReward(!AdColony.rewardFails, AdColony.rewardAmount));
		}
	}
}
