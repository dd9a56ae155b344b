/* Stand-in for the cocos2d-android engine: an RGB colour, 0 to 255 each. */
package org.cocos2d.types;

public class ccColor3B {
	public int r;
	public int g;
	public int b;

	public ccColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
