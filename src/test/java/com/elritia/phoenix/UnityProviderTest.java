/*
 * Checks UnityProvider under Robolectric against the UnityAds stub, through the stub's static
 * fields and the NativeCalls log. setUp registers the names "video" and "rewardedVideo" before any
 * session. The startSession helper sets a game id, starts the session and runs the update that
 * initializes UnityAds. In the expected lists, cache and failure reports come once per registered
 * name, in the order the names were added.
 */
package com.elritia.phoenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elritia.phoenix.ads.UnityProvider;
import com.elritia.phoenix.nativeside.NativeCalls;
import com.unity3d.ads.android.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// Tests live outside com.elritia.phoenix.ads, the package Robolectric instruments.
@RunWith(RobolectricTestRunner.class)
public class UnityProviderTest
{
	private Activity activity;
	private UnityProvider provider;
	
	@Before
	public void setUp()
	{
		this.activity = Robolectric.buildActivity(Activity.class).setup().get();
		this.provider = new UnityProvider();
		this.provider.addVideo("video");
		this.provider.addVideo("rewardedVideo");
		NativeCalls.calls.clear();
	}
	
	private void startSession(String gameId)
	{
		this.provider.setGameID(gameId);
		this.provider.startSession();
		this.provider.update(this.activity);
	}
	
	@Test
	public void sessionInitsUnityAdsOnceAndReportsEveryNameCached()
	{
		// Set before the session so the check below shows the provider turns test mode off.
		UnityAds.testMode = true;
		this.startSession("14851");
		assertSame(this.activity, UnityAds.activity);
		assertEquals("14851", UnityAds.gameId);
		// The provider registers itself as the UnityAds listener.
		assertSame(this.provider, UnityAds.listener);
		assertFalse(UnityAds.testMode);
		assertTrue(this.provider.isVideoCached());
		
		// A second update leaves gameId null, so UnityAds is initialized once.
		UnityAds.gameId = null;
		this.provider.update(this.activity);
		assertNull(UnityAds.gameId);
		assertEquals(List.of("Unity nativeCachedVideo video", "Unity nativeCachedVideo rewardedVideo"), NativeCalls.calls);
	}
	
	@Test
	public void failedFetchReportsEveryNameFailed()
	{
		// The test expects this session's fetch to fail, reported per name as
		// nativeFailedCacheVideo, after which isVideoCached answers false.
		this.startSession("");
		this.provider.update(this.activity);
		assertFalse(this.provider.isVideoCached());
		assertEquals(List.of("Unity nativeFailedCacheVideo video", "Unity nativeFailedCacheVideo rewardedVideo"), NativeCalls.calls);
	}
	
	@Test
	public void withoutGameIdOrSessionNothingIsInitialized()
	{
		// Cleared so that a listener registered by either provider below would show.
		UnityAds.listener = null;
		// No game id was set on this provider, so the test expects start plus update to leave
		// UnityAds untouched.
		this.provider.startSession();
		this.provider.update(this.activity);
		// This provider has a game id but no session, and its show answers false.
		UnityProvider noSession = new UnityProvider();
		noSession.setGameID("14851");
		noSession.update(this.activity);
		assertNull(UnityAds.listener);
		assertFalse(noSession.showVideo("video"));
	}
	
	@Test
	public void shownVideoIsStartedCompletedClosedAndThenCachedAgain()
	{
		this.startSession("14851");
		NativeCalls.calls.clear();
		// The shown name becomes UnityAds.zone, and once a show has begun isVideoCached answers
		// false.
		assertTrue(this.provider.showVideo("rewardedVideo"));
		assertEquals("rewardedVideo", UnityAds.zone);
		assertFalse(this.provider.isVideoCached());
		// The show's start, completion and close are logged first; the update then reports both
		// names cached again.
		this.provider.update(this.activity);
		assertEquals(List.of("Unity nativeStartVideo rewardedVideo", "Unity nativeCompletedVideo rewardedVideo",
				"Unity nativeClosedVideo rewardedVideo", "Unity nativeCachedVideo video",
				"Unity nativeCachedVideo rewardedVideo"), NativeCalls.calls);
	}
	
	@Test
	public void skippedVideoReportsNoCompletion()
	{
		this.startSession("14851");
		NativeCalls.calls.clear();
		// A skipped video logs start and close with no completion.
		UnityAds.skip = true;
		this.provider.showVideo("video");
		assertEquals(List.of("Unity nativeStartVideo video", "Unity nativeClosedVideo video"), NativeCalls.calls);
	}
	
	@Test
	public void resumeHandsTheActivityToUnityAdsOnceInitialized()
	{
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		// Before initialization, resume does not pass the activity on to UnityAds.
		this.provider.resume(next);
		assertNotSame(next, UnityAds.activity);
		this.startSession("14851");
		this.provider.resume(next);
		assertSame(next, UnityAds.activity);
	}
}
