/*
 * Stand-in for the 360 statistics SDK: each event is written to the log with its values instead
 * of being sent.
 */
package com.qihoo.stat;

import android.util.Log;

public class QHStatDo {
	private static final String TAG = "QHStatDo";

	public static void player(String playerName, int level, int gameSvrId, String gameSvrName, String vipLevel,
			String parityName, String parityValue) {
		Log.d(TAG, "player " + playerName + " " + level + " " + gameSvrId + " " + gameSvrName + " " + vipLevel
				+ " " + parityName + " " + parityValue);
	}

	public static void role(String roleName) {
		Log.d(TAG, "role " + roleName);
	}

	public static void pay(int cashAmount, int coinAmount, int payType) {
		Log.d(TAG, "pay " + cashAmount + " " + coinAmount + " " + payType);
	}

	public static void startLevel(String level) {
		Log.d(TAG, "startLevel " + level);
	}

	public static void finishLevel(String level) {
		Log.d(TAG, "finishLevel " + level);
	}

	public static void failLevel(String level, String cause) {
		Log.d(TAG, "failLevel " + level + " " + cause);
	}
}
