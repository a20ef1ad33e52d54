/*
 * Stand-in for the Chartboost SDK, which no registry serves: it keeps the ids, the delegate and
 * the activity it is given, caches and shows interstitials and rewarded videos by location, and
 * tells the delegate each step. Not the SDK's own code.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
	public static String appId = null;
	public static String appSignature = null;
	public static ChartboostDelegate delegate = null;
	/** The activity of the last lifecycle call, and that call's name. */
	public static Activity activity = null;
	public static String lifecycle = null;
	/** The reward of a rewarded video, as the ad server would set it. */
	public static int reward = 10;
	
	private static Set<String> interstitials = new HashSet<String>();
	private static Set<String> videos = new HashSet<String>();
	private static String showing = null;
	private static boolean showingVideo = false;
	
	/**
	 * Starts from nothing, as a new process would.
	 */
	public static void startWithAppId(Activity activity, String appId, String appSignature)
	{
		Chartboost.activity = activity;
		Chartboost.appId = appId;
		Chartboost.appSignature = appSignature;
		Chartboost.interstitials.clear();
		Chartboost.videos.clear();
		Chartboost.showing = null;
	}
	
	public static void setImpressionsUseActivities(boolean impressionsUseActivities)
	{
	}
	
	public static void setDelegate(ChartboostDelegate delegate)
	{
		Chartboost.delegate = delegate;
	}
	
	private static void lifecycle(Activity activity, String call)
	{
		Chartboost.activity = activity;
		Chartboost.lifecycle = call;
	}
	
	public static void onCreate(Activity activity)
	{
		Chartboost.lifecycle(activity, "onCreate");
	}
	
	public static void onStart(Activity activity)
	{
		Chartboost.lifecycle(activity, "onStart");
	}
	
	public static void onStop(Activity activity)
	{
		Chartboost.lifecycle(activity, "onStop");
	}
	
	public static void onPause(Activity activity)
	{
		Chartboost.lifecycle(activity, "onPause");
	}
	
	public static void onResume(Activity activity)
	{
		Chartboost.lifecycle(activity, "onResume");
	}
	
	public static void onDestroy(Activity activity)
	{
		Chartboost.lifecycle(activity, "onDestroy");
	}
	
	public static boolean hasInterstitial(String location)
	{
		return Chartboost.interstitials.contains(location);
	}
	
	public static void cacheInterstitial(String location)
	{
		if(Chartboost.delegate.shouldRequestInterstitial(location))
		{
			Chartboost.interstitials.add(location);
			Chartboost.delegate.didCacheInterstitial(location);
		}
	}
	
	public static void showInterstitial(String location)
	{
		if(!Chartboost.interstitials.contains(location))
			Chartboost.delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
		else if(Chartboost.delegate.shouldDisplayInterstitial(location))
		{
			Chartboost.interstitials.remove(location);
			Chartboost.showing = location;
			Chartboost.showingVideo = false;
			Chartboost.delegate.didDisplayInterstitial(location);
		}
	}
	
	public static boolean hasRewardedVideo(String location)
	{
		return Chartboost.videos.contains(location);
	}
	
	public static void cacheRewardedVideo(String location)
	{
		Chartboost.videos.add(location);
		Chartboost.delegate.didCacheRewardedVideo(location);
	}
	
	public static void showRewardedVideo(String location)
	{
		if(!Chartboost.videos.contains(location))
			Chartboost.delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
		else if(Chartboost.delegate.shouldDisplayRewardedVideo(location))
		{
			Chartboost.videos.remove(location);
			Chartboost.showing = location;
			Chartboost.showingVideo = true;
			Chartboost.delegate.willDisplayVideo(location);
			Chartboost.delegate.didDisplayRewardedVideo(location);
			Chartboost.delegate.didCompleteRewardedVideo(location, Chartboost.reward);
		}
	}
	
	/**
	 * Closes what is showing and answers true; answers false when nothing is.
	 */
	public static boolean onBackPressed()
	{
		String location = Chartboost.showing;
		if(location == null)
			return false;
		
		Chartboost.showing = null;
		if(Chartboost.showingVideo)
		{
			Chartboost.delegate.didCloseRewardedVideo(location);
			Chartboost.delegate.didDismissRewardedVideo(location);
		}
		else
		{
			Chartboost.delegate.didCloseInterstitial(location);
			Chartboost.delegate.didDismissInterstitial(location);
		}
		return true;
	}
}
