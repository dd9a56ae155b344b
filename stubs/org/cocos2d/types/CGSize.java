/* Stand-in for the cocos2d-android engine: a width and a height. */
package org.cocos2d.types;

public class CGSize {
	public float width;
	public float height;
}
