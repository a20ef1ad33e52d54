/*
 * Checks AdColonyProvider under Robolectric against the AdColony stub, through the stub's public
 * static fields and the NativeCalls log. setUp starts each test from a fresh provider. That
 * provider has app id "app1" and zones "zoneA" and "zoneB", one update has applied its session,
 * and the log has been cleared. frame() stands for one engine frame: the provider's update, then
 * whatever waits on the main looper. Several tests expect an exact order of native calls, so
 * adding or moving a frame or an idle changes what they see.
 */
package com.elritia.phoenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elritia.phoenix.ads.AdColonyProvider;
import com.elritia.phoenix.nativeside.NativeCalls;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// Tests live outside com.elritia.phoenix.ads, the package Robolectric instruments.
@RunWith(RobolectricTestRunner.class)
public class AdColonyProviderTest
{
	private Activity activity;
	private AdColonyProvider provider;
	
	@Before
	public void setUp()
	{
		// setup() takes the Robolectric activity through its create, start and resume steps, so
		// the provider is handed a live activity.
		this.activity = Robolectric.buildActivity(Activity.class).setup().get();
		this.provider = this.configured("Google", "zoneA", "zoneB");
		// NativeCalls.calls is static and outlives each test; clearing it after configured() also
		// drops what the first update logged, so each expected list starts with the test's own
		// calls.
		NativeCalls.calls.clear();
	}
	
	/**
	 * Builds a fresh DCCore first, which replaces DCCore.instance, so the provider sees this
	 * platform name and app version "1.2"; the update after startSession is where the tests expect
	 * AdColony to be configured.
	 */
	private AdColonyProvider configured(String platformName, String... zones)
	{
		new DCCore(platformName, new DCApp("1.2"));
		AdColonyProvider provider = new AdColonyProvider();
		provider.setAppID("app1");
		for(String zone : zones)
			provider.addZone(zone);
		provider.startSession();
		provider.update(this.activity);
		return provider;
	}
	
