/*
 * Stand-in for the cocos2d-android engine: a menu of items. A touch that goes down inside a
 * visible item is the menu's; going up inside that item activates it.
 */
package org.cocos2d.menus;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenu extends CCLayer {
	private CCMenuItem pressed;

	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/** Takes the touch if it goes down inside a visible item, the last added first. */
	public boolean touchBegan(CGPoint point) {
		List<CCNode> children = getChildren();
		for (int i = children.size() - 1; i >= 0; i--) {
			CCNode child = children.get(i);
			if (child instanceof CCMenuItem && child.getVisible() && ((CCMenuItem) child).contains(point)) {
				pressed = (CCMenuItem) child;
				return true;
			}
		}
		return false;
	}

	/** Activates the pressed item if the touch went up inside it. */
	public void touchEnded(CGPoint point, boolean up) {
		CCMenuItem item = pressed;
		pressed = null;
		if (up && item.contains(point))
			item.activate();
	}
}
