/*
 * Stand-in for the Cocos2d-x engine's helper: gives the package name that Cocos2dxActivity keeps.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	static String sPackageName;

	public static String getCocos2dxPackageName() {
		return sPackageName;
	}
}
