/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which this project does not
 * ship: it shows the engine view that onCreateView() gives and keeps the package name for
 * Cocos2dxHelper. It renders nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.sPackageName = getPackageName();
		mGLSurfaceView = onCreateView();
		setContentView(mGLSurfaceView);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void requestFocus() {
		mGLSurfaceView.requestFocus();
	}
}
