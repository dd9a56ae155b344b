/* Stand-in for the cocos2d-android engine: a toggle menu item; the game only declares one. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemToggle extends CCNode {
}
