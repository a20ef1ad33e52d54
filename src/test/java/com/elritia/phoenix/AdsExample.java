/*
 * Drives the three providers through one scripted session under Robolectric and prints the
 * NativeCalls log without asserting anything. The steps follow the engine's order: create DCCore,
 * configure each provider, then a frame to apply the sessions. After that come the caches, a
 * frame, the shows with their frames, and finally pause, stop and destroy. frame() updates the
 * providers in list order and then drains the main looper, so the printed calls follow that order.
 */
package com.elritia.phoenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elritia.phoenix.ads.AdColonyProvider;
import com.elritia.phoenix.ads.ChartboostProvider;
import com.elritia.phoenix.ads.Provider;
import com.elritia.phoenix.ads.UnityProvider;
import com.elritia.phoenix.nativeside.NativeCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: plays the engine's part for the three providers under Robolectric, and prints every
 * native callback in the order it came. Run it with `mvn -B test -Dtest=AdsExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample
{
	@Test
	public void run()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// DCCore must exist before the first update, because AdColonyProvider builds its options
		// from the platform and app version held here.
		new DCCore("Google", new DCApp("1.2"));
		AdColonyProvider adColony = new AdColonyProvider();
		ChartboostProvider chartboost = new ChartboostProvider();
		UnityProvider unity = new UnityProvider();
		List<Provider> providers = List.of(adColony, chartboost, unity);
		
		adColony.setAppID("app1");
		adColony.addZone("zoneA");
		adColony.addZone("zoneB");
		adColony.startSession();
		chartboost.startSession("appId1", "signature1");
		unity.setGameID("14851");
		unity.addVideo("video");
		unity.addVideo("rewardedVideo");
		unity.startSession();
		frame(providers, activity);
		
		adColony.cacheInterstitial("zoneA");
		adColony.cacheVideo("zoneB");
		chartboost.cacheNamedInterstitial("Level End");
		chartboost.cacheVideo();
		chartboost.cacheNamedVideo("Bonus");
		frame(providers, activity);
		
		adColony.showInterstitial("zoneA");
		adColony.showVideo("zoneB", true, false);
		chartboost.showNamedInterstitial("Level End");
		// Each Chartboost show is closed by a back press before the next one, because the
		// Chartboost stub tracks a single showing ad.
		chartboost.backPressed();
		chartboost.showVideo();
		chartboost.backPressed();
		chartboost.showNamedVideo("Bonus");
		chartboost.backPressed();
		// Each Unity show is followed by a frame, the update at which UnityProviderTest expects
		// the videos to be reported cached again.
		unity.showVideo("rewardedVideo");
		frame(providers, activity);
		unity.showVideo("video");
		frame(providers, activity);
		
		// Teardown follows the activity's own order: pause, then stop, then destroy.
		for(Provider provider : providers)
		{
			provider.pause(activity);
			provider.stop(activity);
			provider.destroy(activity);
		}
		
		for(String call : NativeCalls.calls)
			System.out.println(call);
	}
	
	/**
	 * One frame of the engine: each provider's update, then what was posted to the main thread.
	 */
	private static void frame(List<Provider> providers, Activity activity)
	{
		for(Provider provider : providers)
			provider.update(activity);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
