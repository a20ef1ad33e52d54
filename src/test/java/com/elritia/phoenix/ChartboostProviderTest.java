/*
 * Checks ChartboostProvider under Robolectric against the Chartboost stub, which calls the
 * provider back as its delegate; the provider's native callbacks land in NativeCalls as text.
 * setUp leaves the provider without a session. The startSession helper starts one, runs the update
 * that applies it, and clears the log, so the default interstitial cached at session start is left
 * out of each expected list. Expected lists give the exact order of the callbacks.
 */
package com.elritia.phoenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.elritia.phoenix.ads.ChartboostProvider;
import com.elritia.phoenix.nativeside.NativeCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// Tests live outside com.elritia.phoenix.ads, the package Robolectric instruments.
@RunWith(RobolectricTestRunner.class)
public class ChartboostProviderTest
{
	private Activity activity;
	private ChartboostProvider provider;
	
	@Before
	public void setUp()
	{
		this.activity = Robolectric.buildActivity(Activity.class).setup().get();
		this.provider = new ChartboostProvider();
		NativeCalls.calls.clear();
	}
	
	private void startSession()
	{
		this.provider.startSession("appId1", "signature1");
		this.provider.update(this.activity);
		NativeCalls.calls.clear();
	}
	
	@Test
	public void sessionStartsChartboostOnceAndCachesTheDefaultInterstitial()
	{
		// The session takes effect at update: the ids, the activity's onStart and a cached default
		// interstitial are all in place after it.
		this.provider.startSession("appId1", "signature1");
		this.provider.update(this.activity);
		assertEquals("appId1", Chartboost.appId);
		assertEquals("signature1", Chartboost.appSignature);
		assertEquals("onStart", Chartboost.lifecycle);
		assertTrue(this.provider.hasInterstitialCached());
		
		// Clearing appId and updating again shows the session starts once; the log holds only the
		// one default cache.
		Chartboost.appId = null;
		this.provider.update(this.activity);
		assertNull(Chartboost.appId);
		assertEquals(List.of("Chartboost nativeCachedInterstitial Default"), NativeCalls.calls);
	}
	
	@Test
	public void beforeTheSessionStartsEveryCallDoesNothing()
	{
		// An update before startSession, then startSession with no update after it: until an
		// update applies the session, every query answers false and no cache or show adds to the
		// log.
		this.provider.update(this.activity);
		this.provider.startSession("appId1", "signature1");
		assertFalse(this.provider.hasInterstitialCached());
		assertFalse(this.provider.hasNamedInterstitialCached("Level End"));
		assertFalse(this.provider.hasVideoCached());
		assertFalse(this.provider.hasNamedVideoCached("Bonus"));
		assertFalse(this.provider.backPressed());
		this.provider.cacheInterstitial();
		this.provider.cacheNamedInterstitial("Level End");
		this.provider.showInterstitial();
		this.provider.showNamedInterstitial("Level End");
		this.provider.cacheVideo();
		this.provider.cacheNamedVideo("Bonus");
		this.provider.showVideo();
		this.provider.showNamedVideo("Bonus");
		assertEquals(List.of(), NativeCalls.calls);
	}
	
	@Test
	public void interstitialsAreShownClosedByBackAndCachedAgain()
	{
		this.startSession();
		// Caching Level End twice logs a single nativeCachedInterstitial for it before the first
		// show.
		this.provider.cacheNamedInterstitial("Level End");
		this.provider.cacheNamedInterstitial("Level End");
		// The plain show uses the "Default" location cached at session start. Back closes it,
		// which logs closed, dismissed and a fresh Default cache.
		this.provider.showInterstitial();
		assertTrue(this.provider.backPressed());
		this.provider.showNamedInterstitial("Level End");
		assertTrue(this.provider.backPressed());
		// Nothing is showing now, so back answers false.
		assertFalse(this.provider.backPressed());
		// Menu was never cached, so the stub reports no ad found, logged as
		// nativeFailedLoadInterstitial Menu.
		this.provider.showNamedInterstitial("Menu");
		assertEquals(List.of("Chartboost nativeCachedInterstitial Level End",
				"Chartboost nativeShowedInterstitial Default", "Chartboost nativeClosedInterstitial Default",
				"Chartboost nativeDismissedInterstitial Default", "Chartboost nativeCachedInterstitial Default",
				"Chartboost nativeShowedInterstitial Level End", "Chartboost nativeClosedInterstitial Level End",
				"Chartboost nativeDismissedInterstitial Level End", "Chartboost nativeCachedInterstitial Level End",
				"Chartboost nativeFailedLoadInterstitial Menu"), NativeCalls.calls);
	}
	
	@Test
	public void rewardedVideosAreShownCompletedAndClosedByBack()
	{
		this.startSession();
		// Unlike the default interstitial, no video is cached at session start: cacheVideo uses
		// "Default" and cacheNamedVideo uses the given name.
		this.provider.cacheVideo();
		this.provider.cacheNamedVideo("Bonus");
		// A rewarded show logs start, showed, and completed with Chartboost.reward (10 in the
		// stub); back then logs closed and dismissed.
		this.provider.showVideo();
		assertTrue(this.provider.backPressed());
		this.provider.showNamedVideo("Bonus");
		assertTrue(this.provider.backPressed());
		// No video is cached again after a close, so this second Bonus show fails to load.
		this.provider.showNamedVideo("Bonus");
		assertEquals(List.of("Chartboost nativeCachedVideo Default", "Chartboost nativeCachedVideo Bonus",
				"Chartboost nativeStartVideo Default", "Chartboost nativeShowedVideo Default",
				"Chartboost nativeCompletedVideo Default " + Chartboost.reward, "Chartboost nativeClosedVideo Default",
				"Chartboost nativeDismissedVideo Default", "Chartboost nativeStartVideo Bonus",
				"Chartboost nativeShowedVideo Bonus", "Chartboost nativeCompletedVideo Bonus " + Chartboost.reward,
				"Chartboost nativeClosedVideo Bonus", "Chartboost nativeDismissedVideo Bonus",
				"Chartboost nativeFailedLoadVideo Bonus"), NativeCalls.calls);
	}
	
	@Test
	public void lifecycleReachesChartboostOnceTheSessionHasStarted()
	{
		// Cleared so that any lifecycle call reaching Chartboost before the session would show up;
		// none does.
		Chartboost.lifecycle = null;
		this.provider.start(this.activity);
		this.provider.stop(this.activity);
		this.provider.pause(this.activity);
		this.provider.resume(this.activity);
		this.provider.destroy(this.activity);
		assertNull(Chartboost.lifecycle);
		
		// The session start leaves lifecycle at onStart, so stop comes first to give the later
		// onStart check something to change.
		this.startSession();
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		this.provider.stop(next);
		assertEquals("onStop", Chartboost.lifecycle);
		this.provider.start(next);
		assertEquals("onStart", Chartboost.lifecycle);
		this.provider.pause(next);
		assertEquals("onPause", Chartboost.lifecycle);
		this.provider.resume(next);
		assertEquals("onResume", Chartboost.lifecycle);
		this.provider.destroy(next);
		assertEquals("onDestroy", Chartboost.lifecycle);
		// Each lifecycle call passes on the activity it is given.
		assertSame(next, Chartboost.activity);
	}
}
