/*
 * Stand-in for the Cocos2d-x engine's GL view: a GLSurfaceView with no renderer, so nothing is
 * drawn. It keeps the fullscreen input flag that the game sets.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static boolean sInputFullscreenMode = false;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}

	public static void setInputFullscreenMode(boolean fullscreen) {
		sInputFullscreenMode = fullscreen;
		Log.d("Cocos2dxGLSurfaceView", "setInputFullscreenMode " + sInputFullscreenMode);
	}
}
