/* Stand-in for the cocos2d-android engine: runs its non-null actions one after another. */
package org.cocos2d.actions.interval;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final ArrayList<CCIntervalAction> actions = new ArrayList<CCIntervalAction>();
	private int current;

	private CCSequence() {
		// Duration stays 0 here, unlike cocos2d, where a sequence lasts as long as its actions'
		// durations combined.
		super(0);
	}

	public static CCSequence actions(CCIntervalAction first, CCIntervalAction... rest) {
		CCSequence sequence = new CCSequence();
		if (first != null)
			sequence.actions.add(first);
		for (CCIntervalAction action : rest)
			if (action != null)
				sequence.actions.add(action);
		return sequence;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		current = 0;
		if (!actions.isEmpty())
			actions.get(0).start(target);
	}

	@Override
	public boolean step(float dt) {
		if (current < actions.size() && actions.get(current).step(dt) && ++current < actions.size())
			actions.get(current).start(target);
		return current >= actions.size();
	}

	@Override
	protected void update(float t) {
	}
}
