/*
 * Stand-in for the Chartboost SDK's errors. Not the SDK's own code.
 */
package com.chartboost.sdk.Model;

public class CBError
{
	public enum CBImpressionError
	{
		NO_AD_FOUND
	}
	
	public enum CBClickError
	{
	}
}
