/*
 * Stand-in for the cocos2d-android engine's director (no rendering, no GL). It keeps the scene
 * stack and runs the frame loop on the main looper: while a view is attached and it is not paused,
 * each animation interval it fires the running scene's timers, then the actions. Touches from the
 * view go to the menus on top first, then to the touch-enabled layers of the running scene.
 */
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.types.CGPoint;

public class CCDirector {
	private static CCDirector sharedDirector;

	private final ArrayList<CCScene> scenes = new ArrayList<CCScene>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			handler.postDelayed(this, intervalMillis);
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			tick(dt);
		}
	};
	private Activity activity;
	private View view;
	private boolean paused;
	private long intervalMillis = 1000 / 60;
	private long lastFrame;
	/** The menu that took the current touch, if one did. */
	private CCMenu touchMenu;

	public static CCDirector sharedDirector() {
		if (sharedDirector == null)
			sharedDirector = new CCDirector();
		return sharedDirector;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void attachInView(View view) {
		this.view = view;
		startLoop();
	}

	/**
	 * Ignored here; the engine draws a frame-rate counter when set.
	 */
	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		intervalMillis = Math.round(seconds * 1000);
		startLoop();
	}

	/** Makes the scene the only one on the stack, whatever ran before. */
	public void runWithScene(CCScene scene) {
		scenes.clear();
		scenes.add(scene);
	}

	public void replaceScene(CCScene scene) {
		// Takes effect at once here; the engine switches scenes at the next frame.
		scenes.set(scenes.size() - 1, scene);
	}

	public void pushScene(CCScene scene) {
		scenes.add(scene);
	}

	public void popScene() {
		// Fails on an empty stack here; the engine ends once none are left.
		scenes.remove(scenes.size() - 1);
	}

	public CCScene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(frame);
	}

	public void resume() {
		paused = false;
		startLoop();
	}

	public void end() {
		scenes.clear();
		view = null;
		handler.removeCallbacks(frame);
	}

	/** From view coordinates (y down) to scene coordinates (y up from the view's bottom). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x, view.getHeight() - p.y);
	}

	private void startLoop() {
		handler.removeCallbacks(frame);
		if (view == null || paused)
			return;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, intervalMillis);
	}

	private void tick(float dt) {
		CCScene scene = getRunningScene();
		if (scene != null) {
			List<CCNode> nodes = new ArrayList<CCNode>();
			((CCNode) scene).collect(nodes, false);
			for (CCNode node : nodes)
				node.tickTimers(dt);
		}
		CCActionManager.sharedManager().update(dt);
	}

	/** Called by the GL view for each of its touch events. */
	public boolean onTouchEvent(MotionEvent event) {
		CCScene scene = getRunningScene();
		if (scene == null)
			return false;
		CGPoint point = convertToGL(CGPoint.make(event.getX(), event.getY()));
		int action = event.getActionMasked();
		List<CCNode> nodes = new ArrayList<CCNode>();
		((CCNode) scene).collect(nodes, true);
		if (action == MotionEvent.ACTION_DOWN) {
			touchMenu = null;
			for (int i = nodes.size() - 1; i >= 0 && touchMenu == null; i--)
				if (nodes.get(i) instanceof CCMenu && ((CCMenu) nodes.get(i)).touchBegan(point))
					touchMenu = (CCMenu) nodes.get(i);
		}
		if (touchMenu != null) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				CCMenu menu = touchMenu;
				touchMenu = null;
				menu.touchEnded(point, action == MotionEvent.ACTION_UP);
			}
			return true;
		}
		for (CCNode node : nodes) {
			if (!(node instanceof CCLayer) || !((CCLayer) node).isTouchEnabled() || !node.isRunning())
				continue;
			CCLayer layer = (CCLayer) node;
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP)
				layer.ccTouchesEnded(event);
		}
		return true;
	}

	/** Calls the method on the target; what the method throws goes on to the caller. */
	public static void perform(Object target, Method method, Object... args) {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
