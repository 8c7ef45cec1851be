/*
 * Stand-in for the Chengdu statistics SDK's init callback.
 */
package com.gameworks.gameplatform.statistic.util;

public interface InitListener {
	void onSuccess();

	void onFailed();
}
