/*
 * Stand-in for the Chengdu statistics SDK's state: whether the game is in the foreground.
 */
package com.gameworks.gameplatform.statistic.util;

public class C {
	public static boolean isActive = true;
}
