/*
 * Holds the version string given at construction; getCurrentVersion returns it as given.
 */
package com.elritia.phoenix;

/**
 * The app the engine runs.
 */
public class DCApp
{
	private String currentVersion = null;
	
	public DCApp(String currentVersion)
	{
		this.currentVersion = currentVersion;
	}
	
	public String getCurrentVersion()
	{
		return this.currentVersion;
	}
}
