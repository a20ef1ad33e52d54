package com.elritia.phoenix;

import android.os.Handler;
import android.os.Looper;

/**
 * The engine's core. The one who plays the engine creates it once; the providers reach it
 * through getInstance().
 */
public class DCCore
{
	private static DCCore instance = null;
	
	private String platformName = null;
	private DCApp app = null;
	
	/**
	 * platformName is the store the build is for: "Google", "Amazon" or another.
	 */
	public DCCore(String platformName, DCApp app)
	{
		this.platformName = platformName;
		this.app = app;
		DCCore.instance = this;
	}
	
	public static DCCore getInstance()
	{
		return DCCore.instance;
	}
	
	/**
	 * Posts to the main thread, so the runnable runs after the caller returns, even on that thread.
	 */
	public static void runOnUiThread(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}
	
	public String getPlatformName()
	{
		return this.platformName;
	}
	
	public DCApp getDCApp()
	{
		return this.app;
	}
}
