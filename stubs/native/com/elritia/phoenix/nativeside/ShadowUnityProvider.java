/*
 * Stand-in for the engine's native side of UnityProvider: records each native call in NativeCalls.
 */
package com.elritia.phoenix.nativeside;

import com.elritia.phoenix.ads.UnityProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Calls here only go to the log, so a test sees them in order, but nothing in the engine reacts to
 * them.
 */
@Implements(UnityProvider.class)
public class ShadowUnityProvider
{
	@Implementation
	protected void nativeInitForVideo()
	{
		NativeCalls.record("Unity", "nativeInitForVideo");
	}
	
	@Implementation
	protected void nativeCachedVideo(String video)
	{
		NativeCalls.record("Unity", "nativeCachedVideo", video);
	}
	
	@Implementation
	protected void nativeFailedCacheVideo(String video)
	{
		NativeCalls.record("Unity", "nativeFailedCacheVideo", video);
	}
	
	@Implementation
	protected void nativeClosedVideo(String video)
	{
		NativeCalls.record("Unity", "nativeClosedVideo", video);
	}
	
	@Implementation
	protected void nativeCompletedVideo(String video)
	{
		NativeCalls.record("Unity", "nativeCompletedVideo", video);
	}
	
	@Implementation
	protected void nativeStartVideo(String video)
	{
		NativeCalls.record("Unity", "nativeStartVideo", video);
	}
}
