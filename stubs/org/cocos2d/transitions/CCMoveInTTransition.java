/* Stand-in for the cocos2d-android engine: one of the transitions Global.transitions names. */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCMoveInTTransition extends CCTransitionScene {
	public CCMoveInTTransition(float duration, CCScene scene) {
		super(duration, scene);
	}
}
