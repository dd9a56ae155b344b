/*
 * Stand-in for the cocos2d-android engine: a menu item. Activating it calls the target's public
 * method of the selector's name, with the item where the method takes one Object, else with
 * nothing.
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
			try {
				method = target.getClass().getMethod(selector);
			} catch (NoSuchMethodException e2) {
				throw new RuntimeException(e2);
			}
			CCDirector.perform(target, method);
			return;
		}
		CCDirector.perform(target, method, this);
	}
}
