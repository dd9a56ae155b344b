/*
 * Stand-in for the cocos2d-android engine: a menu item. Activating it calls the target's public
 * method of the selector's name that takes one Object, with the item.
 */
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public abstract class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	/** Whether the scene point falls in the item's box. */
	abstract boolean contains(CGPoint point);

	void activate() {
		Method method;
		try {
			method = target.getClass().getMethod(selector, Object.class);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
		CCDirector.perform(target, method, this);
	}
}
