/* Stand-in for the cocos2d-android engine: a sprite showing a texture; its rect is the texture's size. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private int opacity = 255;

	public static CCSprite sprite(String path) {
		CCSprite sprite = new CCSprite();
		sprite.texture = CCTextureCache.sharedTextureCache().addImage(path);
		return sprite;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public CGRect getTextureRect() {
		return CGRect.make(0, 0, texture.getWidth(), texture.getHeight());
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}
}
