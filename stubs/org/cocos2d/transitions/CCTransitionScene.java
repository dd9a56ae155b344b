/* Stand-in for the cocos2d-android engine: a transition, a scene holding the scene it leads to (no animation). */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTransitionScene extends CCScene {
	/**
	 * Duration ignored; never hands over to the scene.
	 */
	public CCTransitionScene(float duration, CCScene scene) {
		addChild(scene);
	}
}
