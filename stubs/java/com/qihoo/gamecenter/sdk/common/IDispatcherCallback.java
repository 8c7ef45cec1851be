/*
 * Stand-in for the 360 game-center SDK's callback type: the SDK hands its reply text to it.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
