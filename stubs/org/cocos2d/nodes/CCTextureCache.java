/*
 * Stand-in for the cocos2d-android engine: textures read from the app's assets through the
 * director's activity, once per path. A texture keeps the image's real pixel size; a missing
 * asset is an error.
 */
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static CCTextureCache sharedTextureCache;
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		if (sharedTextureCache == null)
			sharedTextureCache = new CCTextureCache();
		return sharedTextureCache;
	}

	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture != null)
			return texture;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("no image at " + path, e);
		}
		if (options.outWidth <= 0)
			throw new IllegalArgumentException("not an image: " + path);
		texture = new CCTexture2D(path, options.outWidth, options.outHeight);
		textures.put(path, texture);
		return texture;
	}
}
