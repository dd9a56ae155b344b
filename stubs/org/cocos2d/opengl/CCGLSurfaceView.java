/*
 * Stand-in for the cocos2d-android engine's GL view: a GLSurfaceView with no renderer. It hands
 * its activity to the director and its touches to the director's touch dispatch.
 */
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends GLSurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
		CCDirector.sharedDirector().setActivity((Activity) context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return CCDirector.sharedDirector().onTouchEvent(event);
	}
}
