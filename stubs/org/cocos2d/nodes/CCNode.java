/*
 * Stand-in for the cocos2d-android engine (no rendering): a node of the scene tree. It keeps its
 * position, scale, rotation, visibility and children (in z order, then in the order added), and
 * its timers, which the director's frame loop fires while the node is in the running scene.
 */
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.types.CGPoint;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private CCNode parent;
	private int zOrder;
	private int tag;
	private float x, y;
	private float scaleX = 1, scaleY = 1;
	private float rotation;
	private boolean visible = true;
	/** Selector name to {interval, seconds elapsed since it last fired}. */
	private final LinkedHashMap<String, float[]> timers = new LinkedHashMap<String, float[]>();

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, -1);
	}

	public void addChild(CCNode child, int z, int tag) {
		child.parent = this;
		child.zOrder = z;
		child.tag = tag;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
	}

	/** A null child or one that is not here is ignored. Cleanup drops the child's timers. */
	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	/**
	 * Leaves the child's actions running, unlike the engine's cleanup, which stops them.
	 */
	private void cleanup() {
		timers.clear();
		for (CCNode child : children)
			child.cleanup();
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		// A copy here; the engine hands out its own list.
		return new ArrayList<CCNode>(children);
	}

	/** True while the node hangs in the director's running scene. */
	public boolean isRunning() {
		CCNode root = this;
		while (root.parent != null)
			root = root.parent;
		return root == CCDirector.sharedDirector().getRunningScene();
	}

	/** Adds this node and its descendants to the list in drawing order; skips hidden subtrees if asked. */
	void collect(List<CCNode> out, boolean visibleOnly) {
		if (visibleOnly && !visible)
			return;
		out.add(this);
		for (CCNode child : children)
			child.collect(out, visibleOnly);
	}

	/** Position in the scene: the node's own position plus those of its ancestors. */
	protected CGPoint getWorldPosition() {
		// Ignores ancestors' scale and rotation, which the engine's node-to-world transform
		// applies.
		CGPoint p = CGPoint.make(0, 0);
		for (CCNode n = this; n != null; n = n.parent) {
			p.x += n.x;
			p.y += n.y;
		}
		return p;
	}

	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	/** Adds dt to each timer and calls, with the elapsed seconds, those whose interval is reached. */
	void tickTimers(float dt) {
		for (String selector : new ArrayList<String>(timers.keySet())) {
			float[] timer = timers.get(selector);
			if (timer == null || !isRunning())
				continue;
			timer[1] += dt;
			if (timer[1] < timer[0])
				continue;
			float elapsed = timer[1];
			timer[1] = 0;
			try {
				CCDirector.perform(this, getClass().getMethod(selector, float.class), elapsed);
			} catch (NoSuchMethodException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void runAction(CCIntervalAction action) {
		CCActionManager.sharedManager().addAction(action, this);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public CGPoint getPosition() {
		return CGPoint.make(x, y);
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}
}
