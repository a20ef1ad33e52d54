/*
 * Wraps the AdColony SDK so native code can cache and show interstitial and rewarded video ads,
 * one per zone. Callers set the app id, add zones and call startSession. The periodic update then
 * posts SDK configuration to the UI thread once. On later ticks it polls each pending ad, so
 * native code gets a single "cached" call the first time that ad is ready. Cache calls create one
 * ad object per zone in a map, and show calls play that ad on the UI thread and drop it from the
 * map. SDK callbacks for no-fill, close and reward report to native code and remove the matching
 * entry by identity.
 */
package com.elritia.phoenix.ads;

import android.app.Activity;

import com.elritia.phoenix.DCCore;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdColonyProvider extends Provider implements AdColonyAdAvailabilityListener, AdColonyV4VCListener
{
	private String appId = null;
	private ArrayList<String> zones = new ArrayList<String>();
	
	/**
	 * Holds one interstitial for a zone. The cached flag turns true once and never back, so each
	 * object sends the native cached call at most once.
	 */
	private final class CachedInterstitial
	{
		private AdColonyProvider provider = null;
		private String zone = null;
		private AdColonyVideoAd ad = null;
		private boolean cached = false;
		
		public CachedInterstitial(String zone, AdColonyProvider provider)
		{
			this.zone = zone;
			this.provider = provider;
			
			this.ad = new AdColonyVideoAd(this.zone);
			// The listener passes this object itself, not just the zone, so the provider can
			// remove exactly this entry even if the zone now maps to a newer ad.
			this.ad.withListener(new AdColonyAdListener()
			{
				@Override
				public final void onAdColonyAdStarted(AdColonyAd ad)
				{
					
				}
				
				@Override
				public final void onAdColonyAdAttemptFinished(AdColonyAd ad)
				{
					// No fill counts as a failed cache. Shown, not shown and skipped all count as
					// closed. Both paths remove this ad's entry if the zone still holds it, so the
					// next cacheInterstitial builds a fresh ad and a newer one is kept.
					if(ad.noFill())
						CachedInterstitial.this.provider.onFailedCacheInterstitial(CachedInterstitial.this.zone, CachedInterstitial.this);
					else if(ad.shown() || ad.notShown() || ad.skipped())
						CachedInterstitial.this.provider.onClosedInterstitial(CachedInterstitial.this.zone, CachedInterstitial.this);
				}
			});
		}
		
		/**
		 * Called from update on every tick. The SDK's isReady is polled until it first returns
		 * true, and after that the cached guard stops any further polling or notification.
		 */
		public final void notifyIfReady()
		{
			if(!this.cached && this.ad.isReady())
			{
				this.cached = true;
				this.provider.onCachedInterstitial(this.zone);
			}
		}
		
		/**
		 * Does nothing until readiness has been seen. The SDK show call is posted to the UI
		 * thread, so it runs after this method has returned.
		 */
		public final void show()
		{
			if(this.cached)
			{
				DCCore.runOnUiThread(new Runnable()
				{
					@Override
					public final void run()
					{
						CachedInterstitial.this.ad.show();
					}
				});
			}
		}
		
		public final boolean isCached()
		{
			return this.cached;
		}
	}
	
	/**
	 * Holds at most one pending interstitial per zone. Entries leave through showInterstitial or
	 * through the finish callbacks.
	 */
	private HashMap<String, CachedInterstitial> interstitials = new HashMap<String, CachedInterstitial>();
	
	/**
	 * Follows the same lifecycle as CachedInterstitial for V4VC ads. It adds getZone so the reward
	 * callback can name the zone of the playing video.
	 */
	private final class CachedVideo
	{
		private AdColonyProvider provider = null;
		private String zone = null;
		private AdColonyV4VCAd ad = null;
		private boolean cached = false;
		
		public CachedVideo(String zone, AdColonyProvider provider)
		{
			this.zone = zone;
			this.provider = provider;
			
			this.ad = new AdColonyV4VCAd(zone);
			this.ad.withListener(new AdColonyAdListener()
			{
				@Override
				public final void onAdColonyAdStarted(AdColonyAd ad)
				{
					
				}
				
				@Override
				public final void onAdColonyAdAttemptFinished(AdColonyAd ad)
				{
					if(ad.noFill())
						CachedVideo.this.provider.onFailedCacheVideo(CachedVideo.this.zone, CachedVideo.this);
					else if(ad.shown() || ad.notShown() || ad.skipped())
						CachedVideo.this.provider.onClosedVideo(CachedVideo.this.zone, CachedVideo.this);
				}
			});
		}
		
		public final void notifyIfReady()
		{ 
			if(!this.cached && this.ad.isReady())
			{
				this.cached = true;
				this.provider.onCachedVideo(this.zone);
			}
		}
		
		public final void showWithDialogs(final boolean confirmationDialog, final boolean resultsDialog)
		{
			if(this.cached)
			{
				DCCore.runOnUiThread(new Runnable()
				{
					@Override
					public final void run()
					{
						// The dialog flags are applied on the UI thread just before showing, so
						// each show can choose them afresh.
						CachedVideo.this.ad.withConfirmationDialog(confirmationDialog).withResultsDialog(resultsDialog).show();
					}
				});
			}
		}
		
		public final String getZone()
		{
			return this.zone;
		}
		
		public final boolean isCached()
		{
			return this.cached;
		}
	}
	
	private HashMap<String, CachedVideo> videos = new HashMap<String, CachedVideo>();
	/**
	 * Set by showVideo because the SDK reward callback carries no zone or ad object. It ties the
	 * reward back to the last video shown.
	 */
	private CachedVideo playingVideo = null;
	
	/**
	 * sessionStarted is a request that update() consumes. configureStarted makes sure configure is
	 * posted only once. configured, set on the UI thread once the SDK is configured, gates every
	 * other call.
	 */
	private boolean sessionStarted = false;
	private boolean configureStarted = false;
	private boolean configured = false;
	
	public AdColonyProvider()
	{
		this.nativeInitForInterstitial();
		this.nativeInitForVideo();
	}
	
	public void setAppID(String appId)
	{
		this.appId = appId;
	}
	
	public void addZone(String zone)
	{
		this.zones.add(zone);
	}
	
	public void startSession()
	{
		this.sessionStarted = true;
	}
	
	public boolean hasInterstitialCached(String zone)
	{
		// The conditional checks configuration and presence before get, so a missing zone yields
		// false instead of a null dereference.
		return (this.configured && this.interstitials.containsKey(zone)) ? this.interstitials.get(zone).isCached() : false;
	}
	
	/**
	 * Returns true whenever configured, even if the zone already has an entry, in which case the
	 * existing ad is kept rather than replaced. Before configuration it returns false and nothing
	 * is queued.
	 */
	public boolean cacheInterstitial(String zone)
	{
		boolean result = false;
		
		if(this.configured)
		{
			if(!this.interstitials.containsKey(zone))
				this.interstitials.put(zone, new CachedInterstitial(zone, this));
			
			result = true;
		}
		
		return result;
	}
	
	public boolean showInterstitial(String zone)
	{
		boolean result = false;
		
		if(this.configured && this.hasInterstitialCached(zone))
		{
			this.interstitials.get(zone).show();
			// The entry is removed as soon as show is posted, so a later cacheInterstitial for the
			// same zone builds a new ad. For example, show "z1" and then cache "z1" again: when
			// the old ad finishes, removal by identity leaves the new entry in place.
			this.interstitials.remove(zone);
			result = true;
		}
		
		return result; 
	}
	
	public boolean hasVideoCached(String zone)
	{
		return (this.configured && this.videos.containsKey(zone)) ? this.videos.get(zone).isCached() : false;
	}
	
	public boolean cacheVideo(String zone)
	{
		boolean result = false;
		
		if(this.configured)
		{
			if(!this.videos.containsKey(zone))
				this.videos.put(zone, new CachedVideo(zone, this));
			
			result = true;
		}
		
		return result;
	}
	
	public boolean showVideo(String zone, boolean confirmationDialog, boolean resultsDialog)
	{
		boolean result = false;
		
		if(this.configured && this.hasVideoCached(zone))
		{
			// The ad is kept in playingVideo before it leaves the map, so the reward callback can
			// still reach it.
			CachedVideo cached = this.videos.get(zone);
			cached.showWithDialogs(confirmationDialog, resultsDialog);
			this.playingVideo = cached;
			this.videos.remove(zone);
			result = true;
		}
		
		return result;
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
		// Pause and resume go to the SDK only once configure has run.
		if(this.configured)
		{
			AdColony.pause();
		}
	}

	@Override
	public void resume(Activity activity) 
	{
		if(this.configured)
		{
			AdColony.resume(activity);
		}
	}

	@Override
	public void destroy(Activity activity) 
	{
		
	}
	
	@Override
	public boolean backPressed() 
	{
		return false;
	}
	
	public void onCachedInterstitial(String zone)
	{
		this.nativeCachedInterstitial(zone);
	}
	
	public void onFailedCacheInterstitial(String zone, CachedInterstitial failed)
	{
		this.nativeFailedCacheInterstitial(zone);
		// values().remove drops the first entry equal to this object, and equality here is
		// identity. A newer ad cached for the same zone is therefore untouched, and an entry
		// already removed by a show is a no-op.
		this.interstitials.values().remove(failed);
	}
	
	public void onClosedInterstitial(String zone, CachedInterstitial closed)
	{
		this.nativeClosedInterstitial(zone);
		this.interstitials.values().remove(closed);
	}
	
	public void onCachedVideo(String zone)
	{
		this.nativeCachedVideo(zone);
	}
	
	public void onFailedCacheVideo(String zone, CachedVideo failed)
	{
		this.nativeFailedCacheVideo(zone);
		this.videos.values().remove(failed);
	}
	
	public void onClosedVideo(String zone, CachedVideo closed)
	{
		this.nativeClosedVideo(zone);
		this.videos.values().remove(closed);
	}
	
	public void onCompletedVideo(String zone, int amount, CachedVideo completed)
	{
		this.nativeCompletedVideo(zone, amount);
		this.videos.values().remove(completed);
	}
	
	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone) 
	{
		
	}
	
	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) 
	{
		// Only successful rewards reach native code, carrying the amount reported by the SDK.
		if(reward.success())
		{
			this.onCompletedVideo(this.playingVideo.getZone(), reward.amount(), this.playingVideo);
			this.playingVideo = null;
		}
	}
	
	@Override
	public void update(final Activity activity)
	{
		// The store tag is "google", "amazon" or "other", taken from the platform name. It goes
		// into an options string of the form version:V,store:S that is used only when configuring.
		String store = "other";
		if (DCCore.getInstance().getPlatformName() == "Google")
			store = "google";
		else if (DCCore.getInstance().getPlatformName() == "Amazon")
			store = "amazon";
		final String options = "version:" + DCCore.getInstance().getDCApp().getCurrentVersion() + ",store:" + store;
		
		// configureStarted is set here on the calling thread, before the posted runnable runs, so
		// later ticks cannot post configuration twice. sessionStarted is cleared because the
		// request is now consumed.
		if(this.sessionStarted && !this.configureStarted && activity != null && this.appId != null && !this.zones.isEmpty())
		{
			this.sessionStarted = false;
			
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public final void run()
				{
					// The zones are passed as an array snapshot, so zones added after this point
					// are not configured.
					AdColony.configure(activity, options, AdColonyProvider.this.appId, AdColonyProvider.this.zones.toArray(new String[AdColonyProvider.this.zones.size()]));
					AdColony.addAdAvailabilityListener(AdColonyProvider.this);
					AdColony.addV4VCListener(AdColonyProvider.this);
					// configured is set last, after both listeners are registered, so cache and
					// show calls stay refused until callbacks can arrive.
					AdColonyProvider.this.configured = true;
				}
			});
			
			this.configureStarted = true;
		}
		
		// Each tick, every pending ad that has become ready since the last tick reports once.
		if(this.configured)
		{
			for(Map.Entry<String, CachedInterstitial> entry : this.interstitials.entrySet())
			{
				entry.getValue().notifyIfReady();
			}
			
			for(Map.Entry<String, CachedVideo> entry : this.videos.entrySet())
			{
				entry.getValue().notifyIfReady();
			}
		}
	}
	
	private native void nativeInitForInterstitial();
	private native void nativeCachedInterstitial(String zone);
	private native void nativeFailedCacheInterstitial(String zone);
	private native void nativeClosedInterstitial(String zone);
	
	private native void nativeInitForVideo();
	private native void nativeCachedVideo(String zone);
	private native void nativeFailedCacheVideo(String zone);
	private native void nativeClosedVideo(String zone);
	private native void nativeCompletedVideo(String zone, int amount);
}
