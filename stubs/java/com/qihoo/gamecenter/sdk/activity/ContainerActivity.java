/*
 * Stand-in for the 360 game-center SDK's screen: an empty activity. Its reply comes through
 * Matrix.reply.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
