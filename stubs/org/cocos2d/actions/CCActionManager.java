/*
 * Stand-in for the cocos2d-android engine: the running actions. Each frame the director steps
 * those whose node is in the running scene; an ended action is dropped.
 */
package org.cocos2d.actions;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCActionManager {
	private static CCActionManager sharedManager;
	private final ArrayList<CCIntervalAction> actions = new ArrayList<CCIntervalAction>();

	public static CCActionManager sharedManager() {
		if (sharedManager == null)
			sharedManager = new CCActionManager();
		return sharedManager;
	}

	public void addAction(CCIntervalAction action, CCNode target) {
		action.start(target);
		actions.add(action);
	}

	public void removeAllActions() {
		actions.clear();
	}

	public void update(float dt) {
		for (CCIntervalAction action : new ArrayList<CCIntervalAction>(actions))
			if (actions.contains(action) && action.getTarget().isRunning() && action.step(dt))
				actions.remove(action);
	}
}
