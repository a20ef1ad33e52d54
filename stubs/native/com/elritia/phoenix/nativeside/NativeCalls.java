/*
 * Stand-in for the engine's native side: the Robolectric shadows beside this file implement the
 * providers' native methods, and each call lands here as "provider method zone [amount]", in the
 * order the calls came. No JNI library is built.
 */
package com.elritia.phoenix.nativeside;

import java.util.ArrayList;
import java.util.List;

public class NativeCalls
{
	public static final List<String> calls = new ArrayList<String>();
	
	static void record(Object... parts)
	{
		StringBuilder call = new StringBuilder();
		for(Object part : parts)
			call.append(call.length() == 0 ? "" : " ").append(part);
		NativeCalls.calls.add(call.toString());
	}
}
