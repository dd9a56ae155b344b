/*
 * Main menu: builds the logo background and the Start and Help buttons, starts music_2, and routes
 * to the difficulty, help and score screens. The constructor puts a fresh GameUtils into
 * Global.g_Music before init_load, so the first playBackgroundMusic call always takes the
 * playSound branch. Help and score are pushed so their back buttons can pop back here. Start adds
 * the difficulty layer on top of this one instead of changing the scene.
 */
package com.example.supertennis;

import android.util.Log;

import java.lang.reflect.Constructor;

import org.Caldario.TennisGame.R;
import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCTransitionScene;

public class MainMenuLayer extends CCLayer {
	CCSprite back;
	CCMenu menu;
	CCMenuItemToggle sound_toggle;
	CCMenuItemImage sound_off;
	CCMenuItemImage sound_on;

	public MainMenuLayer() {
		System.gc();
		Global.g_Activity.showBanner();
		Global.g_Music = new GameUtils();
		init_load();
	}

	public void init_load() {
		// A music failure is caught so the menu is still built.
		try {
			Global.g_Music.playBackgroundMusic(R.raw.music_2);
		} catch (Exception e) {

		}
		back = CCSprite.sprite("gfx/main/bg_logo.png");
		back.setScaleX(Global.scaled_width);
		back.setScaleY(Global.scaled_height);
		back.setPosition(Global.window_width / 2, Global.window_height / 2);
		addChild(back, 0);

		// The buttons sit in a column right of centre. With deltaY 130, start is 100, score 130
		// and help 225 scaled units below nY.
		float nX = Global.window_width / 2 + 192 * Global.scaled_width;
		float nY = Global.window_height / 2 - 20 * Global.scaled_height;
		float deltaY = 130 * Global.scaled_height;
		CCMenuItemImage start_menu = CCMenuItemImage.item(
				"gfx/buttons/btn_start_nml.png",
				"gfx/buttons/btn_start_act.png", this, "onStart");

		start_menu.setScaleX(Global.scaled_width);
		start_menu.setScaleY(Global.scaled_height);
		start_menu.setPosition(nX, nY - deltaY + 30 * Global.scaled_height);
		CCMenuItemImage score_menu = CCMenuItemImage.item(
				"gfx/buttons/btn_score_nml.png",
				"gfx/buttons/btn_score_act.png", this, "onScore");
		score_menu.setScaleX(Global.scaled_width);
		score_menu.setScaleY(Global.scaled_height);
		score_menu.setPosition(nX, nY - deltaY);
		CCMenuItemImage help_menu = CCMenuItemImage.item(
				"gfx/buttons/btn_help_nml.png",
				"gfx/buttons/btn_help_act.png", this, "onHelp");
		help_menu.setScaleX(Global.scaled_width);
		help_menu.setScaleY(Global.scaled_height);
		help_menu.setPosition(nX, nY - 2 * deltaY + 35 * Global.scaled_height);
		menu = CCMenu.menu(start_menu, help_menu);
		menu.setPosition(0, 0);
		addChild(menu, 1);
	}

	/**
	 * Clears Global.loading, builds the menu through init_load, then unschedules itself so it runs
	 * only once.
	 */
	public void timerProcess(float delta) {
		Global.loading = false;
		init_load();
		unschedule("timerProcess");
	}

	public void goGamecenter() {

	}

	public void onScore(Object sender) {
		CCActionManager.sharedManager().removeAllActions();
		System.gc();

		CCScene scene = CCScene.node();
		scene.addChild(new ScoreLayer(), 1);
		CCDirector.sharedDirector().pushScene(scene);

	}

	/**
	 * Switches to log_music before pushing HelpLayer, whose goBack restores music_2.
	 */
	public void onHelp(Object sender) {
		Global.g_Music.releaseAll();
		Global.g_Music.playBackgroundMusic(R.raw.log_music);
		CCScene scene = CCScene.node();
		scene.addChild(new HelpLayer(), 1);
		CCDirector.sharedDirector().pushScene(scene);

	}

	public void setSoundState() {
		if (Global.b_sound == true) {
			Global.b_sound = false;
		} else {
			Global.b_sound = true;
		}
	}

	/**
	 * The difficulty layer is added as a child at z 10 so it draws over this menu; its own buttons
	 * then replace the whole scene.
	 */
	public void onStart(Object sender) {
		Log.i("", "start");
		GameDifficultyLayer layer = new GameDifficultyLayer();
		addChild(layer, 10);
	}

	/**
	 * Uses the same reflection as GameDifficultyLayer.newScene but with transitions[1], a
	 * CCFadeTransition, and returns null on any failure.
	 */
	static CCTransitionScene newScene(float d, CCScene s) {
		CCTransitionScene scene = null;
		try {
			Class c = Global.transitions[1];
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
