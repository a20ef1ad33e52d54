/*
 * Wraps the Chartboost SDK for native code: interstitials and rewarded videos are keyed by
 * location name, with "Default" used by the unnamed variants. startSession only stores
 * credentials. The next update that has an activity posts SDK start-up to the UI thread once,
 * registers the delegate, forwards onCreate and onStart, marks the session started and caches the
 * default interstitial. The delegate then forwards SDK events to native methods, and lifecycle and
 * back-press calls reach the SDK only while the session is started. The SDK holds the ad cache,
 * and this class keeps no per-location state.
 */
package com.elritia.phoenix.ads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class ChartboostProvider extends Provider
{
	/**
	 * Approves every request and display. Each interstitial and rewarded-video event becomes one
	 * native call with its location, while more-apps events and click-recording failures are
	 * ignored.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate()
	{
		@Override
		public final boolean shouldDisplayInterstitial(String location)
		{
			return true;
		}
		
		@Override
		public final boolean shouldRequestInterstitial(String location)
		{
			return true;
		}
		
		@Override
		public final void didCacheInterstitial(String location)
		{
			ChartboostProvider.this.nativeCachedInterstitial(location);
		}
		
		@Override
		public final void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
		{
			ChartboostProvider.this.nativeFailedLoadInterstitial(location);
		}
		
		@Override
		public final void didDismissInterstitial(String location)
		{
			ChartboostProvider.this.nativeDismissedInterstitial(location);
			// After a dismiss the same location is requested again, so a fresh interstitial loads
			// without native code asking.
			Chartboost.cacheInterstitial(location);
		}
		
		@Override
		public final void didCloseInterstitial(String location)
		{
			ChartboostProvider.this.nativeClosedInterstitial(location);
		}
		
		@Override
		public final void didClickInterstitial(String location)
		{
			ChartboostProvider.this.nativeClickedInterstitial(location);
		}
		
		@Override
		public final void didDisplayInterstitial(String location)
		{
			ChartboostProvider.this.nativeShowedInterstitial(location);
		}
		
		@Override
		public final boolean shouldRequestMoreApps(String location)
		{
			return true;
		}

		@Override
		public final boolean shouldDisplayMoreApps(String location)
		{
			return true;
		}
		
		@Override
		public final void didFailToLoadMoreApps(String location, CBError.CBImpressionError error)
		{
			
		}
		
		@Override
		public final void didCacheMoreApps(String location)
		{
			
		}
		
		@Override
		public final void didDismissMoreApps(String location)
		{
			
		}
		
		@Override
		public final void didCloseMoreApps(String location)
		{
			
		}
		
		@Override
		public final void didClickMoreApps(String location)
		{
			
		}
		
		@Override
		public final void didDisplayMoreApps(String location)
		{
			
		}
		
		@Override
		public final void didFailToRecordClick(String location, CBError.CBClickError error)
		{
			
		}

		@Override
		public final boolean shouldDisplayRewardedVideo(String location)
		{
			return true;
		}
		
		@Override
		public final void didCacheRewardedVideo(String location)
		{
			ChartboostProvider.this.nativeCachedVideo(location);
		}
		
		@Override
		public final void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
		{
			ChartboostProvider.this.nativeFailedLoadVideo(location);
		}
		
		@Override
		public final void didDismissRewardedVideo(String location)
		{
			ChartboostProvider.this.nativeDismissedVideo(location);
		}
		
		@Override
		public final void didCloseRewardedVideo(String location)
		{
			ChartboostProvider.this.nativeClosedVideo(location);
		}

		@Override
		public final void didClickRewardedVideo(String location)
		{
			ChartboostProvider.this.nativeClickedVideo(location);
		}
		
		@Override
		public final void didCompleteRewardedVideo(String location, int reward)
		{
			ChartboostProvider.this.nativeCompletedVideo(location, reward);
		}
		
		@Override
		public final void didDisplayRewardedVideo(String location)
		{
			ChartboostProvider.this.nativeShowedVideo(location);
		}
		
		@Override
		public final void willDisplayVideo(String location)
		{
			ChartboostProvider.this.nativeStartVideo(location);
		}
	};
	
	/**
	 * started guards the one-time posting of start-up and is set on the calling thread.
	 * sessionStarted is set only on the UI thread once start-up has run, and it gates every SDK
	 * call.
	 */
	private boolean started = false;
	private String appId = null;
	private String appSignature = null;
	private boolean sessionStarted = false;
	
	public ChartboostProvider()
	{
		this.nativeInitForInterstitial();
		this.nativeInitForVideo();
	}

	/**
	 * Only stores the credentials. If called again after start-up, the new values are never used,
	 * because started stays true.
	 */
	public void startSession(String appId, String appSignature)
	{
		this.appId = appId;
		this.appSignature = appSignature;
	}
	
	public boolean hasInterstitialCached()
	{
		// Before the session starts, these queries return false without touching the SDK.
		return (this.sessionStarted) ? Chartboost.hasInterstitial("Default") : false;
	}
	
	public boolean hasNamedInterstitialCached(String location)
	{
		return (this.sessionStarted) ? Chartboost.hasInterstitial(location) : false;
	}
	
	public void cacheInterstitial()
	{
		// The request is skipped when the location already holds an ad, so repeated calls do not
		// queue duplicate loads.
		if(this.sessionStarted && !this.hasInterstitialCached())
			Chartboost.cacheInterstitial("Default");
	}
	
	public void cacheNamedInterstitial(String location)
	{
		if(this.sessionStarted && !this.hasNamedInterstitialCached(location))
			Chartboost.cacheInterstitial(location);
	}
	
	public void showInterstitial()
	{
		// The show calls do not check for a cached ad first; the SDK decides what happens when
		// none is ready.
		if (this.sessionStarted)
			Chartboost.showInterstitial("Default");
	}
	
	public void showNamedInterstitial(String location)
	{
		if (this.sessionStarted)
			Chartboost.showInterstitial(location);
	}
	
	public boolean hasVideoCached()
	{
		return (this.sessionStarted) ? Chartboost.hasRewardedVideo("Default") : false;
	}
	
	public boolean hasNamedVideoCached(String location)
	{
		return (this.sessionStarted) ? Chartboost.hasRewardedVideo(location) : false;
	}
	
	public void cacheVideo()
	{
		if(this.sessionStarted && !this.hasVideoCached())
			Chartboost.cacheRewardedVideo("Default");
	}
	
	public void cacheNamedVideo(String location)
	{
		if(this.sessionStarted && !this.hasNamedVideoCached(location))
			Chartboost.cacheRewardedVideo(location);
	}
	
	public void showVideo()
	{
		if (this.sessionStarted)
			Chartboost.showRewardedVideo("Default");
	}
	
	public void showNamedVideo(String location)
	{
		if (this.sessionStarted)
			Chartboost.showRewardedVideo(location);
	}
	
	@Override
	public void start(Activity activity) 
	{
		// Lifecycle events that arrive before start-up are dropped. Start-up itself sends onCreate
		// and onStart to make up for them.
		if(this.sessionStarted)
			Chartboost.onStart(activity);
	}

	@Override
	public void stop(Activity activity) 
	{
		if(this.sessionStarted)
			Chartboost.onStop(activity);
	}

	@Override
	public void pause(Activity activity) 
	{
		if(this.sessionStarted)
			Chartboost.onPause(activity);
	}

	@Override
	public void resume(Activity activity)
	{
		if(this.sessionStarted)
			Chartboost.onResume(activity);
	}

	@Override
	public void destroy(Activity activity) 
	{
		if(this.sessionStarted)
			Chartboost.onDestroy(activity);
	}
	
	@Override
	public void update(final Activity activity)
	{
		// Start-up needs an activity and both credentials. started is set right after posting, so
		// a second tick before the runnable runs cannot post again.
		if(!this.started && activity != null && this.appId != null && this.appSignature != null)
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public final void run()
				{
					Chartboost.startWithAppId(activity, ChartboostProvider.this.appId, ChartboostProvider.this.appSignature);
					Chartboost.setImpressionsUseActivities(true);
					Chartboost.setDelegate(ChartboostProvider.this.delegate);
					Chartboost.onCreate(activity);
					Chartboost.onStart(activity);
					ChartboostProvider.this.sessionStarted = true;
					// sessionStarted is already true at this point, so this call passes its guard
					// and requests the "Default" interstitial.
					ChartboostProvider.this.cacheInterstitial();
				}
			
			});
			
			this.started = true;
		}
	}
	
	@Override
	public boolean backPressed() 
	{
		// Returns whether the SDK consumed the back press. false leaves handling to the caller.
		return (this.sessionStarted) ? Chartboost.onBackPressed() : false;
	}
	
	private native void nativeInitForInterstitial();
    private native void nativeCachedInterstitial(String location);
    private native void nativeFailedLoadInterstitial(String location);
    private native void nativeDismissedInterstitial(String location);
    private native void nativeClosedInterstitial(String location);
    private native void nativeClickedInterstitial(String location);
    private native void nativeShowedInterstitial(String location);
    
    private native void nativeInitForVideo();
    private native void nativeCachedVideo(String location);
    private native void nativeFailedLoadVideo(String location);
    private native void nativeDismissedVideo(String location);
    private native void nativeClosedVideo(String location);
    private native void nativeClickedVideo(String location);
    private native void nativeCompletedVideo(String location, int reward);
    private native void nativeShowedVideo(String location);
    private native void nativeStartVideo(String location);
}
