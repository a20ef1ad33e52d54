/*
 * Stand-in for the engine's native side of AdColonyProvider: records each native call in NativeCalls.
 */
package com.elritia.phoenix.nativeside;

import com.elritia.phoenix.ads.AdColonyProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdColonyProvider.class)
public class ShadowAdColonyProvider
{
	@Implementation
	protected void nativeInitForInterstitial()
	{
		NativeCalls.record("AdColony", "nativeInitForInterstitial");
	}
	
	@Implementation
	protected void nativeCachedInterstitial(String zone)
	{
		NativeCalls.record("AdColony", "nativeCachedInterstitial", zone);
	}
	
	@Implementation
	protected void nativeFailedCacheInterstitial(String zone)
	{
		NativeCalls.record("AdColony", "nativeFailedCacheInterstitial", zone);
	}
	
	@Implementation
	protected void nativeClosedInterstitial(String zone)
	{
		NativeCalls.record("AdColony", "nativeClosedInterstitial", zone);
	}
	
	@Implementation
	protected void nativeInitForVideo()
	{
		NativeCalls.record("AdColony", "nativeInitForVideo");
	}
	
	@Implementation
	protected void nativeCachedVideo(String zone)
	{
		NativeCalls.record("AdColony", "nativeCachedVideo", zone);
	}
	
	@Implementation
	protected void nativeFailedCacheVideo(String zone)
	{
		NativeCalls.record("AdColony", "nativeFailedCacheVideo", zone);
	}
	
	@Implementation
	protected void nativeClosedVideo(String zone)
	{
		NativeCalls.record("AdColony", "nativeClosedVideo", zone);
	}
	
	/**
	 * Nothing goes on to the engine here; the amount survives only as text, so zone z with amount
	 * 10 is logged as "AdColony nativeCompletedVideo z 10".
	 */
	@Implementation
	protected void nativeCompletedVideo(String zone, int amount)
	{
		NativeCalls.record("AdColony", "nativeCompletedVideo", zone, amount);
	}
}
