package com.elritia.phoenix.ads;

import android.app.Activity;

/**
 * Base of the ad providers. The engine forwards the activity's lifecycle to each provider and
 * calls update() every frame.
 */
public abstract class Provider
{
	public abstract void start(Activity activity);
	public abstract void stop(Activity activity);
	public abstract void pause(Activity activity);
	public abstract void resume(Activity activity);
	public abstract void destroy(Activity activity);
	public abstract void update(Activity activity);
	public abstract boolean backPressed();
}
