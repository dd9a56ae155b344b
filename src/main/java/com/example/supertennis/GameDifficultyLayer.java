/*
 * Shows the difficulty menu over the main menu and starts a game at the chosen level. Each
 * difficulty button stops running actions, releases every sound, starts a track, stores the level
 * in Global.Game_Mode and replaces the whole scene with a LoadLayer. The back button replaces the
 * scene with a fresh MainMenuLayer. Apart from the music, Game_Mode is the only state the choice
 * leaves behind.
 */
package com.example.supertennis;

import java.lang.reflect.Constructor;

import org.Caldario.TennisGame.IcecreamDriver;
import org.Caldario.TennisGame.R;
import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCTransitionScene;

public class GameDifficultyLayer extends CCLayer {
	CCMenu menu;

	public GameDifficultyLayer() {
		IcecreamDriver.m_Val_Ad = 1;
		CCSprite background = CCSprite.sprite("gfx/main/select_bg.png");
		background.setPosition(Global.window_width / 2, Global.window_height / 2);
		background.setScaleX(Global.scaled_width);
		background.setScaleY(Global.scaled_height);
		addChild(background);
		
		CCMenuItemImage easy_menu = CCMenuItemImage.item(
				"gfx/buttons/btn_easy_nml.png", "gfx/buttons/btn_easy_act.png",
				this, "onEasy");
		// The three level buttons are drawn at 70% of the screen scale and stacked at 60%, 50% and
		// 40% of the window height; the back button keeps full scale and sits at 20%.
		easy_menu.setScaleX(Global.scaled_width * 0.7f);
		easy_menu.setScaleY(Global.scaled_height * 0.7f);
		easy_menu.setPosition(Global.window_width * 0.5f, Global.window_height * 0.6f);
		CCMenuItemImage normal_menu = CCMenuItemImage.item(
				"gfx/buttons/btn_normal_nml.png",
				"gfx/buttons/btn_normal_act.png", this, "onNormal");
		normal_menu.setScaleX(Global.scaled_width*0.7f);
		normal_menu.setScaleY(Global.scaled_height*0.7f);
		normal_menu.setPosition(Global.window_width * 0.5f, Global.window_height * 0.5f);
		CCMenuItemImage hard_menu = CCMenuItemImage.item(
				"gfx/buttons/btn_hard_nml.png",
				"gfx/buttons/btn_hard_act.png", this, "onDifficult");

		hard_menu.setScaleX(Global.scaled_width*0.7f);
		hard_menu.setScaleY(Global.scaled_height*0.7f);
		hard_menu.setPosition(Global.window_width * 0.5f, Global.window_height * 0.4f);
		
		CCMenuItemImage back_menu = CCMenuItemImage.item(
				"gfx/buttons/btn_back_nml.png",
				"gfx/buttons/btn_back_act.png", this, "onBack");
		back_menu.setScaleX(Global.scaled_width);
		back_menu.setScaleY(Global.scaled_height);
		back_menu.setPosition(Global.window_width *0.5f, Global.window_height * 0.2f);
		// The menu is placed at the origin so the item positions above count as layer coordinates.
		menu = CCMenu.menu(easy_menu, normal_menu, hard_menu, back_menu);
		menu.setPosition(0, 0);

		addChild(menu, 1);
	}

	/**
	 * Callbacks are bound by name through the selector strings passed to CCMenuItemImage.item, and
	 * each takes the sender. The track started here lasts only until LoadLayer's constructor,
	 * which releases all sounds again and switches to log_music.
	 */
	public void onEasy(Object sender) {
		CCActionManager.sharedManager().removeAllActions();
		Global.g_Music.releaseAll();
		Global.g_Music.playBackgroundMusic(R.raw.crowd_0);
		Global.Game_Mode = Global.Mode_Easy;
		CCScene scene = CCScene.node();
		scene.addChild(new LoadLayer(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
	}

	public void onNormal(Object sender) {
		CCActionManager.sharedManager().removeAllActions();
		Global.g_Music.releaseAll();
		Global.g_Music.playBackgroundMusic(R.raw.crowd_1);
		Global.Game_Mode = Global.Mode_Normal;
		CCScene scene = CCScene.node();
		scene.addChild(new LoadLayer(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
	}

	public void onDifficult(Object sender) {
		CCActionManager.sharedManager().removeAllActions();
		Global.g_Music.releaseAll();
		Global.g_Music.playBackgroundMusic(R.raw.goal0);
		Global.Game_Mode = Global.Mode_Hard;
		CCScene scene = CCScene.node();
		scene.addChild(new LoadLayer(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
	}

	/**
	 * The scene is replaced because this layer is a child of MainMenuLayer; the new MainMenuLayer
	 * also builds a new GameUtils into Global.g_Music.
	 */
	public void onBack(Object sender) {
		CCActionManager.sharedManager().removeAllActions();
		CCScene scene = CCScene.node();
		scene.addChild(new MainMenuLayer(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
	}

	/**
	 * Builds a CCMoveInLTransition (transitions[4]) by reflection. getConstructor needs an exact
	 * match for s's runtime class, and any failure is swallowed, so the result is then null.
	 */
	static CCTransitionScene newScene(float d, CCScene s) {
		CCTransitionScene scene = null;
		try {
			Class c = Global.transitions[4];
			Class[] partypes = new Class[2];
			partypes[0] = Float.TYPE;
			partypes[1] = s.getClass();
			Constructor ctor = c.getConstructor(partypes);
			Object[] arglist = new Object[2];
			arglist[0] = new Float(d);
			arglist[1] = s;
			scene = (CCTransitionScene) ctor.newInstance(arglist);
		} catch (Exception e) {
		}
		return scene;
	}
}
