/* Stand-in for the cocos2d-android engine: a particle system node keeping its texture and duration (nothing is emitted or drawn). */
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;

public class CCParticleSystem extends CCNode {
	private CCTexture2D texture;
	private float duration;

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}
}
