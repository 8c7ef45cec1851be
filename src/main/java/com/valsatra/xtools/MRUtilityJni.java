/*
 * initJni keeps the game activity in a static field; each later call replaces the earlier one.
 */
package com.valsatra.xtools;

import com.android.GameClientZS.GameClientZS;

/**
 * The second bridge to the native side, which reads the activity from mContext.
 */
public class MRUtilityJni {
	private static GameClientZS mContext = null;

	public static void initJni(GameClientZS cocos2dxActivity)
	{
		mContext = cocos2dxActivity;
	}
}
