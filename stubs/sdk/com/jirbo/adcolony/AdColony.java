/*
 * Stand-in for the AdColony SDK, which no registry serves: it keeps what configure gets and runs
 * the ad flow of AdColonyAd from it. Not the SDK's own code.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdColony
{
	public static Activity activity = null;
	public static String options = null;
	public static String appId = null;
	public static List<String> zones = new ArrayList<String>();
	public static List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
	public static List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();
	public static boolean paused = false;
	/** The last ad shown. */
	public static AdColonyAd shown = null;
	/** The reward of a V4VC ad, as the ad server would set it. */
	public static int rewardAmount = 10;
	/** What the ad server answers: zones without fill, and whether rewards fail. */
	public static Set<String> noFill = new HashSet<String>();
	public static boolean rewardFails = false;
	
	/**
	 * Starts from nothing, as a new process would: earlier listeners and outcomes are dropped.
	 */
	public static void configure(Activity activity, String options, String appId, String... zones)
	{
		AdColony.activity = activity;
		AdColony.options = options;
		AdColony.appId = appId;
		AdColony.zones = Arrays.asList(zones);
		AdColony.availabilityListeners.clear();
		AdColony.v4vcListeners.clear();
		AdColony.paused = false;
		AdColony.shown = null;
		AdColony.noFill.clear();
		AdColony.rewardFails = false;
	}
	
	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener)
	{
		AdColony.availabilityListeners.add(listener);
	}
	
	public static void addV4VCListener(AdColonyV4VCListener listener)
	{
		AdColony.v4vcListeners.add(listener);
	}
	
	public static void pause()
	{
		AdColony.paused = true;
	}
	
	public static void resume(Activity activity)
	{
		AdColony.activity = activity;
		AdColony.paused = false;
	}
}
