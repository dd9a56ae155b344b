/*
 * Stand-in for the cocos2d-android engine: a menu item with a normal and a selected image (both
 * loaded, none drawn). Its box is the normal image's size times the item's scale, centred on its
 * position.
 */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class CCMenuItemImage extends CCMenuItem {
	private final CCTexture2D normal;

	private CCMenuItemImage(String normalPath, String selectedPath, Object target, String selector) {
		super(target, selector);
		normal = CCTextureCache.sharedTextureCache().addImage(normalPath);
		CCTextureCache.sharedTextureCache().addImage(selectedPath);
	}

	public static CCMenuItemImage item(String normalPath, String selectedPath, Object target, String selector) {
		return new CCMenuItemImage(normalPath, selectedPath, target, selector);
	}

	@Override
	boolean contains(CGPoint point) {
		CGPoint centre = getWorldPosition();
		float halfWidth = Math.abs(normal.getWidth() * getScaleX()) / 2;
		float halfHeight = Math.abs(normal.getHeight() * getScaleY()) / 2;
		return Math.abs(point.x - centre.x) <= halfWidth && Math.abs(point.y - centre.y) <= halfHeight;
	}
}
