/* Stand-in for the cocos2d-android engine: moves a node to a point, ending exactly on it. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final CGPoint end;
	private CGPoint from;

	private CCMoveTo(float duration, CGPoint end) {
		super(duration);
		this.end = end;
	}

	public static CCMoveTo action(float duration, CGPoint end) {
		return new CCMoveTo(duration, end);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		from = target.getPosition();
	}

	@Override
	protected void update(float t) {
		if (t >= 1)
			target.setPosition(end.x, end.y);
		else
			target.setPosition(from.x + (end.x - from.x) * t, from.y + (end.y - from.y) * t);
	}
}
