/*
 * Wraps Unity Ads for rewarded video. Callers set the game id, add video names and call
 * startSession, and the next update initializes the SDK with this object as its listener. The
 * SDK's fetch callbacks set flags, and update turns a completed fetch into one native "cached"
 * call per registered name. A single videoCached flag covers every name at once; showVideo selects
 * the zone, and playback events are reported under it.
 */
package com.elritia.phoenix.ads;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.ArrayList;
import java.util.Iterator;

public class UnityProvider extends Provider implements IUnityAdsListener
{
	private String gameId = null;
	private ArrayList<String> videos = new ArrayList<String>();
	
	/**
	 * Holds the zone of the last show and stays set after the video closes, so later callbacks
	 * keep using it.
	 */
	private String currentZone = null;
	
	private boolean sessionStarted = false;
	private boolean initialized = false;
	/**
	 * fetchCompleted is set by the SDK callback and videoCached by update, so the native cached
	 * calls come from update rather than from the SDK callback.
	 */
	private boolean fetchCompleted = false;
	private boolean videoCached = false;
	
	public UnityProvider()
	{
		this.nativeInitForVideo();
	}
	
	public void setGameID(String gameId)
	{
		this.gameId = gameId;
	}
	
	public void startSession()
	{
		this.sessionStarted = true;
	}
	
	public void addVideo(String video)
	{
		this.videos.add(video);
	}
	
	public boolean isVideoCached()
	{
		return (!this.initialized) ? false : this.videoCached;
	}
	
	public boolean showVideo(String zone)
	{
		boolean result = false;
		
		if(this.initialized && isVideoCached())
		{
			this.currentZone = zone;
			UnityAds.setZone(this.currentZone);
			UnityAds.show();
			result = true;
		}
		
		return result;
	}
	
	@Override
	public void onFetchCompleted()
	{
		this.fetchCompleted = true;
	}
	
	@Override
	public void onFetchFailed()
	{
		Iterator<String> iter = this.videos.iterator();
		while(iter.hasNext())
		{
			this.nativeFailedCacheVideo(iter.next());
		}
		
		this.fetchCompleted= false;
		this.videoCached = false;
	}
	
	@Override
	public void onHide() 
	{
		if(this.currentZone != null)
		{
			this.nativeClosedVideo(this.currentZone);
		}
		
		// Clearing the flag while fetchCompleted stays true makes the next update report every
		// name as cached again. For example, after one video closes, the next tick sends
		// nativeCachedVideo once for each name.
		this.videoCached = false;
	}
	
	@Override
	public void onShow() 
	{
		
	}
	
	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) 
	{
		// Skipped videos report no completion.
		if(this.currentZone != null && !skipped)
		{
			this.nativeCompletedVideo(this.currentZone);
		}
	}
	
	@Override
	public void onVideoStarted()
	{
		if(this.currentZone != null)
		{
			this.nativeStartVideo(this.currentZone);
		}
	}
	
	@Override
	public void start(Activity activity)
	{
		
	}
	
	@Override
	public void stop(Activity activity)
	{
		
	}
	
	@Override
	public void pause(Activity activity) 
	{
		
	}
	
	@Override
	public void resume(Activity activity)
	{
		// The SDK is given each resumed activity, but only after init has run.
		if(this.initialized)
			UnityAds.changeActivity(activity);
	}
	
	@Override
	public void destroy(Activity activity)
	{
		
	}
	
	@Override
	public void update(Activity activity)
	{
		if(this.sessionStarted && !this.initialized && this.gameId != null)
		{
			// Init runs directly on the thread that calls update, unlike the other providers,
			// which post start-up to the UI thread.
			UnityAds.setTestMode(false);
			UnityAds.init(activity, this.gameId, this);
			this.initialized = true;
		}
		
		// Reports run once per fetch. onFetchFailed and onHide clear videoCached so a later tick
		// can report again.
		if(this.initialized && this.fetchCompleted && !this.videoCached)
		{
			this.videoCached = true;
			
			Iterator<String> iter = this.videos.iterator();
			while(iter.hasNext())
			{
				this.nativeCachedVideo(iter.next());
			}
		}
	}
	
	@Override
	public boolean backPressed()
	{
		return false;
	}
	
	private native void nativeInitForVideo();
	private native void nativeCachedVideo(String video);
	private native void nativeFailedCacheVideo(String video);
	private native void nativeClosedVideo(String video);
	private native void nativeCompletedVideo(String video);
	private native void nativeStartVideo(String video);
}
