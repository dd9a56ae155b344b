/* Stand-in for the cocos2d-android engine: the flower particle system. */
package org.cocos2d.particlesystem;

public class CCParticleFlower extends CCParticleSystem {
	public static CCParticleFlower node() {
		return new CCParticleFlower();
	}
}
