/*
 * Help screen pushed over the main menu by MainMenuLayer.onHelp. Its back button releases all
 * sounds, restarts music_2 (the main menu's track) in place of the log_music that onHelp started,
 * and pops back to the scene underneath.
 */
package com.example.supertennis;

import org.Caldario.TennisGame.R;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class HelpLayer extends CCLayer {
	CCSprite background;
	CCMenuItemImage backmenu;

	public HelpLayer() {
		Global.g_Activity.showBanner();
		background = CCSprite.sprite("gfx/main/bg_help.png");
		background.setScaleX(Global.scaled_width);
		background.setScaleY(Global.scaled_height);
		background.setPosition(Global.window_width / 2, Global.window_height / 2);
		addChild(background, 0);

		backmenu = CCMenuItemImage.item("gfx/buttons/btn_back_nml.png","gfx/buttons/btn_back_act.png", this, "goBack");
		backmenu.setPosition(Global.window_width / 2, 180 * Global.scaled_height);
		backmenu.setScaleX(Global.scaled_width);
		backmenu.setScaleY(Global.scaled_height);
		
		CCMenu menu = CCMenu.menu(backmenu);
		menu.setPosition(0, 0);
		addChild(menu, 1);

	}
	
	public void goBack(Object sender) {
		Global.g_Music.releaseAll();
		Global.g_Music.playBackgroundMusic(R.raw.music_2);
		// popScene works only because onHelp used pushScene, which leaves the main menu scene on
		// the stack.
		CCDirector.sharedDirector().popScene();

	}

}
