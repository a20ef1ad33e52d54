/*
 * Stand-in for the engine's native side of ChartboostProvider: records each native call in NativeCalls.
 */
package com.elritia.phoenix.nativeside;

import com.elritia.phoenix.ads.ChartboostProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric swaps in these methods only where name and parameter types match a provider method;
 * a provider method with another signature keeps its own body.
 */
@Implements(ChartboostProvider.class)
public class ShadowChartboostProvider
{
	@Implementation
	protected void nativeInitForInterstitial()
	{
		NativeCalls.record("Chartboost", "nativeInitForInterstitial");
	}
	
	@Implementation
	protected void nativeCachedInterstitial(String location)
	{
		NativeCalls.record("Chartboost", "nativeCachedInterstitial", location);
	}
	
	@Implementation
	protected void nativeFailedLoadInterstitial(String location)
	{
		NativeCalls.record("Chartboost", "nativeFailedLoadInterstitial", location);
	}
	
	@Implementation
	protected void nativeDismissedInterstitial(String location)
	{
		NativeCalls.record("Chartboost", "nativeDismissedInterstitial", location);
	}
	
	@Implementation
	protected void nativeClosedInterstitial(String location)
	{
		NativeCalls.record("Chartboost", "nativeClosedInterstitial", location);
	}
	
	@Implementation
	protected void nativeClickedInterstitial(String location)
	{
		NativeCalls.record("Chartboost", "nativeClickedInterstitial", location);
	}
	
	@Implementation
	protected void nativeShowedInterstitial(String location)
	{
		NativeCalls.record("Chartboost", "nativeShowedInterstitial", location);
	}
	
	@Implementation
	protected void nativeInitForVideo()
	{
		NativeCalls.record("Chartboost", "nativeInitForVideo");
	}
	
	@Implementation
	protected void nativeCachedVideo(String location)
	{
		NativeCalls.record("Chartboost", "nativeCachedVideo", location);
	}
	
	@Implementation
	protected void nativeFailedLoadVideo(String location)
	{
		NativeCalls.record("Chartboost", "nativeFailedLoadVideo", location);
	}
	
	@Implementation
	protected void nativeDismissedVideo(String location)
	{
		NativeCalls.record("Chartboost", "nativeDismissedVideo", location);
	}
	
	@Implementation
	protected void nativeClosedVideo(String location)
	{
		NativeCalls.record("Chartboost", "nativeClosedVideo", location);
	}
	
	@Implementation
	protected void nativeClickedVideo(String location)
	{
		NativeCalls.record("Chartboost", "nativeClickedVideo", location);
	}
	
	/**
	 * The reward reaches no engine state here, only the log: location L with reward 10 becomes
	 * "Chartboost nativeCompletedVideo L 10".
	 */
	@Implementation
	protected void nativeCompletedVideo(String location, int reward)
	{
		NativeCalls.record("Chartboost", "nativeCompletedVideo", location, reward);
	}
	
	@Implementation
	protected void nativeShowedVideo(String location)
	{
		NativeCalls.record("Chartboost", "nativeShowedVideo", location);
	}
	
	@Implementation
	protected void nativeStartVideo(String location)
	{
		NativeCalls.record("Chartboost", "nativeStartVideo", location);
	}
}
