/*
 * Returns one new MemoryInfo per pid, each carrying the same test-set value.
 */
package com.valsatra.xtools;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Robolectric's activity service answers null for a process's memory; this answers with the
 * private dirty kB that a test sets. Registered for every test in robolectric.properties, so all
 * tests keep one sandbox.
 */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {
	/**
	 * Starts at 0 and is never reset here, so a value set by one test carries into later tests
	 * unless they set it again.
	 */
	static int privateDirtyKb;

	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		for (int i = 0; i < pids.length; i++) {
			infos[i] = new Debug.MemoryInfo();
			// Only the Dalvik private dirty figure is set; every other field of each MemoryInfo
			// stays 0.
			infos[i].dalvikPrivateDirty = privateDirtyKb;
		}
		return infos;
	}
}