	/**
	 * Update first, then idle() runs what was posted to the main looper, such as work sent through
	 * DCCore.runOnUiThread.
	 */
	private void frame()
	{
		this.provider.update(this.activity);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void sessionConfiguresAdColonyOnce()
	{
		// The options join the DCApp version and the store in lower case: platform "Google" with
		// version "1.2" gives "version:1.2,store:google".
		assertEquals("version:1.2,store:google", AdColony.options);
		assertEquals("app1", AdColony.appId);
		assertEquals(List.of("zoneA", "zoneB"), AdColony.zones);
		// The provider itself is registered as both the availability listener and the V4VC
		// listener, once each.
		assertEquals(List.of(this.provider), AdColony.availabilityListeners);
		assertEquals(List.of(this.provider), AdColony.v4vcListeners);
		
		// Clearing options and running another frame shows that a later update does not configure
		// AdColony a second time.
		AdColony.options = null;
		this.frame();
		assertNull(AdColony.options);
	}
	
	@Test
	public void storeFollowsThePlatform()
	{
		// Each configured() call replaces DCCore.instance, so the new provider sees the new
		// platform: "Amazon" gives "amazon", while "Ouya", neither of the two named stores, gives
		// "other".
		this.configured("Amazon", "zoneA");
		assertEquals("version:1.2,store:amazon", AdColony.options);
		this.configured("Ouya", "zoneA");
		assertEquals("version:1.2,store:other", AdColony.options);
	}
	
	@Test
	public void withoutSessionAppIdOrZoneNothingIsConfigured()
	{
		// Three providers, each lacking one of startSession, an app id or a zone; the DCCore from
		// setUp is in place, so only the missing step keeps each unconfigured.
		AdColonyProvider noSession = new AdColonyProvider();
		noSession.setAppID("app1");
		noSession.addZone("zoneA");
		AdColonyProvider noAppId = new AdColonyProvider();
		noAppId.addZone("zoneA");
		noAppId.startSession();
		AdColonyProvider noZone = new AdColonyProvider();
		noZone.setAppID("app1");
		noZone.startSession();
		
		// Reset so the check after the loop shows that none of the three updates set AdColony's
		// options.
		AdColony.options = null;
		// Before configuration every cache, query and show answers false.
		for(AdColonyProvider provider : List.of(noSession, noAppId, noZone))
		{
			provider.update(this.activity);
			assertFalse(provider.cacheInterstitial("zoneA"));
			assertFalse(provider.cacheVideo("zoneA"));
			assertFalse(provider.hasInterstitialCached("zoneA"));
			assertFalse(provider.hasVideoCached("zoneA"));
			assertFalse(provider.showInterstitial("zoneA"));
			assertFalse(provider.showVideo("zoneA", false, false));
		}
		assertNull(AdColony.options);
	}
	
	@Test
	public void interstitialIsCachedOnceShownAfterTheCallAndClosed()
	{
		// The query runs two frames after the cache request; nativeCachedInterstitial is the first
		// entry in the expected log at the end.
		assertTrue(this.provider.cacheInterstitial("zoneA"));
		this.frame();
		this.frame();
		assertTrue(this.provider.hasInterstitialCached("zoneA"));
		
		// The show answers true at once, yet AdColony.shown stays null: the ad is shown only when
		// the main looper is next idled.
		assertTrue(this.provider.showInterstitial("zoneA"));
		assertNull(AdColony.shown);
		// A second show before that idle answers false, so the first show has already taken the
		// zone's cached ad.
		assertFalse(this.provider.showInterstitial("zoneA"));
		// Cached again before the shown ad closes: the close leaves the new ad's entry.
		assertTrue(this.provider.cacheInterstitial("zoneA"));
		// Idling runs the posted show, and the log then gets the close; the next frame reports the
		// new ad cached.
		shadowOf(Looper.getMainLooper()).idle();
		this.frame();
		// Expected order: the first cache, the close of the shown ad, then the cache requested
		// before that close.
		assertEquals(List.of("AdColony nativeCachedInterstitial zoneA", "AdColony nativeClosedInterstitial zoneA",
				"AdColony nativeCachedInterstitial zoneA"), NativeCalls.calls);
	}
	
	@Test
	public void noFillIsAFailedCacheAndTheNextCacheBuildsANewAd()
	{
		// One ad is cached and reported before the stub is told to give no fill for zoneA.
		this.provider.cacheInterstitial("zoneA");
		this.frame();
		AdColony.noFill.add("zoneA");
		// With no fill, the show ends in nativeFailedCacheInterstitial in place of a close. The
		// cache right after still builds a new ad, which the next frame reports as cached.
		this.provider.showInterstitial("zoneA");
		this.provider.cacheInterstitial("zoneA");
		shadowOf(Looper.getMainLooper()).idle();
		this.frame();
		assertEquals(List.of("AdColony nativeCachedInterstitial zoneA", "AdColony nativeFailedCacheInterstitial zoneA",
				"AdColony nativeCachedInterstitial zoneA"), NativeCalls.calls);
	}
	
	@Test
	public void rewardedVideoIsShownWithItsDialogsAndCompletedWithItsReward()
	{
		this.provider.cacheVideo("zoneB");
		this.frame();
		// The two flags reach the shown AdColonyV4VCAd: true turns its confirmation dialog on and
		// false leaves its results dialog off, as the checks on ad show.
		assertTrue(this.provider.showVideo("zoneB", true, false));
		// Cached again before the close and the reward: neither drops the new ad's entry.
		assertTrue(this.provider.cacheVideo("zoneB"));
		shadowOf(Looper.getMainLooper()).idle();
		this.frame();
		
		AdColonyV4VCAd ad = (AdColonyV4VCAd) AdColony.shown;
		assertTrue(ad.confirmationDialog);
		assertFalse(ad.resultsDialog);
		// Expected order: cached, closed, completed with the stub's AdColony.rewardAmount, then
		// the second cache; the first ad's close and reward leave the second ad's entry in place.
		assertEquals(List.of("AdColony nativeCachedVideo zoneB", "AdColony nativeClosedVideo zoneB",
				"AdColony nativeCompletedVideo zoneB " + AdColony.rewardAmount, "AdColony nativeCachedVideo zoneB"), NativeCalls.calls);
	}
	
	@Test
	public void failedRewardReportsNoCompletion()
	{
		this.provider.cacheVideo("zoneB");
		this.frame();
		// With the reward set to fail, the log holds the close but no nativeCompletedVideo.
		AdColony.rewardFails = true;
		this.provider.showVideo("zoneB", false, false);
		this.frame();
		assertEquals(List.of("AdColony nativeCachedVideo zoneB", "AdColony nativeClosedVideo zoneB"), NativeCalls.calls);
	}
	
	@Test
	public void pauseAndResumeReachAdColonyOnlyOnceConfigured()
	{
		// A provider that was never configured ignores pause and resume, so AdColony.paused
		// changes only through the configured one.
		AdColonyProvider unconfigured = new AdColonyProvider();
		unconfigured.pause(this.activity);
		assertFalse(AdColony.paused);
		
		this.provider.pause(this.activity);
		assertTrue(AdColony.paused);
		unconfigured.resume(this.activity);
		assertTrue(AdColony.paused);
		
		// A second activity shows that resume hands AdColony the activity it is given, not the one
		// from setUp.
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		this.provider.resume(next);
		assertFalse(AdColony.paused);
		assertSame(next, AdColony.activity);
	}
}
