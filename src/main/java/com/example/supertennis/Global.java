/*
 * Process-wide mutable state shared by the layers: screen scale and size, the activity, the music
 * helper, difficulty and state codes, and a table of transition classes. Scales and sizes start at
 * 0.0f and must be set before any layer or GameConfig reads them, since both multiply by them.
 */
package com.example.supertennis;

import android.media.MediaPlayer;

import org.Caldario.TennisGame.IcecreamDriver;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCJumpZoomTransition;
import org.cocos2d.transitions.CCMoveInBTransition;
import org.cocos2d.transitions.CCMoveInLTransition;
import org.cocos2d.transitions.CCMoveInTTransition;
import org.cocos2d.transitions.CCRotoZoomTransition;
import org.cocos2d.transitions.CCShrinkGrowTransition;
import org.cocos2d.transitions.CCSlideInBTransition;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.transitions.CCSlideInTTransition;

public class Global {
	public static float scaled_width = 0.0f;
	public static float scaled_height = 0.0f;
	public static float window_width = 0.0f;
	public static float window_height = 0.0f;

	public static boolean loading = true;
	public static boolean b_sound = true;

	/**
	 * HelpLayer, LoadLayer, MainMenuLayer and ScoreLayer call showBanner on this field in their
	 * constructors, so it must be set before any of them is built.
	 */
	public static IcecreamDriver g_Activity;

	public static int Mode_Easy = 0;
	public static int Mode_Normal = 1;
	public static int Mode_Hard = 2;
	public static int Game_Mode;
	
	public static int PLAYER_STAND = 0;
	public static int PLAYER_MOVE = 1;
	public static int PLAYER_HIT = 2;
	public static int NORMAL_STATE = 0;
	public static int GOAL_STATE = 1;

	public static int PlayDirection_User = 0;
	public static int PlayDirection_Auto = 1;
	public static int Level1 = 1;
	public static int Level2 = 2;
	public static int Level3 = 3;
	
	public static int WIN_STATE = 0;
	public static int LOSE_STATE = 1;

	/**
	 * Stays null until MainMenuLayer's constructor creates it; each new MainMenuLayer replaces it.
	 */
	public static GameUtils g_Music = null;
	/**
	 * Indexed by position: MainMenuLayer.newScene takes index 1 (fade) and
	 * GameDifficultyLayer.newScene takes index 4 (move in from the left).
	 */
	static Class[] transitions = new Class[] { CCJumpZoomTransition.class,
			CCFadeTransition.class, CCShrinkGrowTransition.class,
			CCRotoZoomTransition.class, CCMoveInLTransition.class,
			CCMoveInTTransition.class, CCMoveInBTransition.class,
			CCSlideInLTransition.class, CCSlideInRTransition.class,
			CCSlideInTTransition.class, CCSlideInBTransition.class };
	static public MediaPlayer hit0_wav;
	static public MediaPlayer hit1_wav;
	static public MediaPlayer log_wav;
	static public MediaPlayer slide_wav;
	static public MediaPlayer goal_wav;
	static public MediaPlayer crowd0_wav;
	static public MediaPlayer crowd1_wav;
	
	public static void loadMusic() {
	}

}
