/* Stand-in for the cocos2d-android engine: a texture, known by its asset path and pixel size (no GL). */
package org.cocos2d.opengl;

public class CCTexture2D {
	private final String path;
	private final int width;
	private final int height;

	public CCTexture2D() {
		this("", 0, 0);
	}

	public CCTexture2D(String path, int width, int height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public String getPath() {
		return path;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
