/*
 * Score screen pushed by MainMenuLayer.onScore. It shows a background and a back button that pops
 * back to the menu without touching the music.
 */
package com.example.supertennis;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class ScoreLayer extends CCLayer {
	CCSprite background;
	CCMenuItemImage backmenu;

	public ScoreLayer() {
		Global.g_Activity.showBanner();
		background = CCSprite.sprite("gfx/main/bg_score.png");
		background.setScaleX(Global.scaled_width);
		background.setScaleY(Global.scaled_height);
		background.setPosition(Global.window_width / 2, Global.window_height / 2);
		addChild(background, 0);

		// The callback is found by the name goBack and takes the sender, like the others.
		backmenu = CCMenuItemImage.item("gfx/buttons/btn_back_nml.png",
				"gfx/buttons/btn_back_act.png", this, "goBack");
		// The back button sits 60 scaled units above the bottom, centred horizontally.
		backmenu.setPosition(Global.window_width / 2, 60 * Global.scaled_height);
		backmenu.setScaleX(Global.scaled_width);
		backmenu.setScaleY(Global.scaled_height);
		
		CCMenu menu = CCMenu.menu(backmenu);
		menu.setPosition(0, 0);
		addChild(menu, 1);

	}

	/**
	 * popScene returns to the menu scene that pushScene in onScore left on the stack.
	 */
	public void goBack(Object sender) {
		CCDirector.sharedDirector().popScene();
	}

}
