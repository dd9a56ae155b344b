/* Stand-in for the cocos2d-android engine: an action that runs on a node over a duration. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction {
	protected final float duration;
	protected CCNode target;
	private float elapsed;

	protected CCIntervalAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode target) {
		this.target = target;
		elapsed = 0;
	}

	/** Moves the action on by dt seconds; true once it has ended. */
	public boolean step(float dt) {
		elapsed += dt;
		float t = duration > 0 ? Math.min(1, elapsed / duration) : 1;
		update(t);
		return t >= 1;
	}

	/** Puts the target where the action has it at t, 0 to 1; at 1 exactly on the end values. */
	protected abstract void update(float t);

	public CCNode getTarget() {
		return target;
	}
}
