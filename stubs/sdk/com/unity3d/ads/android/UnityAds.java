/*
 * Stand-in for the Unity Ads SDK, which no registry serves: init keeps the activity, game id and
 * listener, then fetches (completed for a numeric game id, failed otherwise); show() plays the
 * zone's video, skipped while UnityAds.skip is set. Not the SDK's own code.
 */
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds
{
	public static Activity activity = null;
	public static String gameId = null;
	public static IUnityAdsListener listener = null;
	public static boolean testMode = false;
	public static String zone = null;
	public static boolean skip = false;
	private static boolean fetched = false;
	
	public static void setTestMode(boolean testMode)
	{
		UnityAds.testMode = testMode;
	}
	
	/**
	 * Starts from nothing, as a new process would.
	 */
	public static void init(Activity activity, String gameId, IUnityAdsListener listener)
	{
		UnityAds.activity = activity;
		UnityAds.gameId = gameId;
		UnityAds.listener = listener;
		UnityAds.skip = false;
		UnityAds.fetched = gameId.matches("[0-9]+");
		if(UnityAds.fetched)
			listener.onFetchCompleted();
		else
			listener.onFetchFailed();
	}
	
	public static void setZone(String zone)
	{
		UnityAds.zone = zone;
	}
	
	public static boolean show()
	{
		if(!UnityAds.fetched)
			return false;
		
		UnityAds.listener.onShow();
		UnityAds.listener.onVideoStarted();
		UnityAds.listener.onVideoCompleted(UnityAds.zone, UnityAds.skip);
		UnityAds.listener.onHide();
		return true;
	}
	
	public static void changeActivity(Activity activity)
	{
		UnityAds.activity = activity;
	}
}
