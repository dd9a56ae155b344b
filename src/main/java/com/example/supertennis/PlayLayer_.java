/*
 * Runs a touch-driven tennis match between the user and a computer opponent as a cocos2d layer.
 * The constructor builds every sprite; readyGameAction then ticks once a second through a
 * countdown and hands over to moveAction, the fixed-interval tick that animates the crowd, moves
 * the ball in ballAnimate and then moves and swings both rackets in playerAnimate. A swipe ends in
 * ccTouchesEnded, which sets the user's hit direction and power; a racket that reaches the ball
 * calls updateBallParam, which launches it and sends the other player running to the predicted
 * landing spot. ballAnimate judges bounces, net, faults and outs through the win and point flags
 * in the two PlayerInfo objects, and once the ball settles it scores the point in tennis steps,
 * resets players and ball, and closes games and sets. Each finished game stops the tick behind a
 * popup until the next touch, and two sets end the match on a result screen with replay and menu
 * buttons.
 */
package com.example.supertennis;

import android.util.Log;
import android.view.MotionEvent;

import com.example.entity.BallInfo;
import com.example.entity.PlayerInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Random;

import org.Caldario.TennisGame.IcecreamDriver;
import org.Caldario.TennisGame.R;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleFlower;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class PlayLayer_ extends CCLayer
{
	/**
	 * Node tags used with addChild/getChildByTag.
	 */
	final int PAUSEMENU = 11;
	/**
	 * RESUMEMENU and RESUMESPRIE tag the pause overlay so resumeGame can find and remove both
	 * nodes; SMASHBUTTON lets the opacity helpers look up the smash sprite by tag.
	 */
	final int RESUMEMENU = 12;
	final int SMASHBUTTON = 10;
	final int RESUMESPRIE = 9;
	/**
	 * Other tags in this layer are bare literals: 13 for the countdown backdrop, and 27, 28 and 32
	 * for the round-over popup. A new tag must avoid all of them, or getChildByTag may return the
	 * wrong node.
	 */
	final int LEVEL_LABEL = 1;
	
	CCLabel m_readyLabel;
	
	/**
	 * Game number inside the current set. setLevelInScoreBoard raises it from 0 to 1, each touch
	 * that dismisses the round-over popup adds one, and a finished set puts it back to 0.
	 * initPlayerParam and initBallParam read its parity: 0 or odd means the user serves, and even
	 * and non-zero means the computer serves. So the user serves game 1 and the computer serves
	 * game 2.
	 */
	int m_nGameLevel = 0;											
	
	/**
	 * Ticks counted while b_Goal is set; once it passes GameConfig.LIGHT_DELAY_TIME, moveAction
	 * returns the crowd to its normal frames and clears b_Goal.
	 */
	int m_nGoalTime = 0;
	
	/**
	 * True during the countdown, and again for a moment after each round-over touch; while it is
	 * true, touches record no swipe. readyGameAction clears it when play starts, and moveAction
	 * clears it on every fifth tick.
	 */
	boolean b_gameReadyState = true;
	/**
	 * Stays true until the score board has landed and its labels are built, so moveAction calls
	 * setLevelInScoreBoard only once.
	 */
	boolean b_ScoreBoardState = true;
	
	/**
	 * Frame counter for crowdAction; its remainder modulo 2 or 4 picks the crowd image.
	 */
	int m_nCrowdFrame = 0;
	/**
	 * Ticks of moveAction since the last initGameParam; every fifth tick advances the crowd
	 * animation.
	 */
	int m_nMoveTimeCount = 0;
	
	/**
	 * Point scores for the computer and the user in tennis steps: 0, 15, 30, 40, then plus 7 for
	 * each point past 40 (47, 54 and so on). At deuce the difference between the two shows who
	 * holds the advantage. Both return to 0 in initGameParam.
	 */
	int m_nAutoScore = 0;
	int m_nUserScore = 0;
	
	/**
	 * Games won in the current set. A value above 5 ends the set, and both return to 0 when a set
	 * ends without ending the match.
	 */
	int m_nAutoLevelScore = 0;
	int m_nUserLevelScore = 0;
	
	/**
	 * Sets won in the match; the first side to reach 2 wins, and gameCompleteState runs.
	 */
	int m_nAutoTotalLevelScore = 0;
	int m_nUserTotalLevelScore = 0;
	
	/**
	 * Number of the set in play, starting at 1. It is shown before the dash in the level label,
	 * and scoreView uses it to pick the column for the game counts.
	 */
	int m_nTotalLevelNum = 1;
	
	/**
	 * Point labels on the score board. They stay null until setLevelInScoreBoard creates them,
	 * which is why setScore and the opacity helpers check for null before using them.
	 */
	CCLabel m_AutoScoreLabel;
	CCLabel m_UserScoreLabel;
	
	/**
	 * Red "miss" labels beside the computer's and the user's point labels. They are shown when a
	 * point settles with nobody scoring, and hidden again once a point is awarded.
	 */
	CCLabel m_AutoMiss;
	CCLabel m_UserMiss;
	
	/**
	 * Count of points awarded in the current game. Its parity picks the court half both players
	 * start from in initPlayerParam, so the serving side alternates with each point; initGameParam
	 * resets it.
	 */
	int m_nServeDirect = 0;
	
	/**
	 * False until the first round-over popup; after that, setLevelInScoreBoard builds nothing.
	 */
	boolean  b_GameHistoryState = false;
	
	/**
	 * True while the round-over popup is up. The next touch then starts the next game instead of a
	 * swipe, and resumeGame leaves the tick stopped; initGameParam clears it.
	 */
	boolean  b_RoundOverState;
	
	CCSprite m_Background;
	CCSprite m_Crowd;
	CCSprite m_BallSprite;
	CCSprite m_BallShadow;
	CCSprite m_ScoreBoard;
	CCSprite m_TennisTool;
	CCSprite m_AutoTennisTool;
	
	CCSprite m_BallNet;
	CCSprite m_BallFault;
	CCSprite m_LeftOut;
	CCSprite m_RightOut;
	
	CCSprite m_SmashButton;
	
	CCSprite m_UserSelected;
	CCSprite m_AutoSelected;
	
	
	/**
	 * Games won by each side in each finished set, indexed by set order. updateScoreInfo writes
	 * them and showScore lists them on the result screen; sets never played keep Java's default of
	 * 0.
	 */
	int[] user_scoreInfo = new int[GameConfig.ROUND_COUNT];
	int[] auto_scoreInfo = new int[GameConfig.ROUND_COUNT];
	
	/**
	 * Set whenever a landing or a net outcome gives a player the point. moveAction then switches
	 * the crowd to its goal frames until m_nGoalTime passes the light delay.
	 */
	boolean b_Goal = false;
	
	CCMoveTo m_scoreBoardAction;
	
	float m_fTennisToolSpeed;
	/**
	 * State of the user, the computer and the ball. initGameParam replaces each with a fresh
	 * object, so nothing in them carries over from one game to the next.
	 */
	PlayerInfo m_sMyInfo;
	PlayerInfo m_sEnemyInfo;
	BallInfo m_sBallInfo;
	/**
	 * Where the current swipe began, in GL coordinates; ccTouchesEnded compares the lift point
	 * with it to get the hit direction and unit vector.
	 */
	CGPoint m_ptPrevFinger;
	
	/**
	 * Opened by updateBallParam at every launch and closed at every bounce. ballAnimate lets the
	 * computer start a swing only while it is open.
	 */
	boolean b_HitAbleFlag;
	boolean b_smashState = false;
	/**
	 * Marks the current serve as a fault, either at launch from the predicted landing or at the
	 * first bounce. While it is set, the net check is skipped, no racket can return the ball, and
	 * the computer's delayed serve does not relaunch. initBallParam clears it.
	 */
	boolean b_FaultFlag;
	
	/**
	 * Index of the next ball spin frame for animationBallTexture.
	 */
	int m_nBallNum = 0;
	
	/**
	 * Gravity per tick in the height formula z = z0 + vz*t - 0.5*g*t*t. updateBallParam picks it
	 * for each launch, and initBallParam resets it to GameConfig.ACCELERATION_COEFF.
	 */
	float m_rGravityCoe;
	
	/**
	 * Countdown seconds. It drops below -1 once play has started, and resumeGame uses that to tell
	 * whether the countdown is still running.
	 */
	int m_nTime = GameConfig.START_GAME_DELAY_TIME;
	
	CCLabel m_timeLabel;
	
	
	
	ArrayList<CCTexture2D> m_arrMyImageLeft;	//my child's image array
	/**
	 * Each list holds GameConfig.RAKET_IMAGE_NUM racket frames, indexed by the player's
	 * m_nPlayerAnimateIdx; the enemy lists load the same files.
	 */
	ArrayList<CCTexture2D> m_arrMyImageRight;
	ArrayList<CCTexture2D> m_arrMyImageStright;
	
	ArrayList<CCTexture2D> m_arrEnemyImageLeft;	//enemy's image array
	ArrayList<CCTexture2D> m_arrEnemyImageRight;
	ArrayList<CCTexture2D> m_arrEnemyImageStright;
	
	/**
	 * Points collected between touch down and touch up; it stays null until the first touch
	 * outside the ready state.
	 */
	ArrayList<CGPoint> m_arrPoint;
	
	/**
	 * Crowd mood, either Global.NORMAL_STATE or Global.GOAL_STATE; moveAction switches it and
	 * crowdAction reads it.
	 */
	int m_nGloalState = Global.NORMAL_STATE;
	
	CCSprite[] m_lightSprite;
	
	/**
	 * Ticks the computer waits while serving before it launches the ball; playerAnimate serves
	 * once this reaches 50.
	 */
	int m_nFirstHitDelayCount;
	
	/**
	 * Counts bounces after the sixth; the point is settled when it reaches 20.
	 */
	int m_nLastDelayCount;
	
	/**
	 * One label per set column on the score board; only the first GameConfig.ROUND_COUNT entries
	 * are ever filled.
	 */
	CCLabel[] m_AutoLevelScoreLabels = new CCLabel[GameConfig.ROUND_COUNT + 1];
	CCLabel[]  m_UserLevelScoreLabels = new CCLabel[GameConfig.ROUND_COUNT + 1];
	/**
	 * Either Global.WIN_STATE or Global.LOSE_STATE, set by setGameResult.
	 */
	int m_nGameResult;
	
	/**
	 * Builds the scene graph before initGameParam, because initPlayerParam sets textures on the
	 * rackets and initBallParam moves the ball sprite and the serve markers. Calling them in the
	 * other order would dereference null sprites. Play does not start here: the readyGameAction
	 * schedule runs the countdown first.
	 */
	public PlayLayer_()
	{
		Log.e("HHHH", "IIIIIIIIIIIII************99999999999");
		IcecreamDriver.m_Val_Ad = 1;
		// goMenu undoes these two steps when the player leaves for the menu.
		Global.g_Activity.hideBanner();
		// Without this, the layer receives no ccTouches callbacks.
		this.isTouchEnabled_ = true;
		
		loadBackSprite();
		loadOtherSprite();
		loadButtons();
		addTennisTool();
		loadScoreInformation();
		
		initGameParam();
		
		// Scheduled by name: cocos2d calls readyGameAction(float) every second until that method
		// unschedules itself.
		schedule("readyGameAction", 1.0f);
		
	}
	
	/**
	 * Runs on the first countdown tick. It switches to the crowd sound, both as background music
	 * and as a looping SoundEngine sound, and covers the screen with the ready backdrop (tag 13)
	 * and the countdown label drawn above it.
	 */
	public void gameStartDelay()
	{
		Global.g_Music.releaseAll();
		Global.g_Music.playBackgroundMusic(R.raw.crowd_0);
		SoundEngine.sharedEngine().resumeSound();
		SoundEngine.sharedEngine().playSound(IcecreamDriver.drive, R.raw.crowd_0, true);
		
		
		CCSprite sp = CCSprite.sprite("gfx/play/bg_ready.png");
		sp.setScaleX(Global.scaled_width);
		sp.setScaleY(Global.scaled_height);
		sp.setPosition(Global.window_width/2, Global.window_height/2);
		
		
		
		
		addChild(sp, 10, 13);
		
		String str = String.valueOf(m_nTime);
		// The label first shows GameConfig.START_GAME_DELAY_TIME; readyGameAction writes the lower
		// values on later ticks.
		m_timeLabel = CCLabel.makeLabel(str, "Marker Felt", 60.0f*Global.scaled_width);
		
		m_timeLabel.setPosition(Global.window_width/2 + 15*Global.scaled_width,Global.window_height/2 -15*Global.scaled_height);
		addChild(m_timeLabel, 11);
		
	}
	
	/**
	 * Runs once a second. With a start value of 3, the label reads 3, 2, 1 and 0 on successive
	 * ticks. On the fifth tick m_nTime reaches -2, the overlay goes away, moveAction is scheduled
	 * and the score board starts to drop.
	 */
	public void readyGameAction(float dt)
	{
		if(m_nTime == GameConfig.START_GAME_DELAY_TIME)
		{
			gameStartDelay();
			
			m_nTime --;
		}
		else 
		{
			
			// On the final tick m_nTime is -1, and this guard keeps "-1" from being written just
			// before the label is removed.
			if(m_nTime>=0 )
			{
				String str = String.valueOf(m_nTime);
				m_timeLabel.setString(str);
			}
			m_nTime --;
			if(m_nTime<-1)
			{
				removeChild(m_readyLabel, true);
				removeChild(m_timeLabel, true);
				
				CCSprite sp = (CCSprite)getChildByTag(13);
				removeChild(sp, true);
				
				// Swapping the schedules here hands control to the game tick. From now on m_nTime
				// stays below -1, which resumeGame relies on to pick moveAction.
				unschedule("readyGameAction");
				schedule("moveAction", GameConfig.MOVE_ACTION_TIMER_INTERVAL);
				scoreBoardAction();
				b_gameReadyState = false;
			}
		}
		
	}
	
	/**
	 * Drops the board from above the screen to its resting y over one second.
	 * isCheckFinishStateScoreBoardAction compares against the same target y, so the two 116-unit
	 * offsets must change together.
	 */
	public void scoreBoardAction()
	{
		//fall action;
		m_ScoreBoard.setPosition(275*Global.scaled_width, Global.window_height + 116*Global.scaled_height);
		m_scoreBoardAction = CCMoveTo.action(1.0f, CGPoint.make(275*Global.scaled_width, Global.window_height - 116*Global.scaled_height));
		m_ScoreBoard.runAction(m_scoreBoardAction);
	}
	
	/**
	 * Creates the background layers. The background sits 112 scaled units below center and the
	 * crowd near the top. The score board starts above the screen, at the same y that
	 * scoreBoardAction drops it from.
	 */
	public void loadBackSprite()
	{
		m_Background = CCSprite.sprite("gfx/play/bg_game.png");
		m_Background.setScaleX(Global.scaled_width);
		m_Background.setScaleY(Global.scaled_height);
		m_Background.setPosition(Global.window_width/2, Global.window_height/2 - 112*Global.scaled_height);
		addChild(m_Background, 0);
		
		m_Crowd = CCSprite.sprite("gfx/play/normal_ani_man00.png");
		m_Crowd.setScaleX(Global.scaled_width);
		m_Crowd.setScaleY(Global.scaled_height);
		m_Crowd.setPosition(Global.window_width/2, 908*Global.scaled_height);
		addChild(m_Crowd, 0);
		
		m_ScoreBoard = CCSprite.sprite("gfx/play/bg_nmb.png");
		m_ScoreBoard.setScaleX(Global.scaled_width);
		m_ScoreBoard.setScaleY(Global.scaled_height);
		m_ScoreBoard.setPosition(275*Global.scaled_width, Global.window_height + 116*Global.scaled_height);
		addChild(m_ScoreBoard, 3);
		
		// The serve markers are children of the board, so their positions are fractions of the
		// board texture (8% and 92% of its width) and they drop with it. initBallParam shows the
		// server's marker.
		m_UserSelected = CCSprite.sprite("gfx/buttons/selected player.png");
		m_UserSelected.setScaleX(Global.scaled_width);
		m_UserSelected.setScaleY(Global.scaled_height);
		m_UserSelected.setPosition(m_ScoreBoard.getTextureRect().size.width * 0.08f, m_ScoreBoard.getTextureRect().size.height * 0.52f);
		m_ScoreBoard.addChild(m_UserSelected, 2);
		m_UserSelected.setVisible(false);
		
		m_AutoSelected = CCSprite.sprite("gfx/buttons/selected player.png");
		m_AutoSelected.setScaleX(Global.scaled_width);
		m_AutoSelected.setScaleY(Global.scaled_height);
		m_AutoSelected.setPosition(m_ScoreBoard.getTextureRect().size.width * 0.92f, m_ScoreBoard.getTextureRect().size.height * 0.52f);
		m_ScoreBoard.addChild(m_AutoSelected, 2);
		m_AutoSelected.setVisible(false);
		
	}
	
	/**
	 * Creates the ball shadow and the result tips. The shadow and both out tips start off screen
	 * at x = -100 scaled until ballAnimate places them. The net and fault labels sit just above
	 * center at z 10 and are only toggled visible.
	 */
	public void loadOtherSprite()
	{
		m_BallShadow = CCSprite.sprite("gfx/Ball/shadow_ball.png");
		m_BallShadow.setScaleX(Global.scaled_width);
		m_BallShadow.setScaleY(Global.scaled_height);
		m_BallShadow.setPosition(-100*Global.scaled_width, 50*Global.scaled_height);
		addChild(m_BallShadow, 1);
		
		m_BallNet = CCSprite.sprite("gfx/play/net_label.png");
		m_BallNet.setScaleX(Global.scaled_width);
		m_BallNet.setScaleY(Global.scaled_height);
		m_BallNet.setPosition(Global.window_width/2,  Global.window_height/2+ 30*Global.scaled_height);
		addChild(m_BallNet, 10);
		m_BallNet.setVisible(false);
		
		m_BallFault = CCSprite.sprite("gfx/play/fault.png");
		m_BallFault.setScaleX(Global.scaled_width);
		m_BallFault.setScaleY(Global.scaled_height);
		m_BallFault.setPosition(Global.window_width/2,  Global.window_height/2+ 30*Global.scaled_height);
		addChild(m_BallFault, 10);
		m_BallFault.setVisible(false);
		
		m_LeftOut = CCSprite.sprite("gfx/play/tip01.png");
		m_LeftOut.setScaleX(Global.scaled_width);
		m_LeftOut.setScaleY(Global.scaled_height);
		m_LeftOut.setPosition(-100*Global.scaled_width,  50*Global.scaled_height);
		addChild(m_LeftOut, 10);
		m_LeftOut.setVisible(false);
		
		m_RightOut = CCSprite.sprite("gfx/play/tip02.png");
		m_RightOut.setScaleX(Global.scaled_width);
		m_RightOut.setScaleY(Global.scaled_height);
		m_RightOut.setPosition(-100*Global.scaled_width,  50*Global.scaled_height);
		addChild(m_RightOut, 10);
		m_RightOut.setVisible(false);
	}
	
	/**
	 * Adds the pause button, whose menu item calls pauseGame by name, and a hidden smash sprite
	 * that is looked up later through SMASHBUTTON.
	 */
	public void loadButtons()
	{
		CCMenuItemImage pausemenu = CCMenuItemImage.item("gfx/buttons/btn_pause_nml.png", "gfx/buttons/btn_pause_act.png", this, "pauseGame");
		pausemenu.setPosition(Global.window_width - 70, Global.window_height - 50);
		pausemenu.setScaleX(Global.scaled_width);
		pausemenu.setScaleY(Global.scaled_height);
		CCMenu menu = CCMenu.menu(pausemenu);
		// Placing the menu at the origin makes its item positions screen coordinates.
		menu.setPosition(0, 0);
		addChild(menu, 1, PAUSEMENU);
		
		m_SmashButton = CCSprite.sprite("gfx/buttons/smash0.png");
		m_SmashButton.setPosition(50*Global.scaled_width, Global.window_height/2);
		m_SmashButton.setScaleX(1.3f*Global.scaled_width);
		m_SmashButton.setScaleY(1.3f*Global.scaled_height);
		m_SmashButton.setVisible(false);
		addChild(m_SmashButton, 2, SMASHBUTTON);
	}
	
	/**
	 * Dims the game to 70/255 behind pause or result overlays. The score labels are dimmed once
	 * setLevelInScoreBoard has created them.
	 */
	public void setOpacityFunc()
	{
		m_Background.setOpacity(70);
		m_Crowd.setOpacity(70);
		m_ScoreBoard.setOpacity(70);
		if(m_UserScoreLabel != null)
		{
			m_AutoScoreLabel.setOpacity(70);
			m_UserScoreLabel.setOpacity(70);
		}
		m_TennisTool.setOpacity(70);
		m_AutoTennisTool.setOpacity(70);
		m_UserSelected.setOpacity(70);
		m_AutoSelected.setOpacity(70);
		
		CCSprite sp = (CCSprite)this.getChildByTag(SMASHBUTTON);
		sp.setOpacity(70);
	}
	
	/**
	 * Undoes setOpacityFunc when resumeGame closes the pause overlay; the point labels are touched
	 * only once they exist.
	 */
	public void resetOpacityFunc()
	{
		m_Background.setOpacity(255);
		m_Crowd.setOpacity(255);
		m_ScoreBoard.setOpacity(255);
		if(m_UserScoreLabel != null)
		{
			m_AutoScoreLabel.setOpacity(255);
			m_UserScoreLabel.setOpacity(255);
		}
		m_TennisTool.setOpacity(255);
		m_AutoTennisTool.setOpacity(255);
		m_UserSelected.setOpacity(255);
		m_AutoSelected.setOpacity(255);
		
		CCSprite sp = (CCSprite)this.getChildByTag(SMASHBUTTON);
		sp.setOpacity(255);
	}
	
	/**
	 * Stopping "moveAction" and the countdown freezes the ball and players. resumeGame reschedules
	 * the one that was running and removes the tagged overlay and menu.
	 */
	public void pauseGame(Object sender)
	{
		// Stopping both schedules covers either phase, since only one of them runs at a time.
		SoundEngine.sharedEngine().pauseSound();
		unschedule("readyGameAction");
		unschedule("moveAction");
		
		setOpacityFunc();
		
		Global.g_Music.releaseAll();
		Global.g_Music.playBackgroundMusic(R.raw.log_music);
		
		CCSprite sp = CCSprite.sprite("gfx/main/pause_bg.png");
		sp.setScaleX(Global.scaled_width);
		sp.setScaleY(Global.scaled_height);
		sp.setPosition(Global.window_width/2, Global.window_height/2);
		addChild(sp, 5, RESUMESPRIE);
		
		CCMenuItemImage resumeBt = CCMenuItemImage.item("gfx/buttons/resume_0.png", "gfx/buttons/resume_1.png", this, "resumeGame");
		resumeBt.setScaleX(Global.scaled_width);
		resumeBt.setScaleY(Global.scaled_height);
		// Both buttons are placed from a point 50 scaled units below center: resume 70 units lower
		// and the main menu button 70 units higher.
		resumeBt.setPosition(Global.window_width/2, -50*Global.scaled_height + Global.window_height/2 - 70*Global.scaled_height);
		
		CCMenuItemImage mainBt = CCMenuItemImage.item("gfx/buttons/main_bt_0.png", "gfx/buttons/main_bt_1.png", this, "goMenu");
		mainBt.setScaleX(Global.scaled_width);
		mainBt.setScaleY(Global.scaled_height);
		mainBt.setPosition(Global.window_width/2, -50*Global.scaled_height + Global.window_height/2 + 70*Global.scaled_height);
		
		CCMenu menu = CCMenu.menu(resumeBt, mainBt);
		menu.setPosition(0,0);
		addChild(menu, 11, RESUMEMENU);
	}
	
	public void resumeGame(Object sender)
	{
		Global.g_Music.releaseAll();
		SoundEngine.sharedEngine().resumeSound();
		// The countdown goes on if it had not ended. The tick stays stopped behind the round-over
		// popup and the match's result screen.
		if(m_nTime >= -1)
			schedule("readyGameAction", 1.0f);
		else if(!b_RoundOverState && m_nUserTotalLevelScore < 2 && m_nAutoTotalLevelScore < 2)
			schedule("moveAction", GameConfig.MOVE_ACTION_TIMER_INTERVAL);
		
		// Opacity is restored and both overlay nodes are removed by tag, whichever schedule was
		// restarted.
		resetOpacityFunc();
		CCSprite sp = (CCSprite)getChildByTag(RESUMESPRIE);
		removeChild(sp, true);
		CCMenu menu = (CCMenu)getChildByTag(RESUMEMENU);
		removeChild(menu, true);
		
	}
	
	/**
	 * Leaves the match. It turns ads back on, switches the music and replaces the running scene
	 * with a new main menu scene, which discards this layer's state.
	 */
	public void goMenu(Object sender)
	{
		IcecreamDriver.m_Val_Ad = 0;
		Global.g_Activity.showADS();
		Global.g_Activity.showBanner();
		
		Global.g_Music.releaseAll();
		Global.g_Music.playBackgroundMusic(R.raw.music_2);
		
		CCScene scene = CCScene.node();
		scene.addChild(new MainMenuLayer(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
	}
	
	/**
	 * Clears every child node of this layer and stops the game tick.
	 */
	public void removeSprite()
	{
		removeAllChildren(true);
		unschedule("moveAction");
	}
	
	/**
	 * Called every fifth tick. In the normal state it alternates two idle frames (a counter of 7
	 * gives frame 1). In the goal state it cycles four goal frames and replays the goal sound each
	 * time, so the sound repeats with every crowd frame until moveAction resets the state.
	 */
	public void crowdAction()
	{
		m_nCrowdFrame ++;
		String fileName = "";
		int nFrame = 0;
		
		if(m_nGloalState == Global.NORMAL_STATE)
		{
			nFrame = m_nCrowdFrame%2;
		}
		else if(m_nGloalState == Global.GOAL_STATE)
		{
			Global.g_Music.playSoundEffect(R.raw.goal0);
			SoundEngine.sharedEngine().playSound(IcecreamDriver.drive, R.raw.goal0, false);
			
			nFrame = m_nCrowdFrame%4;
		}
		
		if(m_nGloalState == Global.NORMAL_STATE)
			fileName = String.format("gfx/play/normal_ani_man0%d.png", nFrame);
		else if(m_nGloalState == Global.GOAL_STATE)
			fileName = String.format("gfx/play/cry_ani_man0%d.png", nFrame);
		// addImage returns the cached texture, so repeated frames reuse one loaded image each.
		CCTexture2D tmpTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
		
		m_Crowd.setTexture(tmpTexture);
		
	}
	
	/**
	 * The game tick. It advances the crowd first, counts the goal state, and builds the board
	 * labels once the board has landed. It then moves the ball before the players, so
	 * playerAnimate tests collisions against the ball's new position.
	 */
	public void moveAction(float st)
	{
		m_nMoveTimeCount ++;
		
		if(m_nMoveTimeCount % 5 == 0)
		{
			// Clearing the ready state here ends the short pause that a round-over touch starts,
			// so swipes are accepted again within five ticks.
			b_gameReadyState = false;
			crowdAction();
		}
		
		if(b_Goal)
		{
			m_nGloalState = Global.GOAL_STATE;
			m_nGoalTime++;
			
			if(m_sMyInfo.m_bUpFlag)
			{
				lightAction();
			}
		}
		
		// m_nGoalTime grows only while b_Goal is set, so this returns the crowd to normal a fixed
		// number of ticks after each goal.
		if(m_nGoalTime > GameConfig.LIGHT_DELAY_TIME)
		{
			m_nGoalTime = 0;
			m_nGloalState = Global.NORMAL_STATE;
			
			b_Goal = false;
		}
		
		// Runs once, because b_ScoreBoardState is cleared before the labels are built.
		if((isCheckFinishStateScoreBoardAction()) && (b_ScoreBoardState == true))
		{
			b_ScoreBoardState = false;
			
			setLevelInScoreBoard();
		}
		
		ballAnimate();
		playerAnimate();
	}
	
	public void lightAction()
	{
		
		
	}
	
	/**
	 * Builds the level label (tag LEVEL_LABEL), the point labels, the "miss" labels and three
	 * per-set game counters.
	 */
	public void setLevelInScoreBoard()
	{	
		if(!b_GameHistoryState)
		{
			m_nGameLevel ++;
	
			// The label reads set-game, for example "1-1" for the first game of the first set.
			String str = String.format("%d-%d",m_nTotalLevelNum, m_nGameLevel);
			CCLabel level = CCLabel.makeLabel(str, "Marker Felt", 50.0f*Global.scaled_width);
			level.setColor(new ccColor3B(64, 0, 0));
			level.setPosition(275*Global.scaled_width , Global.window_height - 120*Global.scaled_height);
			
			
			
			addChild(level, 4, LEVEL_LABEL);
			
			m_AutoScoreLabel = CCLabel.makeLabel("aa", "Marker Felt", 50.0f*Global.scaled_width);
			m_AutoScoreLabel.setPosition(345*Global.scaled_width , Global.window_height - 160*Global.scaled_height);
			addChild(m_AutoScoreLabel, 4);
			
			m_UserScoreLabel = CCLabel.makeLabel("aa", "Marker Felt", 50.0f*Global.scaled_width);
			m_UserScoreLabel.setPosition(205*Global.scaled_width , Global.window_height - 160*Global.scaled_height);
			addChild(m_UserScoreLabel, 4);
			// The placeholder text is replaced right away with the current points.
			m_AutoScoreLabel.setString(String.valueOf(m_nAutoScore));
			m_UserScoreLabel.setString(String.valueOf(m_nUserScore));
			
			str = "miss";
			m_AutoMiss = CCLabel.makeLabel(str, "Marker Felt", 50.0f*Global.scaled_width);
			m_AutoMiss.setPosition(425*Global.scaled_width , Global.window_height - 160*Global.scaled_height);
			m_AutoMiss.setColor(new ccColor3B(255, 0, 0));
			addChild(m_AutoMiss, 4);
			m_AutoMiss.setVisible(false);
			
			str = "miss";
			m_UserMiss = CCLabel.makeLabel(str, "Marker Felt", 50.0f*Global.scaled_width);
			m_UserMiss.setPosition(125*Global.scaled_width , Global.window_height - 160*Global.scaled_height);
			m_UserMiss.setColor(new ccColor3B(255, 0, 0));
			addChild(m_UserMiss, 4);
			m_UserMiss.setVisible(false);
			
			
			// The per-set game counters sit in rows with columns 30 units apart, the user row
			// above the computer row. Each stays blank until scoreView fills its set's column.
			for(int i=0;i<GameConfig.ROUND_COUNT;i++)
			{
				m_AutoLevelScoreLabels[i] = CCLabel.makeLabel(" ", "Marker Felt", 30.0f*Global.scaled_width);
				m_AutoLevelScoreLabels[i].setPosition(290* Global.scaled_width + i*30*Global.scaled_height,  Global.window_height - 60*Global.scaled_height);
				m_AutoLevelScoreLabels[i].setColor(new ccColor3B(255, 0, 0));
				addChild(m_AutoLevelScoreLabels[i], 4);
				
				m_UserLevelScoreLabels[i] = CCLabel.makeLabel(" ", "Marker Felt", 30.0f*Global.scaled_width);
				m_UserLevelScoreLabels[i].setPosition(290* Global.scaled_width + i*30*Global.scaled_height,  Global.window_height - 30*Global.scaled_height);
				m_UserLevelScoreLabels[i].setColor(new ccColor3B(255, 0, 0));
				addChild(m_UserLevelScoreLabels[i], 4);
				
			}
			// The first set's column starts at 0-0; later columns stay blank until scoreView
			// writes them.
			m_UserLevelScoreLabels[0].setString("0");
			m_AutoLevelScoreLabels[0].setString("0");
		}
	}
	
	
	
	/**
	 * Uses exact float equality with the drop target, so it is false during the drop and true only
	 * once the CCMoveTo has finished on that y.
	 */
	public boolean isCheckFinishStateScoreBoardAction()
	{
		if(m_ScoreBoard.getPosition().y == Global.window_height - 116*Global.scaled_height)
		{
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Moves the ball one tick while m_bBallIsMoving is set, judges each bounce and, after the ball
	 * settles, scores the point and resets for the next serve. The sprite and shadow are
	 * positioned on every tick, so a ball at rest sits wherever initBallParam placed it.
	 */
	public void ballAnimate()
	{
		CGPoint startPos, endPos;
		if(m_sBallInfo.m_bBallIsMoving)
		{
			startPos = CGPoint.make(m_sBallInfo.m_rBallPosX, m_sBallInfo.m_rBallPosY + m_sBallInfo.m_rBallPosZ);
			endPos = CGPoint.make(m_sBallInfo.m_rBallPosX + m_sBallInfo.m_rBallSpeedX, 
					m_sBallInfo.m_rBallPosY + m_sBallInfo.m_rBallSpeedY + 
					(GameConfig.BALL_INIT_POS_Z + m_sBallInfo.m_rBallSpeedZ * m_sBallInfo.m_rFlyingTimerCount - 
					0.5f*m_rGravityCoe*(float)Math.pow(m_sBallInfo.m_rFlyingTimerCount, 2)));
			
			// Spin frames advance only until the ball has bounced four times; after that the ball
			// image stays on its last frame.
			if(m_sBallInfo.m_nBallFallNum < 4)
			{
				animationBallTexture(1);
			}
			
			//do not consider the symmetrical condition when the ball count is bigger than 1.
			if((m_sBallInfo.m_rBallPosY > GameConfig.ARENA_TOP_POS_Y) && (!m_sBallInfo.m_bServeState))
			{
				// Past the far baseline in a rally, both ground speeds halve every tick (for
				// example 8, 4, 2), so the ball stops soon after it passes
				// GameConfig.ARENA_TOP_POS_Y.
				m_sBallInfo.m_rBallSpeedX *= 0.5;
				m_sBallInfo.m_rBallSpeedY *= 0.5;
			}
			
			// The flight clock advances before the height is computed, so the first tick of an arc
			// uses t = 1. Height follows z = z0 + vz*t - 0.5*g*t*t, where z0 is the launch height
			// on the first arc and 0 after a bounce. With vz 10 and g 1, t = 4 gives 32 above z0.
			m_sBallInfo.m_rFlyingTimerCount++;
			m_sBallInfo.m_rBallPosX += m_sBallInfo.m_rBallSpeedX; 
			m_sBallInfo.m_rBallPosY += m_sBallInfo.m_rBallSpeedY;
			
			//second time, we assume the initial position as 0(because we don't consider symmetrical condition.)
			if(m_sBallInfo.m_nBallFallNum == 0)
				m_sBallInfo.m_rBallPosZ = m_sBallInfo.m_rBallInitZ + m_sBallInfo.m_rBallSpeedZ * m_sBallInfo.m_rFlyingTimerCount - 
				0.5f*m_rGravityCoe*(float)Math.pow(m_sBallInfo.m_rFlyingTimerCount, 2);
			else
				m_sBallInfo.m_rBallPosZ = m_sBallInfo.m_rBallSpeedZ * m_sBallInfo.m_rFlyingTimerCount - 
				0.5f*m_rGravityCoe*(float)Math.pow(m_sBallInfo.m_rFlyingTimerCount, 2);
			
			
			//judge that the player wants to hit or is needed to hit.
			if(m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE && (m_sBallInfo.m_rBallInitSpeed > 2) && b_HitAbleFlag&& (m_sBallInfo.m_nBallFallNum < 2))
			{
				m_sEnemyInfo.m_playerState = Global.PLAYER_HIT;
				
				Random ran = new Random();
				m_sEnemyInfo.m_nHitDirect = ran.nextInt(3) - 1;					
				
			}
			
			//Net Condition.
			if((m_sBallInfo.m_rBallPosY < GameConfig.MIDDLE_LINE + GameConfig.NET_HIGH/2) && 
					(m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE - GameConfig.NET_HIGH/2) &&
					(m_sBallInfo.m_rBallPosX > 180 *Global.scaled_width) && (m_sBallInfo.m_rBallPosX <  590*Global.scaled_width)&&
					(m_sBallInfo.m_rBallPosZ < GameConfig.NET_HIGH) && (!m_BallNet.getVisible()) && !b_FaultFlag)
			{
				// The ball is inside the net box: within NET_HIGH/2 of the middle line, between x
				// 180 and 590 scaled, below NET_HIGH, with no net label yet and no fault. The
				// now-visible label keeps this from firing again. The ball's y is snapped onto the
				// line, and the ground velocity is reversed below so the ball drops back.
				m_BallNet.setVisible(true);
				m_sBallInfo.m_rBallPosY = GameConfig.MIDDLE_LINE;
				
				// Moving up means the user's shot hit the net. The computer gets the point flag if
				// this was a serve with the user's serve count above 1 before any bounce, or if
				// more than one bounce had already happened. Otherwise the flags are left as they
				// are.
				if(m_sBallInfo.m_rBallSpeedY > 0)
				{
					if(((m_sBallInfo.m_nBallFallNum == 0) && (m_sMyInfo.m_nServeNum > 1)) ||
							m_sBallInfo.m_nBallFallNum > 1)
					{
						m_sMyInfo.m_bWinFlag = false;
						m_sMyInfo.m_bUpFlag = false;
						m_sEnemyInfo.m_bWinFlag = true;
					}
				}
				else
				{
					// This is the mirror case for the computer's shot, which gives the point flag
					// to the user.
					if(((m_sBallInfo.m_nBallFallNum == 0) && (m_sEnemyInfo.m_nServeNum > 1)) ||
							m_sBallInfo.m_nBallFallNum > 1)
					{
						m_sMyInfo.m_bWinFlag = true;
						m_sMyInfo.m_bUpFlag = true;
						m_sEnemyInfo.m_bWinFlag = false;
					}
				}
				m_sBallInfo.m_rBallSpeedX *= -1;
				m_sBallInfo.m_rBallSpeedY *= -1;
			}
			
			//ball fall condition
			if(m_sBallInfo.m_rBallPosZ <= 0)
			{
				// Every bounce closes the hit window and restarts the flight clock for a new arc
				// from the ground.
				b_HitAbleFlag = false;
				m_sBallInfo.m_rFlyingTimerCount = 0;
				m_sBallInfo.m_nBallFallNum++;
				
				// The first two bounces keep some speed. While the computer is mid-swing without
				// its win flag, the ball keeps 70% of x, 30% of y and 90% of z speed; otherwise it
				// keeps 70%, 120% and 70%. From the third bounce speeds drop to 30%, 30% and 20%,
				// so vz 10 becomes 7, 4.9 and then 0.98.
				if(m_sBallInfo.m_nBallFallNum < 3)
				{
					if(((!m_sMyInfo.m_bWinFlag) && (!m_sBallInfo.m_bBallIsMoving)) || ((m_sEnemyInfo.m_playerState == Global.PLAYER_HIT) && (!m_sEnemyInfo.m_bWinFlag)))
					{
						m_sBallInfo.m_rBallSpeedX *= 0.7;
						m_sBallInfo.m_rBallSpeedY *= 0.3;
						m_sBallInfo.m_rBallSpeedZ *= 0.9;
					}
					else
					{
						m_sBallInfo.m_rBallSpeedX *= 0.7;
						m_sBallInfo.m_rBallSpeedY *= 1.2;
						m_sBallInfo.m_rBallSpeedZ *= 0.7;
					}
				}
				else
				{
					m_sBallInfo.m_rBallSpeedX *= 0.3;
					m_sBallInfo.m_rBallSpeedY *= 0.3;
					m_sBallInfo.m_rBallSpeedZ *= 0.2;
				}
				
				// A second bounce hands the user the win flag; the outcome tests below run only on
				// the first bounce.
				if(m_sBallInfo.m_nBallFallNum == 2)
				{
					m_sMyInfo.m_bWinFlag = true;
				}
			
				
				// On the first bounce only, both serve counters rise, which is what lets a
				// repeated serve be judged as a second serve. The serve or rally rules below then
				// set the flags.
				if(m_sBallInfo.m_nBallFallNum == 1)
				{
					m_sMyInfo.m_nServeNum++;
					m_sEnemyInfo.m_nServeNum++;
					
					//if this ball is Serve State, we judge the goal condition.
					if(m_sBallInfo.m_bServeState)
					{
						// The user's win flag marks the user as server. Serving from the left
						// half, the ball must land between MIDDLE_LINE and
						// TOP_SERVICE_COURT_BOTTOM, right of center and inside the right sideline.
						// That sideline's x is interpolated by depth between
						// ARENA_BOTTOM_POS_RIGHT_X and ARENA_TOP_POS_RIGHT_X, so halfway in depth
						// it is their average. A good serve sets the user's point flags and the
						// goal state; any other landing sets the fault flag.
						if(m_sMyInfo.m_bWinFlag)
						{
							if(m_sMyInfo.m_rPlayerPosX < Global.window_width/2)
							{
								if((m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE) && 
										(m_sBallInfo.m_rBallPosY < GameConfig.TOP_SERVICE_COURT_BOTTOM) &&
										(m_sBallInfo.m_rBallPosX > Global.window_width/2) && (m_sBallInfo.m_rBallPosX < (GameConfig.ARENA_BOTTOM_POS_RIGHT_X - 
												(GameConfig.ARENA_BOTTOM_POS_RIGHT_X - GameConfig.ARENA_TOP_POS_RIGHT_X) * 
												(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))))
								{
									m_sMyInfo.m_bWinFlag = true;
									m_sMyInfo.m_bUpFlag = true;
									m_sEnemyInfo.m_bWinFlag = false;
									
									b_Goal = true;
									m_nGoalTime = 0;
								}
								else
								{
									b_FaultFlag = true;
								}
								
							}
							else
							{
								// A serve from the right half must land in the mirrored box left
								// of center, bounded by the left sideline interpolated the same
								// way.
								if((m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE) && 
										(m_sBallInfo.m_rBallPosY < GameConfig.TOP_SERVICE_COURT_BOTTOM) &&
										(m_sBallInfo.m_rBallPosX < Global.window_width/2) && (m_sBallInfo.m_rBallPosX > (GameConfig.ARENA_BOTTOM_POS_LEFT_X + 
												(GameConfig.ARENA_TOP_POS_LEFT_X - GameConfig.ARENA_BOTTOM_POS_LEFT_X) * 
												(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))))
								{
									m_sMyInfo.m_bWinFlag = true;
									m_sMyInfo.m_bUpFlag = true;
									m_sEnemyInfo.m_bWinFlag = false;
									
									b_Goal = true;
									m_nGoalTime = 0;
								}
								else
								{
									b_FaultFlag = true;
								}
							}
						}
						else
						{
							// When the computer serves, the ball must land in the user's half
							// between BOTTOM_SERVICE_COURT_TOP and MIDDLE_LINE, on the side
							// diagonal to the computer and inside that sideline. A good serve
							// gives the computer the point flags and the goal state.
							if(m_sEnemyInfo.m_rPlayerPosX < Global.window_width/2)
							{
								if((m_sBallInfo.m_rBallPosY < GameConfig.MIDDLE_LINE) && 
										(m_sBallInfo.m_rBallPosY > GameConfig.BOTTOM_SERVICE_COURT_TOP) &&
										(m_sBallInfo.m_rBallPosX > Global.window_width/2) && (m_sBallInfo.m_rBallPosX < (GameConfig.ARENA_BOTTOM_POS_RIGHT_X - 
												(GameConfig.ARENA_BOTTOM_POS_RIGHT_X - GameConfig.ARENA_TOP_POS_RIGHT_X) * 
												(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))))
								{
									m_sMyInfo.m_bWinFlag = false;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = true;
									
									b_Goal = true;
									m_nGoalTime = 0;
								}
								else
								{
									b_FaultFlag = true;
								}
							}
							else
							{
								if((m_sBallInfo.m_rBallPosY < GameConfig.MIDDLE_LINE) && 
										(m_sBallInfo.m_rBallPosY > GameConfig.BOTTOM_SERVICE_COURT_TOP) &&
										(m_sBallInfo.m_rBallPosX < Global.window_width/2) && (m_sBallInfo.m_rBallPosX > (GameConfig.ARENA_BOTTOM_POS_LEFT_X + 
												(GameConfig.ARENA_TOP_POS_LEFT_X - GameConfig.ARENA_BOTTOM_POS_LEFT_X) * 
												(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))))
								{
									m_sMyInfo.m_bWinFlag = false;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = true;
									
									b_Goal = true;
									m_nGoalTime = 0;
								}
								else
								{
									b_FaultFlag = true;
								}
							}
						}
					}
				
					// Resolves a fault. If the computer was swinging and the user has no win flag,
					// a first fault (computer serve count below 2) clears every flag so the serve
					// is replayed, and a second fault gives the user the point and shows the net
					// label. If the user was in the move state, a first fault keeps the user's
					// serve without a point, and a second gives the computer the point. In these
					// other cases FAULT appears only when no net or out tip is showing.
					if(b_FaultFlag)
					{
						if((m_sEnemyInfo.m_playerState == Global.PLAYER_HIT) && (!m_sMyInfo.m_bWinFlag))
						{
							if(m_sEnemyInfo.m_nServeNum < 2)
							{
								m_sMyInfo.m_bWinFlag = false;
								m_sMyInfo.m_bUpFlag = false;
								m_sEnemyInfo.m_bWinFlag = false;
								if(!m_BallNet.getVisible() && !m_LeftOut.getVisible() && !m_RightOut.getVisible())
								m_BallFault.setVisible(true);
							}
							else
							{
								m_sMyInfo.m_bWinFlag = true;
								m_sMyInfo.m_bUpFlag = true;
								m_sEnemyInfo.m_bWinFlag = false;
								if(!m_BallNet.getVisible())
								m_BallNet.setVisible(true);
							}
						}
						else if(m_sMyInfo.m_playerState == Global.PLAYER_MOVE)
						{
							if(m_sMyInfo.m_nServeNum < 2)
							{
								m_sMyInfo.m_bWinFlag = true;
								m_sMyInfo.m_bUpFlag = false;
								m_sEnemyInfo.m_bWinFlag = false;
								if(!m_BallNet.getVisible() && !m_LeftOut.getVisible() && !m_RightOut.getVisible())
								m_BallFault.setVisible(true);
							}
							else
							{
								m_sMyInfo.m_bWinFlag = false;
								m_sMyInfo.m_bUpFlag = false;
								m_sEnemyInfo.m_bWinFlag = true;
								if(!m_BallNet.getVisible() && !m_LeftOut.getVisible() && !m_RightOut.getVisible())
								m_BallFault.setVisible(true);
							}
							
						}
					}
					else if(m_BallNet.getVisible())
					{
						// The ball touched the net earlier in this flight. A user holding the win
						// flag takes the point; otherwise the computer gets the win flag once the
						// user's serve count is above 1.
						if(m_sMyInfo.m_bWinFlag)
						{
							b_Goal = true;
							m_nGoalTime = 0;
							m_sMyInfo.m_bUpFlag = true;
						}
						else
						{
							if(m_sMyInfo.m_nServeNum > 1)
							{
								m_sEnemyInfo.m_bWinFlag = true;
							}
						}
					}
					else if((!m_sBallInfo.m_bServeState) && m_sBallInfo.m_rBallPosY>GameConfig.MIDDLE_LINE && m_sBallInfo.m_rBallPosY<GameConfig.ARENA_TOP_POS_Y && m_sBallInfo.m_rBallPosX>
					(GameConfig.ARENA_BOTTOM_POS_LEFT_X + (GameConfig.ARENA_TOP_POS_LEFT_X - GameConfig.ARENA_BOTTOM_POS_LEFT_X)*
							(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y)) &&
							(m_sBallInfo.m_rBallPosX<GameConfig.ARENA_BOTTOM_POS_RIGHT_X - (GameConfig.ARENA_BOTTOM_POS_RIGHT_X - GameConfig.ARENA_TOP_POS_RIGHT_X)*
									(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y)))
					{
						// A rally ball, not a serve, landed in the far half, between MIDDLE_LINE
						// and ARENA_TOP_POS_Y and inside both interpolated sidelines. The user's
						// shot is in, so the user gets the point flags and the goal state.
						m_sMyInfo.m_bWinFlag = true;
						m_sMyInfo.m_bUpFlag = true;
						m_sEnemyInfo.m_bWinFlag = false;
						b_Goal = true;
						m_nGoalTime = 0;
					}
					else if((!m_sBallInfo.m_bServeState) &&	(m_sBallInfo.m_rBallSpeedY <= 0) &&
							(m_sBallInfo.m_rBallPosY < GameConfig.MIDDLE_LINE) &&
							((m_sBallInfo.m_rBallPosY < GameConfig.ARENA_BOTTOM_POS_Y) ||
									(m_sBallInfo.m_rBallPosX < (Global.window_width/2 - 290* Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sBallInfo.m_rBallPosY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y)))))||
									(m_sBallInfo.m_rBallPosX > (Global.window_width/2 + 290* Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sBallInfo.m_rBallPosY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y)))))))
					{
						// A ball moving toward the user (speedY at most 0) that lands in the near
						// half, beyond the near baseline or outside the sidelines, is out, and the
						// user gets the point. The half-width is 290 scaled units times a depth
						// factor that is 1 at ARENA_BOTTOM_POS_Y and FINAL_IMAGE_SIZE at
						// ARENA_TOP_POS_Y.
						m_sMyInfo.m_bWinFlag = true;
						m_sMyInfo.m_bUpFlag = true;
						m_sEnemyInfo.m_bWinFlag = false;
						b_Goal = true;
						m_nGoalTime = 0;
					}
					else if((!m_sBallInfo.m_bServeState) &&	(m_sBallInfo.m_rBallSpeedY <= 0) &&
							(m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE) &&
							((m_sBallInfo.m_rBallPosX < (Global.window_width/2 - 290* Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sBallInfo.m_rBallPosY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y)))))||
									(m_sBallInfo.m_rBallPosX > (Global.window_width/2 + 290* Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sBallInfo.m_rBallPosY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y)))))))
					{
						// The same sideline test is applied to a ball still moving toward the user
						// that lands in the far half; that also counts as the user's point.
						m_sMyInfo.m_bWinFlag = true;
						m_sMyInfo.m_bUpFlag = true;
						m_sEnemyInfo.m_bWinFlag = false;
						b_Goal = true;
						m_nGoalTime = 0;
					}
					else if(!m_sMyInfo.m_bUpFlag)
					{
						// No one holds the point flag yet. A user in the move state with the win
						// flag loses the point when the user's serve count is above 1, and
						// otherwise keeps the serve. A first computer fault clears every flag for
						// a replay, and any other case without the user's win flag gives the point
						// to the computer.
						if((m_sMyInfo.m_nServeNum > 1) && (m_sMyInfo.m_playerState == Global.PLAYER_MOVE) && m_sMyInfo.m_bWinFlag)
						{
							m_sMyInfo.m_bWinFlag = false;
							m_sMyInfo.m_bUpFlag = false;
							m_sEnemyInfo.m_bWinFlag = true;
						}
						else if((m_sMyInfo.m_playerState == Global.PLAYER_MOVE) && m_sMyInfo.m_bWinFlag)
						{
							m_sMyInfo.m_bWinFlag = true;
							m_sMyInfo.m_bUpFlag = false;
							m_sEnemyInfo.m_bWinFlag = false;
						}
						else if((!m_sMyInfo.m_bWinFlag) && (m_sEnemyInfo.m_nServeNum < 2) && b_FaultFlag)
						{
							m_sMyInfo.m_bWinFlag = false;
							m_sMyInfo.m_bUpFlag = false;
							m_sEnemyInfo.m_bWinFlag = false;
						}
						else if(!m_sMyInfo.m_bWinFlag)
						{
							m_sMyInfo.m_bWinFlag = false;
							m_sMyInfo.m_bUpFlag = false;
							m_sEnemyInfo.m_bWinFlag = true;
						}
					}
					
					// Out tips, skipped while the net label is up. A bounce left of the left
					// sideline or beyond either baseline shows the left tip, and one right of the
					// right sideline shows the right tip, drawn 20 scaled units to that side and
					// 10 above the bounce. A visible FAULT label keeps the tip hidden, but the tip
					// is still moved.
					if(!m_BallNet.getVisible())
					{
						if(( m_sBallInfo.m_rBallPosX < (GameConfig.ARENA_BOTTOM_POS_LEFT_X + (GameConfig.ARENA_TOP_POS_LEFT_X - GameConfig.ARENA_BOTTOM_POS_LEFT_X)*
								(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))) ||
								(m_sBallInfo.m_rBallPosY>GameConfig.ARENA_TOP_POS_Y) || (m_sBallInfo.m_rBallPosY < GameConfig.ARENA_BOTTOM_POS_Y ))
						{
							if(!m_BallFault.getVisible())
							m_LeftOut.setVisible(true);
							m_LeftOut.setPosition(m_sBallInfo.m_rBallPosX - 20*Global.scaled_width, m_sBallInfo.m_rBallPosY + 10*Global.scaled_height );		
							m_LeftOut.setScaleX(Global.scaled_width);
							m_LeftOut.setScaleY(Global.scaled_height);
						}
						else if((m_sBallInfo.m_rBallPosX > GameConfig.ARENA_BOTTOM_POS_RIGHT_X - 
								(GameConfig.ARENA_BOTTOM_POS_RIGHT_X - GameConfig.ARENA_TOP_POS_RIGHT_X) * 
								(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y)))
						{
							if(!m_BallFault.getVisible())
							m_RightOut.setVisible(true);
							m_RightOut.setPosition(m_sBallInfo.m_rBallPosX + 20*Global.scaled_width, m_sBallInfo.m_rBallPosY + 10*Global.scaled_height );
							m_RightOut.setScaleX(Global.scaled_width);
							m_RightOut.setScaleY(Global.scaled_height);
						}
					}
					
					// The serve rules apply to the first bounce only; later bounces are judged as
					// rally balls.
					m_sBallInfo.m_bServeState = false;
				}
				
				// A point settles late: the ball must bounce more than six times and keep bouncing
				// until m_nLastDelayCount reaches 20, which is its 26th bounce. Once vz is at most
				// half the gravity coefficient, the height at t = 1 is already 0 or less. So a
				// spent ball bounces on every tick, and this becomes a short delay in ticks.
				if(m_sBallInfo.m_nBallFallNum > 6)
				{
					
					m_nLastDelayCount++;
					if(m_nLastDelayCount>=20 )
					{
						// Both miss cases leave every point flag off, so neither score changes and
						// the same serve is replayed after the reset below. Only the crowd sound
						// and a miss label mark the point.
						if(!m_sMyInfo.m_bUpFlag && m_sMyInfo.m_bWinFlag && !m_sEnemyInfo.m_bWinFlag)
						{
							m_UserMiss.setVisible(true);
							SoundEngine.sharedEngine().playSound(IcecreamDriver.drive, R.raw.crowd_1, false);
						}
						else if(!m_sMyInfo.m_bUpFlag && !m_sMyInfo.m_bWinFlag && !m_sEnemyInfo.m_bWinFlag)
						{
							SoundEngine.sharedEngine().playSound(IcecreamDriver.drive, R.raw.crowd_1, false);
							m_AutoMiss.setVisible(true);
						}
						
						if(m_sMyInfo.m_bUpFlag)
						{
							m_AutoMiss.setVisible(false);
							m_UserMiss.setVisible(false);
						
							// Tennis steps: 0 and 15 add 15, 30 adds 10, and 40 and above add 7,
							// giving 0, 15, 30, 40, 47, 54.
							if(m_nUserScore == 0 || m_nUserScore == 15)
								m_nUserScore = m_nUserScore + 15;
							else if(m_nUserScore <40)
								m_nUserScore = m_nUserScore + 10;
							else
								m_nUserScore = m_nUserScore + 7;
							
							// Each awarded point flips the starting half for the next serve
							// through initPlayerParam.
							m_nServeDirect ++;
						}
						else if(m_sEnemyInfo.m_bWinFlag)
						{
							m_AutoMiss.setVisible(false);
							m_UserMiss.setVisible(false);
							
							if(m_nAutoScore == 0 || m_nAutoScore == 15)
								m_nAutoScore = m_nAutoScore + 15;
							else if(m_nAutoScore <40)
								m_nAutoScore = m_nAutoScore + 10;
							else
								m_nAutoScore = m_nAutoScore + 7;
							m_nServeDirect ++;
						}
						
						// A game ends when one side is above 40 while the other is below 40 (47
						// against 30), or when both are at least 40 and more than 7 apart (54
						// against 40). At 47 against 40 the leader holds the advantage and play
						// goes on.
						if((m_nAutoScore > 40 && m_nUserScore < 40)
						|| (m_nAutoScore < 40 && m_nUserScore > 40)
						|| (m_nAutoScore>=40&& m_nUserScore>=40 && (Math.abs(m_nAutoScore - m_nUserScore) > 7)))
						{
							
							// The two sides cannot be level here, so a positive difference means
							// the computer won the game.
							if(m_nAutoScore - m_nUserScore>0)
								m_nAutoLevelScore++;
							else
								m_nUserLevelScore++;
							
							// Six games win the set. scoreView fills the set's own column before
							// the set number advances.
							if(m_nAutoLevelScore>5)			
							{
								scoreView();
								m_nTotalLevelNum++;
								m_nAutoTotalLevelScore++;
								m_UserSelected.setVisible(false);
								m_AutoSelected.setVisible(false);
								
								// A second set ends the match. Otherwise the finished set is
								// stored, the round-over popup stops the tick, and the game counts
								// restart at 0.
								if(m_nAutoTotalLevelScore>1)
								{
									gameCompleteState();
								}
								else
								{
									updateScoreInfo();
									setRoundOverState();
									m_nUserLevelScore = 0;
									m_nAutoLevelScore = 0;
								}
								
								// The next set starts at game 0; the touch that dismisses the
								// popup raises it to 1.
								m_nGameLevel = 0;
							}
							else if(m_nUserLevelScore>5)
							{
								scoreView();
								m_nTotalLevelNum++;
								m_nUserTotalLevelScore++;
								
								m_UserSelected.setVisible(false);
								m_AutoSelected.setVisible(false);
								
								if(m_nUserTotalLevelScore>1)
								{
									gameCompleteState();
								}
								else 
								{
									updateScoreInfo();
									setRoundOverState();
									
									m_nUserLevelScore = 0;
									m_nAutoLevelScore = 0;
								}
								
								m_nGameLevel = 0;
							}
							else
							{
								// The set goes on: scoreView shows the new game count for the
								// current set, and the popup waits for the touch that starts the
								// next game.
								scoreView();
								setRoundOverState();
							}
						}
						// Clears every result marker before the next serve.
						m_LeftOut.setVisible(false);
						m_RightOut.setVisible(false);
						m_BallFault.setVisible(false);
						m_BallNet.setVisible(false);
						// Below 45 on both sides the raw points are shown. At deuce or beyond, the
						// leader shows "A" and a level score shows deuce, 40/40. Example: 47 vs 40 shows
						// "A"/"40".
						if(m_nAutoScore<45 && m_nUserScore<45)
						{
							m_AutoScoreLabel.setString(String.valueOf(m_nAutoScore));
							m_UserScoreLabel.setString(String.valueOf(m_nUserScore));
						}
						else if(m_nAutoScore >= 40 && m_nUserScore >= 40)
						{
							if(m_nAutoScore > m_nUserScore)
							{
								m_AutoScoreLabel.setString("A");
								m_UserScoreLabel.setString("40");
							}
							else if(m_nAutoScore == m_nUserScore)
							{
								m_AutoScoreLabel.setString("40");
								m_UserScoreLabel.setString("40");
							}
							else if(Math.abs(m_nAutoScore - m_nUserScore)<10)
							{
								m_AutoScoreLabel.setString("40");
								m_UserScoreLabel.setString("A");
							}
							
						}
						// initPlayerParam must run first: it moves the players and picks the
						// server from the flags and the game parity. initBallParam then places the
						// ball at that server.
						initPlayerParam();
						initBallParam();
					}
				}
			}
		}
		
		// The depth scale is 1 at ARENA_BOTTOM_POS_Y and falls linearly to
		// GameConfig.FINAL_BALL_SIZE at ARENA_TOP_POS_Y, so halfway in depth it is their mean. The
		// ball is drawn at its ground y plus z times this scale, while the shadow stays on the
		// ground point.
		m_sBallInfo.m_rBallSizeRate = 1 -  (1 - GameConfig.FINAL_BALL_SIZE)*(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y)/
				(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y); 
		m_BallSprite.setPosition(m_sBallInfo.m_rBallPosX, 
				m_sBallInfo.m_rBallPosY + m_sBallInfo.m_rBallPosZ * m_sBallInfo.m_rBallSizeRate);
		
		m_BallSprite.setScaleX(m_sBallInfo.m_rBallSizeRate*Global.scaled_width);
		m_BallSprite.setScaleY(m_sBallInfo.m_rBallSizeRate*Global.scaled_height);
		
		//Shadow Ball set
		m_BallShadow.setPosition(m_sBallInfo.m_rBallPosX, m_sBallInfo.m_rBallPosY);
		
		m_BallShadow.setScaleX(m_sBallInfo.m_rBallSizeRate*Global.scaled_width);
		m_BallShadow.setScaleY(m_sBallInfo.m_rBallSizeRate*Global.scaled_height);
		
	}
	
	/**
	 * Writes the current set's game counts into its column: set 1 goes to column 0, up to set 3 in
	 * column 2, and higher set numbers write nothing. Callers run it before m_nTotalLevelNum is
	 * raised, so a finished set lands in its own column.
	 */
	public void scoreView()
	{
		switch(m_nTotalLevelNum)
		{
		case 1:
			m_AutoLevelScoreLabels[0].setString(String.valueOf(m_nAutoLevelScore));
			m_UserLevelScoreLabels[0].setString(String.valueOf(m_nUserLevelScore));
			break;
		case 2:
			m_AutoLevelScoreLabels[1].setString(String.valueOf(m_nAutoLevelScore));
			m_UserLevelScoreLabels[1].setString(String.valueOf(m_nUserLevelScore));
			
			break;
		case 3:
			m_AutoLevelScoreLabels[2].setString(String.valueOf(m_nAutoLevelScore));
			m_UserLevelScoreLabels[2].setString(String.valueOf(m_nUserLevelScore));
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * The user wins unless the computer has more sets; the match ends only with one side on 2
	 * sets, so there is no tie. The set score is drawn as user : computer near the lower left.
	 */
	public void setGameResult()
	{
		if(m_nAutoTotalLevelScore > m_nUserTotalLevelScore)
			m_nGameResult = Global.LOSE_STATE;
		else 
			m_nGameResult = Global.WIN_STATE;
		
		String str = String.valueOf(m_nUserTotalLevelScore);
		CCLabel usLabel = CCLabel.makeLabel(str, "Marker Felt", 60*Global.scaled_width);
		usLabel.setPosition(120*Global.scaled_width, 150*Global.scaled_height);
        usLabel.setColor(new ccColor3B(0, 255, 0));
        addChild(usLabel, 10);
		
        CCLabel compareLabel = CCLabel.makeLabel(":", "Marker Felt", 60*Global.scaled_width);
		compareLabel.setPosition(170*Global.scaled_width, 150*Global.scaled_height);
		
		
        compareLabel.setColor(new ccColor3B(0, 255, 0));
        addChild(compareLabel, 10);
        
        str = String.valueOf(m_nAutoTotalLevelScore);
        CCLabel autoLabel = CCLabel.makeLabel(str, "Marker Felt", 60*Global.scaled_width);
		autoLabel.setPosition(220*Global.scaled_width, 150*Global.scaled_height);
        autoLabel.setColor(new ccColor3B(0, 255, 0));
        addChild(autoLabel, 10);
	}
	
	/**
	 * Ends the match: it records the last set, stops the tick, dims the court, and draws the
	 * result, the per-set table and the replay and menu buttons on top at z 10. A loss adds a GAME
	 * OVER label; a win adds the win sprite and a flower particle system that uses the same image
	 * for 50 seconds.
	 */
	public void gameCompleteState()
	{
		String str;
		m_SmashButton.setVisible(false);
		// The winning side's set total already includes this set, so updateScoreInfo writes it at
		// the last set's index.
		updateScoreInfo();
		unschedule("moveAction");
		setOpacityFunc();
		setGameResult();
		if(m_nGameResult == Global.LOSE_STATE)
		{
			str = "GAME OVER";
			CCLabel gameOverLabel = CCLabel.makeLabel(str, "Marker Felt", 50*Global.scaled_width);
			gameOverLabel.setPosition(Global.window_width/2, 410*Global.scaled_height);
			
			
			
			gameOverLabel.setColor(new ccColor3B(255, 0, 0));
			addChild(gameOverLabel, 10);
		}
		else
		{
			sendScoreToGameCenter();
			
			CCSprite winSymbol = CCSprite.sprite("gfx/play/win.png");
			winSymbol.setScaleX(Global.scaled_width);
			winSymbol.setScaleY(Global.scaled_height);
			winSymbol.setPosition(Global.window_width/2, 240*Global.scaled_height);
			addChild(winSymbol, 10);
			
			CCParticleSystem particle = CCParticleFlower.node();
			addChild(particle, 9);
			
			particle.setPosition(Global.window_width/2, 240*Global.scaled_height);
	    	CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("gfx/play/win.png");
	        particle.setTexture(texture);
	        particle.setDuration(50.0f);
	        particle.setScaleX(1.0f);
			particle.setScaleY(1.0f);
		}
		
		
		
        CCLabel playerLabel = CCLabel.makeLabel("PLAYER", "Marker Felt", 18*Global.scaled_width);
        playerLabel.setPosition(90*Global.scaled_width, Global.window_height/2 + 110*Global.scaled_height);
        playerLabel.setColor(new ccColor3B(255, 255, 0));
        addChild(playerLabel, 10);
        
        CCLabel computerLabel = CCLabel.makeLabel("COMPUTER", "Marker Felt", 18*Global.scaled_width);
        computerLabel.setPosition(250*Global.scaled_width, Global.window_height/2 + 110*Global.scaled_height);
        computerLabel.setColor(new ccColor3B(255, 255, 0));
        addChild(computerLabel, 10);
        
		showScore();
		
		loadGameCompleteButton();
		
		
		if(m_nGameResult == Global.WIN_STATE)
			str = "gfx/play/win01.png";
		else
			str = "gfx/main/lose.png";
		
		CCSprite resultSp = CCSprite.sprite(str);
		resultSp.setScaleX(Global.scaled_width);
		resultSp.setScaleY(Global.scaled_height);
		resultSp.setPosition(Global.window_width/2, 200*Global.scaled_height);
		addChild(resultSp, 10);
		
	}
	
	/**
	 * Result table: the user column sits 70 scaled units left of center and the computer column 70
	 * units right. Rows are 70 units apart, going down from 70 units above center, one row per
	 * entry of the score arrays.
	 */
	public void showScore()
	{
		int nX1, nX2, nY1, nDY;
		nX1 = (int)(-70 * Global.scaled_width) + (int)(Global.window_width /2);
		nY1 = (int)(Global.window_height/2 + 70 * Global.scaled_height);
		nDY = (int)( 70 * Global.scaled_height);
		
		nX2 = (int)(70 * Global.scaled_width) + (int)(Global.window_width /2);
		CCLabel[] userScoreLabel = new CCLabel[GameConfig.ROUND_COUNT + 1];	
		CCLabel[] autoScoreLabel = new CCLabel[GameConfig.ROUND_COUNT + 1];
		for(int i=0; i<GameConfig.ROUND_COUNT; i++)
		{
			String str = String.valueOf(user_scoreInfo[i]);
			userScoreLabel[i] = CCLabel.makeLabel(str, "Marker Felt", 60*Global.scaled_width);
			userScoreLabel[i].setPosition(nX1,  nY1 - i*nDY);
			userScoreLabel[i].setColor(new ccColor3B(255, 255, 0));
			addChild(userScoreLabel[i], 10);
			
			str = String.valueOf(auto_scoreInfo[i]);
			autoScoreLabel[i] = CCLabel.makeLabel(str, "Marker Felt", 60*Global.scaled_width);
			autoScoreLabel[i].setPosition(nX2,  nY1 - i*nDY);
			addChild(autoScoreLabel[i], 10);
		}
	}
	
	/**
	 * Places the replay button on the right and the menu button on the left, both 60 scaled units
	 * up; the menu item uses the same image for both of its states.
	 */
	public void loadGameCompleteButton()
	{
		CCMenuItemImage ptAgainBt = CCMenuItemImage.item("gfx/buttons/again_bt_01.png", "gfx/buttons/again_bt_02.png", this, "playAgain");
		ptAgainBt.setScaleX(Global.scaled_width);
		ptAgainBt.setScaleY(Global.scaled_height);
		ptAgainBt.setPosition(550*Global.scaled_width, 60*Global.scaled_height);
		
		CCMenuItemImage mainBt = CCMenuItemImage.item("gfx/buttons/main_bt_0.png", "gfx/buttons/main_bt_0.png", this, "goMenu");
		mainBt.setScaleX(Global.scaled_width);
		mainBt.setScaleY(Global.scaled_height);
		mainBt.setPosition(220*Global.scaled_width, 60*Global.scaled_height);
		
		
		CCMenu menu = CCMenu.menu(ptAgainBt, mainBt);
		menu.setPosition(0,0);
		addChild(menu, 10);
	}
	
	/**
	 * Replays the match: it restarts the crowd sound, clears the running scene, adds a new
	 * PlayLayer to it, and passes that same scene to replaceScene.
	 */
	public void playAgain(Object sender)
    {
		Global.g_Music.releaseAll();
		Global.g_Music.playBackgroundMusic(R.raw.crowd_0);
		SoundEngine.sharedEngine().resumeSound();
		SoundEngine.sharedEngine().playSound(IcecreamDriver.drive, R.raw.crowd_0, true);
		
		saveScoreInformation();
		
		
    	CCScene scene = CCDirector.sharedDirector().getRunningScene();
    	scene.removeAllChildren(false);
    	scene.addChild(new PlayLayer(), 0);
    	
    	CCDirector.sharedDirector().replaceScene(scene);
    }
	
	public void sendScoreToGameCenter()
	{
		
	}
	
	/**
	 * Stores the just-finished set at index "sets played minus 1". Callers raise a set total
	 * first, so after the first set the index is 1 + 0 - 1 = 0. The match stops at two wins, so at
	 * most three sets, indexes 0 to 2, are written.
	 */
	public void updateScoreInfo()
	{
		SoundEngine.sharedEngine().playSound(IcecreamDriver.drive, R.raw.goal0, false);
		
		user_scoreInfo[m_nUserTotalLevelScore + m_nAutoTotalLevelScore - 1] = m_nUserLevelScore;
		auto_scoreInfo[m_nUserTotalLevelScore + m_nAutoTotalLevelScore - 1] = m_nAutoLevelScore;
	}
	
	/**
	 * Moves both players toward their targets and runs racket swings and return hits. The user's
	 * racket runs on its own to the spot updateBallParam predicted. A swipe only sets the hit
	 * state, and the swing plays once the racket has arrived.
	 */
	public void playerAnimate()
	{
		//Player
		if((m_sMyInfo.m_rTargetX != m_sMyInfo.m_rPlayerPosX) || 
				(m_sMyInfo.m_rTargetY != m_sMyInfo.m_rPlayerPosY))
		{
			// Each axis steps by its speed and snaps onto the target when the step would reach or
			// pass it. At x 100 with speed 6 and target 103, x becomes 103 rather than 106.
			if((m_sMyInfo.m_rPlayerSpeedX >= 0) && 
					(m_sMyInfo.m_rPlayerPosX + m_sMyInfo.m_rPlayerSpeedX >= m_sMyInfo.m_rTargetX))
			{
				m_sMyInfo.m_rPlayerPosX = m_sMyInfo.m_rTargetX;
			}
			else if((m_sMyInfo.m_rPlayerSpeedX < 0) && 
					(m_sMyInfo.m_rPlayerPosX + m_sMyInfo.m_rPlayerSpeedX <= m_sMyInfo.m_rTargetX))
			{
				m_sMyInfo.m_rPlayerPosX = m_sMyInfo.m_rTargetX;
			}
			else
			{
				m_sMyInfo.m_rPlayerPosX += m_sMyInfo.m_rPlayerSpeedX;
			}
			
			
			if((m_sMyInfo.m_rPlayerSpeedY >= 0) && 
					(m_sMyInfo.m_rPlayerPosY + m_sMyInfo.m_rPlayerSpeedY >= m_sMyInfo.m_rTargetY))
			{
				m_sMyInfo.m_rPlayerPosY = m_sMyInfo.m_rTargetY;
			}
			else if((m_sMyInfo.m_rPlayerSpeedY < 0) && 
					(m_sMyInfo.m_rPlayerPosY + m_sMyInfo.m_rPlayerSpeedY <= m_sMyInfo.m_rTargetY))
			{
				m_sMyInfo.m_rPlayerPosY = m_sMyInfo.m_rTargetY;
			}
			else
			{
				m_sMyInfo.m_rPlayerPosY += m_sMyInfo.m_rPlayerSpeedY;
			}
			
		}
		
		//touched [hit]
		if(m_sMyInfo.m_playerState == Global.PLAYER_HIT)
		{
			// Swing frames advance one per tick, and the hit sound plays when the frame index
			// reaches 3.
			if((m_sMyInfo.m_rPlayerPosX == m_sMyInfo.m_rTargetX) && 
				(m_sMyInfo.m_rPlayerPosY == m_sMyInfo.m_rTargetY))
			{
				switch(m_sMyInfo.m_nHitDirect)
				{
					case -1:
						{
							m_TennisTool.setTexture(m_arrMyImageLeft.get(m_sMyInfo.m_nPlayerAnimateIdx));
						}
						break;
					case 0:
						{
							m_TennisTool.setTexture(m_arrMyImageStright.get(m_sMyInfo.m_nPlayerAnimateIdx));
						}
						break;
					case 1:
						{
							m_TennisTool.setTexture(m_arrMyImageRight.get(m_sMyInfo.m_nPlayerAnimateIdx));
						}
						break;
				}
				
				m_sMyInfo.m_nPlayerAnimateIdx ++;
				
				if(m_sMyInfo.m_nPlayerAnimateIdx == 3)
	        	{
					SoundEngine.sharedEngine().playSound(IcecreamDriver.drive, R.raw.tennis_hit_1, false);
	        	}
				
				//compute collision condition
				CGRect tmpRect = CGRect.make(
						m_TennisTool.getPosition().x  - m_TennisTool.getTextureRect().size.width * m_TennisTool.getScaleX() * 0.5f / 2.0f,
						Global.scaled_height * 480 - m_TennisTool.getPosition().y - m_TennisTool.getTextureRect().size.height *m_TennisTool.getScaleY() /2.0f,
						m_TennisTool.getTextureRect().size.width* m_TennisTool.getScaleX() / 2.0f,
						m_TennisTool.getTextureRect().size.height* m_TennisTool.getScaleY() / 2.0f);
				// The hit box is the middle half of the racket width and the upper half of its
				// height. Both y values are mirrored about 480*scaled_height, so the box and the
				// ball point share one frame.
				CGPoint point = CGPoint.make(m_BallSprite.getPosition().x, Global.scaled_height * 480 - m_BallSprite.getPosition().y);

				if(CGRect.containsPoint(tmpRect, point)){
					// A return needs a ball coming toward the user (speedY at most 0), fewer than
					// two bounces, and no out, net or fault marker. The bounce count restarts, the
					// computer loses its win flag and gains a serve count, and
					// updateBallParam(false) launches the ball from the swipe.
					if((m_sBallInfo.m_rBallSpeedY <= 0) && (m_sBallInfo.m_nBallFallNum < 2) && 
							(!m_LeftOut.getVisible()) && (!m_RightOut.getVisible()) && (!m_BallNet.getVisible()) && !b_FaultFlag) 
					{
						m_sBallInfo.m_nBallFallNum = 0;
						m_sEnemyInfo.m_bWinFlag = false;
						m_sEnemyInfo.m_nServeNum++;
						updateBallParam(false);
					}
				}
				// After the last frame the swing ends, and the user waits for the next swipe.
				if(m_sMyInfo.m_nPlayerAnimateIdx >= GameConfig.RAKET_IMAGE_NUM)
				{
					m_sMyInfo.m_nPlayerAnimateIdx = 0;
					
					m_sMyInfo.m_playerState = Global.PLAYER_MOVE;
				}
			}
		}
		
		//compute image size
		m_sMyInfo.m_rPlayerSizeRate = 1 -  (1 - GameConfig.FINAL_IMAGE_SIZE)*(m_sMyInfo.m_rPlayerPosY - GameConfig.ARENA_BOTTOM_POS_Y)/
				(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y); 
		// The racket is scaled by the same kind of depth factor as the ball: 1 at the near
		// baseline, down to FINAL_IMAGE_SIZE at the far one.
		m_TennisTool.setPosition(m_sMyInfo.m_rPlayerPosX, m_sMyInfo.m_rPlayerPosY);
		m_TennisTool.setScaleX(m_sMyInfo.m_rPlayerSizeRate*Global.scaled_width);
		m_TennisTool.setScaleY(m_sMyInfo.m_rPlayerSizeRate*Global.scaled_height);
	
		//Enemy
		if((m_sEnemyInfo.m_rTargetX != m_sEnemyInfo.m_rPlayerPosX) || 
				(m_sEnemyInfo.m_rTargetY != m_sEnemyInfo.m_rPlayerPosY))
		{
			// The computer follows the same snap-to-target rule, but its steps are scaled by its
			// size factor from the previous tick, so it moves more slowly deep in the court. The
			// snap test uses the unscaled speed.
			if((m_sEnemyInfo.m_rPlayerSpeedX >= 0) && 
					(m_sEnemyInfo.m_rPlayerPosX + m_sEnemyInfo.m_rPlayerSpeedX >= m_sEnemyInfo.m_rTargetX))
			{
				m_sEnemyInfo.m_rPlayerPosX = m_sEnemyInfo.m_rTargetX;
			}
			else if((m_sEnemyInfo.m_rPlayerSpeedX < 0) && 
					(m_sEnemyInfo.m_rPlayerPosX + m_sEnemyInfo.m_rPlayerSpeedX <= m_sEnemyInfo.m_rTargetX))
			{
				m_sEnemyInfo.m_rPlayerPosX = m_sEnemyInfo.m_rTargetX;
			}
			else
			{
				m_sEnemyInfo.m_rPlayerPosX += m_sEnemyInfo.m_rPlayerSpeedX * m_sEnemyInfo.m_rPlayerSizeRate;
			}
			
			
			if((m_sEnemyInfo.m_rPlayerSpeedY >= 0) && 
					(m_sEnemyInfo.m_rPlayerPosY + m_sEnemyInfo.m_rPlayerSpeedY >= m_sEnemyInfo.m_rTargetY))
			{
				m_sEnemyInfo.m_rPlayerPosY = m_sEnemyInfo.m_rTargetY;
			}
			else if((m_sEnemyInfo.m_rPlayerSpeedY < 0) && 
					(m_sEnemyInfo.m_rPlayerPosY + m_sEnemyInfo.m_rPlayerSpeedY <= m_sEnemyInfo.m_rTargetY))
			{
				m_sEnemyInfo.m_rPlayerPosY = m_sEnemyInfo.m_rTargetY;
			}
			else
			{
				m_sEnemyInfo.m_rPlayerPosY += m_sEnemyInfo.m_rPlayerSpeedY * m_sEnemyInfo.m_rPlayerSizeRate;
			}
			
		}
		
		// Computer serve: while the user has no win flag and the ball is at rest, 50 ticks pass
		// before the computer enters the hit state. It then launches the ball with
		// updateBallParam(true), unless a fault is flagged.
		if(!m_sMyInfo.m_bWinFlag && !m_sBallInfo.m_bBallIsMoving && (m_sBallInfo.m_nBallFallNum < 2))
		{
			m_nFirstHitDelayCount ++;
			if(m_nFirstHitDelayCount >= 50)
			{
				m_sEnemyInfo.m_playerState = Global.PLAYER_HIT;
				
				m_sBallInfo.m_nBallFallNum = 0;
				m_sMyInfo.m_bUpFlag = false;
				if(!b_FaultFlag)
				updateBallParam(true);
			}
		}
		
		//touched [hit]
		if(m_sEnemyInfo.m_playerState == Global.PLAYER_HIT)
		{
			// Swing frames and the hit sound follow the same pattern as the user's.
			if((m_sEnemyInfo.m_rPlayerPosX == m_sEnemyInfo.m_rTargetX) && 
				(m_sEnemyInfo.m_rPlayerPosY == m_sEnemyInfo.m_rTargetY))
			{
				
				switch(m_sEnemyInfo.m_nHitDirect)
				{
					case -1:
						{
							m_AutoTennisTool.setTexture(m_arrEnemyImageLeft.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
						}
						break;
					case 0:
						{
							m_AutoTennisTool.setTexture(m_arrEnemyImageStright.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
						}
						break;
					case 1:
						{
							m_AutoTennisTool.setTexture(m_arrEnemyImageRight.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
						}
						break;
				}
				
				m_sEnemyInfo.m_nPlayerAnimateIdx ++;
				if(m_sEnemyInfo.m_nPlayerAnimateIdx == 3)
	        	{
					SoundEngine.sharedEngine().playSound(IcecreamDriver.drive, R.raw.tennis_hit_0, false);
	        	}
				
				//compute collision condition
				CGRect tmpRect;

				// In hard mode the box is the full racket width and 0.7 of its height, with its
				// top edge half a racket width above the racket center. Other modes use the full
				// width but 0.35 of the height, with the top edge a quarter height above the
				// center.
				if(Global.Game_Mode == Global.Mode_Hard){
					tmpRect= CGRect.make(
							m_AutoTennisTool.getPosition().x  - m_AutoTennisTool.getTextureRect().size.width * m_AutoTennisTool.getScaleX() / 2.0f,
							Global.scaled_height * 480 - m_AutoTennisTool.getPosition().y - m_AutoTennisTool.getTextureRect().size.width *m_AutoTennisTool.getScaleX()/2,
							m_AutoTennisTool.getTextureRect().size.width* m_AutoTennisTool.getScaleX(),
							0.7f*m_AutoTennisTool.getTextureRect().size.height* m_AutoTennisTool.getScaleY() );
				}
				else{
				tmpRect = CGRect.make(
						m_AutoTennisTool.getPosition().x  - m_AutoTennisTool.getTextureRect().size.width * m_AutoTennisTool.getScaleX() / 2.0f,
						Global.scaled_height * 480 - m_AutoTennisTool.getPosition().y - m_AutoTennisTool.getTextureRect().size.height *m_AutoTennisTool.getScaleY()/4,
						m_AutoTennisTool.getTextureRect().size.width* m_AutoTennisTool.getScaleX(),
						0.7f*m_AutoTennisTool.getTextureRect().size.height* m_AutoTennisTool.getScaleY() / 2.0f);
				}
				
				CGPoint point = CGPoint.make(m_BallSprite.getPosition().x, Global.scaled_height * 480 - m_BallSprite.getPosition().y);

				if(CGRect.containsPoint(tmpRect, point)){
					// A computer return needs a ball moving away from the user (speedY above 0)
					// and the same bounce and marker limits. It ends the serve phase, resets the
					// computer's swing and adds to the user's serve count.
					if((m_sBallInfo.m_rBallSpeedY > 0) && (m_sBallInfo.m_nBallFallNum < 2)&& 
							(!m_LeftOut.getVisible()) && (!m_RightOut.getVisible()) && (!m_BallNet.getVisible()) && !b_FaultFlag)
					{
						m_sBallInfo.m_nBallFallNum = 0;
						m_sMyInfo.m_bUpFlag = false;
						m_sMyInfo.m_nServeNum++;
						updateBallParam(true);
						
						m_sBallInfo.m_bServeState = false;
						m_sEnemyInfo.m_playerState = Global.PLAYER_MOVE;
						m_sEnemyInfo.m_nPlayerAnimateIdx = 0;
					}
				}
				
				// When the frames run out, the computer stays in the hit state and swings again,
				// unless the point is already decided by a second bounce, a fault or an out tip.
				if(m_sEnemyInfo.m_nPlayerAnimateIdx >= GameConfig.RAKET_IMAGE_NUM)
				{
					
					
					m_sEnemyInfo.m_nPlayerAnimateIdx = 0;
					
					if((m_sBallInfo.m_nBallFallNum > 1) || b_FaultFlag || m_LeftOut.getVisible() || m_RightOut.getVisible())
					m_sEnemyInfo.m_playerState = Global.PLAYER_MOVE;
				}
			}
		}
		
		//compute image size
		m_sEnemyInfo.m_rPlayerSizeRate = 1 -  (1 - GameConfig.FINAL_IMAGE_SIZE)*(m_sEnemyInfo.m_rPlayerPosY - GameConfig.ARENA_BOTTOM_POS_Y)/
				(GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y); 
		// Above that height the sprite follows both coordinates and scales by depth. Below it only
		// x follows, and the sprite keeps its last y and scale.
		if(m_sEnemyInfo.m_rPlayerPosY > Global.window_height * 330/533){
			m_AutoTennisTool.setPosition(m_sEnemyInfo.m_rPlayerPosX, m_sEnemyInfo.m_rPlayerPosY);
			m_AutoTennisTool.setScaleX(m_sEnemyInfo.m_rPlayerSizeRate*Global.scaled_width);
			m_AutoTennisTool.setScaleY(m_sEnemyInfo.m_rPlayerSizeRate*Global.scaled_height);
		}
		else{
			m_AutoTennisTool.setPosition(m_sEnemyInfo.m_rPlayerPosX, m_AutoTennisTool.getPosition().y);
		}
	}
	
	
	/**
	 * Launches the ball after a hit, sends the other player toward where it should land, and
	 * reopens b_HitAbleFlag. With isAuto false it uses the user's swipe: its length sets the power
	 * and its unit vector the direction. With isAuto true it picks the computer's angle and power
	 * at random, within limits set by the difficulty and the serve state.
	 */
	public void updateBallParam(boolean isAuto)
	{
		//Ball Hit Parameter
		b_HitAbleFlag = true;
		
		Random r = new Random();
		r.nextInt(24);
		
		if(!isAuto)	//if the force is come from player
		{
			// Two tuning tables follow, chosen by whether Global.scaled_width is exactly 1.
			if(Global.scaled_width == 1)
			{
				// The swipe length is first clamped to 150..300, then mapped linearly into a band
				// that depends on the user's depth in the court.
				if(m_sMyInfo.m_rHitPower < 150)
				{
					m_sMyInfo.m_rHitPower = 150;
				}
				if(m_sMyInfo.m_rHitPower > 300)
				{
					m_sMyInfo.m_rHitPower = 300;
				}
				
				// At or behind BOTTOM_SERVICE_COURT_BOTTOM, a swipe of 225 gives 13 + 75/150*3 =
				// 14.5, inside the 13..16 band. Further up the court the bands are 12..15 and then
				// 11..14, so deep shots carry more power.
				if(m_sMyInfo.m_rPlayerPosY <= GameConfig.BOTTOM_SERVICE_COURT_BOTTOM) 
				{
					m_sMyInfo.m_rHitPower = 13 + (m_sMyInfo.m_rHitPower - 150)/150*3;
					if(m_sMyInfo.m_rHitPower > 16)
					{
						m_sMyInfo.m_rHitPower = 16;
					}
					if(m_sMyInfo.m_rHitPower < 13)
					{
						m_sMyInfo.m_rHitPower = 13;
					}	
				}
				else if(m_sMyInfo.m_rPlayerPosY < GameConfig.BOTTOM_SERVICE_COURT_TOP - 50*Global.scaled_height){
					m_sMyInfo.m_rHitPower = 12 + (m_sMyInfo.m_rHitPower - 150)/150*3;
					if(m_sMyInfo.m_rHitPower > 15)
					{
						m_sMyInfo.m_rHitPower = 15;
					}
					if(m_sMyInfo.m_rHitPower < 12)
					{
						m_sMyInfo.m_rHitPower = 12;
					}	
				}
				else
				{
					m_sMyInfo.m_rHitPower = 10 + (m_sMyInfo.m_rHitPower - 150)/150*2.5f;
					if(m_sMyInfo.m_rHitPower > 14)
					{
						m_sMyInfo.m_rHitPower = 14;
					}
					if(m_sMyInfo.m_rHitPower < 11)
					{
						m_sMyInfo.m_rHitPower = 11;
					}	
				}
				
				// A serve starts the ball moving and is held to 13..16 before being divided by
				// 1.3, so 14.5 becomes about 11.15.
				if(m_sBallInfo.m_bIsServeBall)
				{
					m_sBallInfo.m_bBallIsMoving = true;
					if(m_sMyInfo.m_rHitPower > 16)
					{
						m_sMyInfo.m_rHitPower = 16;
					}
					if(m_sMyInfo.m_rHitPower < 13)
					{
						m_sMyInfo.m_rHitPower = 13;
					}
					m_sMyInfo.m_rHitPower = m_sMyInfo.m_rHitPower/1.3f;	
				}
			}
			else
			{
				// The second table has the same shape with larger bands: 23..30 from the back,
				// 19..26 mid court and 15..19.5 near the net. A swipe of 225 from the back gives
				// 23 + 0.5*7 = 26.5.
				if(m_sMyInfo.m_rHitPower < 150)
				{
					m_sMyInfo.m_rHitPower = 150;
				}
				if(m_sMyInfo.m_rHitPower > 300)
				{
					m_sMyInfo.m_rHitPower = 300;
				}
				
				if(m_sMyInfo.m_rPlayerPosY <= GameConfig.BOTTOM_SERVICE_COURT_BOTTOM) 
				{
					m_sMyInfo.m_rHitPower = 23 + (m_sMyInfo.m_rHitPower - 150)/150*7;
					if(m_sMyInfo.m_rHitPower > 30)
					{
						m_sMyInfo.m_rHitPower = 30;
					}
					if(m_sMyInfo.m_rHitPower < 23)
					{
						m_sMyInfo.m_rHitPower = 23;
					}	
				}
				else if(m_sMyInfo.m_rPlayerPosY < GameConfig.BOTTOM_SERVICE_COURT_TOP - 50*Global.scaled_height){
					m_sMyInfo.m_rHitPower = 19 + (m_sMyInfo.m_rHitPower - 150)/150*7;
					if(m_sMyInfo.m_rHitPower > 26)
					{
						m_sMyInfo.m_rHitPower = 26;
					}
					if(m_sMyInfo.m_rHitPower < 19)
					{
						m_sMyInfo.m_rHitPower = 19;
					}
				}
				else
				{
					m_sMyInfo.m_rHitPower = 15 + (m_sMyInfo.m_rHitPower - 150)/150*4.5f;
					if(m_sMyInfo.m_rHitPower > 19.5f)
					{
						m_sMyInfo.m_rHitPower = 19.5f;
					}
					if(m_sMyInfo.m_rHitPower < 15)
					{
						m_sMyInfo.m_rHitPower = 15;
					}
				}
				
				// Serves here are held to 23.5..25.5, and every shot in this table is then divided
				// by 1.28, so 26.5 becomes 25.5 and then about 19.9.
				if(m_sBallInfo.m_bIsServeBall)
				{
					m_sBallInfo.m_bBallIsMoving = true;
					if(m_sMyInfo.m_rHitPower > 25.5f)
					{
						m_sMyInfo.m_rHitPower = 25.5f;
					}
					if(m_sMyInfo.m_rHitPower < 23.5f)
					{
						m_sMyInfo.m_rHitPower = 23.5f;
					}
				}
				m_sMyInfo.m_rHitPower = m_sMyInfo.m_rHitPower/1.28f;	

				
			}
			// Hard mode weakens every user shot by a further factor of 1.12.
			if(Global.Game_Mode == Global.Mode_Hard){
				m_sMyInfo.m_rHitPower = m_sMyInfo.m_rHitPower/1.12f;
			}
			// Ground speed is 0.6 of the power along the swipe's unit vector, and vertical speed
			// is 1.5 times the power, or 1.0 times in the second table. Power 10 with a swipe
			// straight up gives speedX 0, speedY 6 and speedZ 15.
			m_sBallInfo.m_rBallInitSpeed = m_sMyInfo.m_rHitPower*0.6f;
			m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed * m_sMyInfo.m_rHitAngleCos;
			m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed * m_sMyInfo.m_rHitAngleSin;
			m_sBallInfo.m_rBallSpeedZ = m_sMyInfo.m_rHitPower * 1.5f; 
			if(Global.Game_Mode == Global.Mode_Hard){
				m_rGravityCoe = GameConfig.ACCELERATION_COEFF;
			}
			else{
				m_rGravityCoe = GameConfig.ACCELERATION_COEFF_;
			}
			if(Global.scaled_width != 1) m_sBallInfo.m_rBallSpeedZ = m_sMyInfo.m_rHitPower * 1.0f;
			// The first arc starts from the current height; after a bounce, ballAnimate measures
			// from the ground instead.
			m_sBallInfo.m_rBallInitZ = m_sBallInfo.m_rBallPosZ;
			
			m_sBallInfo.m_rFlyingTimerCount = 0;
			
			// z returns to its launch height after 2*vz/g ticks, because vz*t - 0.5*g*t*t is zero
			// there; with vz 15 and g 1.5 that is 20 ticks. The computer's target lies 9 extra
			// ticks of x travel and 7 of y travel past that landing point.
			float tmpFlyingTime = m_sBallInfo.m_rBallSpeedZ / m_rGravityCoe * 2;
			m_sEnemyInfo.m_rTargetX = m_sBallInfo.m_rBallSpeedX  * (9 + tmpFlyingTime) + m_sBallInfo.m_rBallPosX;
			m_sEnemyInfo.m_rTargetY = m_sBallInfo.m_rBallSpeedY * (7 + tmpFlyingTime) + m_sBallInfo.m_rBallPosY;
			
			//compute positive service cirature area condition.
			if(m_sBallInfo.m_bIsServeBall && (((m_sMyInfo.m_rPlayerPosX > Global.window_width/2) && (m_sEnemyInfo.m_rTargetX < Global.window_width/2) && (m_sEnemyInfo.m_rTargetY - 
					7 * m_sBallInfo.m_rBallSpeedY > GameConfig.TOP_SERVICE_COURT_BOTTOM)) || 
					((m_sMyInfo.m_rPlayerPosX < Global.window_width/2) && (m_sEnemyInfo.m_rTargetX > Global.window_width/2) && (m_sEnemyInfo.m_rTargetY - 
					7 * m_sBallInfo.m_rBallSpeedY > GameConfig.TOP_SERVICE_COURT_BOTTOM))))
			{
				// On a serve that crosses to the other half, the target y minus the 7 extra ticks
				// is the predicted landing y. If that lies past TOP_SERVICE_COURT_BOTTOM, the
				// serve is flagged as a fault at launch and the computer keeps its x.
				m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX;
				
				b_FaultFlag = true;
			}
			
			//compute target
			if(m_sEnemyInfo.m_rTargetY < GameConfig.TOP_SERVICE_COURT_BOTTOM)
				m_sEnemyInfo.m_rTargetY = GameConfig.TOP_SERVICE_COURT_BOTTOM;
			// The computer's target is kept between TOP_SERVICE_COURT_BOTTOM and ARENA_TOP_POS_Y
			// in y. In x it is kept within 330 scaled units of center, times the same depth factor
			// used for the sidelines.
			if(m_sEnemyInfo.m_rTargetY > GameConfig.ARENA_TOP_POS_Y)
				m_sEnemyInfo.m_rTargetY = GameConfig.ARENA_TOP_POS_Y;
			if(m_sEnemyInfo.m_rTargetX < ( Global.window_width/2 - 330*Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sEnemyInfo.m_rTargetY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y)))))
				m_sEnemyInfo.m_rTargetX = (Global.window_width/2 - 330*Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sEnemyInfo.m_rTargetY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y))));
			if(m_sEnemyInfo.m_rTargetX > (Global.window_width/2 + 330* Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sEnemyInfo.m_rTargetY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y))))) 
				m_sEnemyInfo.m_rTargetX = (Global.window_width/2 + 330* Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sEnemyInfo.m_rTargetY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y))));
				
			//compute the return vector velocity
			float tmpDist = (float)Math.pow(Math.pow(m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX, 2) + 
				Math.pow(m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY, 2), 0.5);
			// The computer's speed is the difficulty's constant along the unit vector to the
			// target; the _PAD constants are used when scaled_width is exactly 1.
			if(Global.scaled_width != 1){
				if(Global.Game_Mode == Global.Mode_Easy){
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_EASY  *
							(m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_EASY * 
							(m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else if(Global.Game_Mode == Global.Mode_Normal){
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_MEDIUM * 
							(m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_MEDIUM* 
							(m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else if(Global.Game_Mode == Global.Mode_Hard){
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_HARD * 
							(m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_HARD* 
							(m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
			}
			else{
				if(Global.Game_Mode == Global.Mode_Easy){
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_EASY_PAD  *
							(m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_EASY_PAD * 
							(m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else if(Global.Game_Mode == Global.Mode_Normal){
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_MEDIUM_PAD * 
							(m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_MEDIUM_PAD* 
							(m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else if(Global.Game_Mode == Global.Mode_Hard){
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_HARD_PAD * 
							(m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_HARD_PAD* 
							(m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
			}
			// Non-hard modes multiply by 1.3 and every mode then divides by 1.3. So easy and
			// normal keep the table speed, and hard runs at 1/1.3 of it: 6 stays 6, or about 4.6
			// in hard.
			if(Global.Game_Mode !=Global.Mode_Hard){
				m_sEnemyInfo.m_rPlayerSpeedX *= 1.3f;
				m_sEnemyInfo.m_rPlayerSpeedY *= 1.3f;
			}
			m_sEnemyInfo.m_rPlayerSpeedX /= 1.3f;
			m_sEnemyInfo.m_rPlayerSpeedY /= 1.3f;
		}
		else	//if the force is come from auto player
		{
				// Computer shot angle in degrees, where 90 points straight down the court toward
				// the user once sin is negated below. Easy picks 45..135; normal picks 55..134
				// with the ball left of center and 35..125 otherwise.
				float angle = 0;
				if(Global.Game_Mode == Global.Mode_Easy){
					angle = 45+r.nextInt(91);
				}
				else if(Global.Game_Mode == Global.Mode_Normal){
					if(m_sBallInfo.m_rBallPosX < Global.window_width/2){angle = 55+r.nextInt(80);
					}
					else{
						angle = 35+r.nextInt(91);
					}
				}
				else if(Global.Game_Mode == Global.Mode_Hard){
					// Hard mode takes, for each of ARENA_BOTTOM_POS_LEFT_X and
					// ARENA_BOTTOM_POS_RIGHT_X, the angle whose cosine is the ball's x distance to
					// it over the distance to the point at that x and ARENA_TOP_POS_Y. It picks at
					// random above 10 plus the right-hand angle, then clamps by side: 40..100 left
					// of center, 110..150 right of center. nextInt needs a positive bound, so the
					// two angles must total under 165 degrees.
					float rdif_x_0 = Math.abs(m_sBallInfo.m_rBallPosX - GameConfig.ARENA_BOTTOM_POS_LEFT_X);
					float rdif_x_1 = Math.abs(m_sBallInfo.m_rBallPosX - GameConfig.ARENA_BOTTOM_POS_RIGHT_X);
					float rdif_y = Math.abs(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_TOP_POS_Y);
					float rdiff_left = (float)Math.sqrt(Math.pow(rdif_x_0, 2) + Math.pow(rdif_y, 2));
					float rdiff_right = (float)Math.sqrt(Math.pow(rdif_x_1, 2) + Math.pow(rdif_y, 2));
					float rangele_left = (float) (Math.acos(rdif_x_0/rdiff_left) * 180 / Math.PI);
					float rangele_right = (float) (Math.acos(rdif_x_1/rdiff_right) * 180 / Math.PI);
					angle = 10 + rangele_right + r.nextInt((int)(180 - rangele_left - rangele_right-15));
					if(m_sBallInfo.m_rBallPosX < Global.window_width/2 - 20*Global.scaled_width){
						if(angle > 100)	angle = 100;
						if(angle < 40) angle = 40;
					}
					else if(m_sBallInfo.m_rBallPosX > Global.window_width/2 +20*Global.scaled_width){
						if(angle<110) angle = 110;
						if(angle>150) angle = 150;
					}
				}
				// The angle is converted to radians; cos drives x, and sin, negated later, drives
				// y toward the user.
				angle = (float)Math.PI * angle/180;
				m_sEnemyInfo.m_rHitAngleSin =0;
				m_sEnemyInfo.m_rHitAngleCos = 0;
				
				m_sEnemyInfo.m_rHitAngleSin = (float)Math.sin(angle);
				m_sEnemyInfo.m_rHitAngleCos = (float)Math.cos(angle);
				// First table: power runs from 7.5 to 13.49, from nextInt(600)/100. A serve is
				// held to 12.5..13.5, and outside easy mode effectively to 13..13.5.
				if(Global.scaled_width == 1)
				{
					m_sEnemyInfo.m_rHitPower = r.nextInt(600);
					m_sEnemyInfo.m_rHitPower /= 100.0f;
					m_sEnemyInfo.m_rHitPower += 7.5f;
					
					if(m_sBallInfo.m_bIsServeBall){
							if(m_sEnemyInfo.m_rHitPower > 13.5f)
								m_sEnemyInfo.m_rHitPower  = 13.5f;
							else if(m_sEnemyInfo.m_rHitPower < 12.5f)
								m_sEnemyInfo.m_rHitPower = 12.5f;
						
						if(Global.Game_Mode != Global.Mode_Easy){
							if(m_sBallInfo.m_bIsServeBall){
								if(m_sEnemyInfo.m_rHitPower < 13 )
									m_sEnemyInfo.m_rHitPower = 13;
								else if(m_sEnemyInfo.m_rHitPower > 14){
									m_sEnemyInfo.m_rHitPower = 14;
								}
							}
						}
						
						// A serve clears the serve-ball flag, so later hits in the point use rally
						// limits, and starts the ball moving.
						m_sBallInfo.m_bIsServeBall = false;
						m_sBallInfo.m_bBallIsMoving = true;
						
						// Computer serves go diagonally. From the left half the angle is 100..120
						// (110..124 in hard), and from the right half 60..80 (60..74 in hard); the
						// negated cos sends the ball across. For example, 110 degrees gives cos of
						// about -0.34, flipped to +0.34, so the ball drifts right.
						if(m_sEnemyInfo.m_rPlayerPosX < Global.window_width/2){
							if(Global.Game_Mode == Global.Mode_Hard ){
								angle = 110 + r.nextInt(15);
							}
							else{
								angle = 100 + r.nextInt(21);
							}
							angle = angle/180 * (float)Math.PI;
							m_sEnemyInfo.m_rHitAngleSin = (float)Math.sin(angle);
							m_sEnemyInfo.m_rHitAngleCos = (float)Math.cos(angle);
							m_sEnemyInfo.m_rHitAngleCos  *= -1;
						}
						else{
							if(Global.Game_Mode == Global.Mode_Hard){
								angle = 60 + r.nextInt(15);
							}
							else angle = 60 + r.nextInt(21);
							angle = angle/180 * (float)Math.PI;
							m_sEnemyInfo.m_rHitAngleSin = (float)Math.sin(angle);
							m_sEnemyInfo.m_rHitAngleCos = (float)Math.cos(angle);
							m_sEnemyInfo.m_rHitAngleCos  *= -1;
						}
						
					}
				}
				else if(Global.scaled_width != 1)
				{
					// Second table: power runs from 15 to 22.49. A serve is held to 18.5..22.5
					// with an angle of 50..64 degrees, and cos is flipped when the computer stands
					// right of center, so the serve crosses over.
					m_sEnemyInfo.m_rHitPower = r.nextInt(750);
					m_sEnemyInfo.m_rHitPower /= 100.0f;
					if(Global.scaled_width == 1.0f)
						m_sEnemyInfo.m_rHitPower += 10.0f;
					else 
						m_sEnemyInfo.m_rHitPower += 15.0f;
					if(m_sBallInfo.m_bIsServeBall)
					{
							if(m_sEnemyInfo.m_rHitPower > 22.5f)
							{
								m_sEnemyInfo.m_rHitPower  = 22.5f;
							}
							else if(m_sEnemyInfo.m_rHitPower < 18.5f)
							{
								m_sEnemyInfo.m_rHitPower = 18.5f;
							}
						
						m_sBallInfo.m_bIsServeBall = false;
						m_sBallInfo.m_bBallIsMoving = true;
						
						angle = 50.0f + r.nextInt(15);
						angle = angle/180 * (float)Math.PI;
						m_sEnemyInfo.m_rHitAngleSin = (float)Math.sin(angle);
						m_sEnemyInfo.m_rHitAngleCos = (float)Math.cos(angle);
						if(m_sEnemyInfo.m_rPlayerPosX > Global.window_width/2){
							m_sEnemyInfo.m_rHitAngleCos  *= -1;
						}
					}
				}
			// Non-hard shots are scaled by 1.5/1.7, about 0.88, and hard shots by 1/1.7, so power
			// 12 becomes about 10.6 or 7.1.
			if(Global.Game_Mode !=Global.Mode_Hard){
				m_sEnemyInfo.m_rHitPower = m_sEnemyInfo.m_rHitPower * 1.5f;
			}
			m_sEnemyInfo.m_rHitPower = m_sEnemyInfo.m_rHitPower/1.7f;	
			// Resetting the bounce count and the flight clock before the speeds are set makes the
			// new arc start at t = 0.
			initBall();
			
			//set ball init speed
			if((m_sEnemyInfo.m_rTargetY > GameConfig.TOP_SERVICE_COURT_BOTTOM) &&
					(!m_sBallInfo.m_bServeState))
			{
				// In a rally, the speed is 0.6 of the power when the computer's target lies past
				// TOP_SERVICE_COURT_BOTTOM. Otherwise it is 0.8 of the power if the previous speed
				// was below 3, and 0.5 if not. A serve keeps the previous value here and is
				// clamped below.
				m_sBallInfo.m_rBallInitSpeed = m_sEnemyInfo.m_rHitPower * 0.6f;
			}
			else if((!m_sBallInfo.m_bServeState))
			{
				if(m_sBallInfo.m_rBallInitSpeed < 3.0f)
					m_sBallInfo.m_rBallInitSpeed = m_sEnemyInfo.m_rHitPower *0.8f;
				else
					m_sBallInfo.m_rBallInitSpeed = m_sEnemyInfo.m_rHitPower * 0.5f;
			}
			// With scaled_height exactly 1, a serve is held to 7..8, and a rally ball from within
			// 50 scaled units of the far baseline gets at least 5. Otherwise a serve is held to
			// 14..14.5 and divided by 1.5 (about 9.3..9.7), and such a rally ball gets at least
			// 10.
			if(Global.scaled_height == 1){
				if(m_sBallInfo.m_bServeState){
					if(m_sBallInfo.m_rBallInitSpeed < 7)
						m_sBallInfo.m_rBallInitSpeed = 7;
					else if(m_sBallInfo.m_rBallInitSpeed > 8)
						m_sBallInfo.m_rBallInitSpeed = 8;
				}
				else if((!m_sBallInfo.m_bServeState)&&(m_sBallInfo.m_rBallPosY>
				GameConfig.ARENA_TOP_POS_Y-50*Global.scaled_height)&&(m_sBallInfo.m_rBallInitSpeed < 5))
				{
						m_sBallInfo.m_rBallInitSpeed = 5;
				}
			}
			else{
				if(m_sBallInfo.m_bServeState){
					if(m_sBallInfo.m_rBallInitSpeed < 14)
						m_sBallInfo.m_rBallInitSpeed = 14;
					else if(m_sBallInfo.m_rBallInitSpeed > 14.5)
						m_sBallInfo.m_rBallInitSpeed = 14.5f;
					m_sBallInfo.m_rBallInitSpeed /= 1.5f;
				}
				else if((!m_sBallInfo.m_bServeState)&&(m_sBallInfo.m_rBallPosY>
				GameConfig.ARENA_TOP_POS_Y-50*Global.scaled_height)&&(m_sBallInfo.m_rBallInitSpeed < 10))
				{
					
						m_sBallInfo.m_rBallInitSpeed = 10;
				}
			}
			// Hard mode is 1.3 times faster over the ground; both branches use
			// GameConfig.ACCELERATION_COEFF_ as gravity.
			if(Global.Game_Mode == Global.Mode_Hard){
				m_sBallInfo.m_rBallInitSpeed *= 1.3f;
				m_rGravityCoe = GameConfig.ACCELERATION_COEFF_;
			}
			else{
				m_rGravityCoe = GameConfig.ACCELERATION_COEFF_;
			}
			
			// speedY is negated so the ball heads down the court toward the user. In hard rallies,
			// a computer near the net (below TOP_SERVICE_COURT_BOTTOM plus 50 scaled) hits 1.2
			// times along y with vz 1.2 times the power; further back it hits 1.3 times along y
			// with vz equal to the power. Other shots use vz 1.5 times the power, and the second
			// table overrides vz to the power.
			m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed * m_sEnemyInfo.m_rHitAngleCos;
			if(!m_sBallInfo.m_bServeState && (Global.Game_Mode == Global.Mode_Hard))
			{
				if(m_sEnemyInfo.m_rPlayerPosY < GameConfig.TOP_SERVICE_COURT_BOTTOM + 50*Global.scaled_height){
					m_sBallInfo.m_rBallSpeedY = 1.2f*m_sBallInfo.m_rBallInitSpeed * m_sEnemyInfo.m_rHitAngleSin * -1;
					m_sBallInfo.m_rBallSpeedZ = 1.2f*m_sEnemyInfo.m_rHitPower; 
				}
				else{
					m_sBallInfo.m_rBallSpeedY = 1.3f*m_sBallInfo.m_rBallInitSpeed * m_sEnemyInfo.m_rHitAngleSin * -1;
					m_sBallInfo.m_rBallSpeedZ = m_sEnemyInfo.m_rHitPower;
				}
			}
			else{
				m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed * m_sEnemyInfo.m_rHitAngleSin * -1;
				m_sBallInfo.m_rBallSpeedZ = m_sEnemyInfo.m_rHitPower * 1.5f; 
			}
			if(Global.scaled_width !=1) m_sBallInfo.m_rBallSpeedZ = m_sEnemyInfo.m_rHitPower * 1.0f;
			m_sBallInfo.m_rBallInitZ = m_sBallInfo.m_rBallPosZ;
			
			m_sBallInfo.m_rFlyingTimerCount = 0;
		
			float tmpFlyingTime = m_sBallInfo.m_rBallSpeedZ / m_rGravityCoe * 2;
			// The user's target is the predicted landing point plus 10 ticks of x travel and 8 of
			// y travel. It is kept between ARENA_BOTTOM_POS_Y and BOTTOM_SERVICE_COURT_TOP, and
			// within the same depth-scaled 330-unit band around center.
			m_sMyInfo.m_rTargetX = m_sBallInfo.m_rBallSpeedX  * (10 + tmpFlyingTime) + m_sBallInfo.m_rBallPosX;
			m_sMyInfo.m_rTargetY = m_sBallInfo.m_rBallSpeedY * (8 + tmpFlyingTime) + m_sBallInfo.m_rBallPosY;

			//compute judge condition
			if(m_sMyInfo.m_rTargetY < GameConfig.ARENA_BOTTOM_POS_Y)
				m_sMyInfo.m_rTargetY = GameConfig.ARENA_BOTTOM_POS_Y;
			if(m_sMyInfo.m_rTargetY > GameConfig.BOTTOM_SERVICE_COURT_TOP)
				m_sMyInfo.m_rTargetY = GameConfig.BOTTOM_SERVICE_COURT_TOP;
			if(m_sMyInfo.m_rTargetX < ( Global.window_width/2 - 330*Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sMyInfo.m_rTargetY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y)))))
				m_sMyInfo.m_rTargetX = (Global.window_width/2 - 330*Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sMyInfo.m_rTargetY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y))));
			if(m_sMyInfo.m_rTargetX > (Global.window_width/2 + 330* Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sMyInfo.m_rTargetY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y))))) 
				m_sMyInfo.m_rTargetX = (Global.window_width/2 + 330* Global.scaled_width*(1-(1-GameConfig.FINAL_IMAGE_SIZE)*((m_sMyInfo.m_rTargetY-GameConfig.ARENA_BOTTOM_POS_Y)/(GameConfig.ARENA_TOP_POS_Y-GameConfig.ARENA_BOTTOM_POS_Y))));

			//compute the return vector velocity
			float tmpDist = (float)Math.pow(Math.pow(m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX, 2) + 
				Math.pow(m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY, 2), 0.5);
			// The user's racket then runs there on its own at the difficulty's player speed.
			if(Global.Game_Mode ==  Global.Mode_Easy){
				m_sMyInfo.m_rPlayerSpeedX = GameConfig.PLAYER_SPEED_EASY  *
						(m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX) / tmpDist;
				m_sMyInfo.m_rPlayerSpeedY = GameConfig.PLAYER_SPEED_EASY * 
						(m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY) / tmpDist;
			}
			else if(Global.Game_Mode ==Global.Mode_Normal){
				m_sMyInfo.m_rPlayerSpeedX = GameConfig.PLAYER_SPEED_MEDIUM * 
						(m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX) / tmpDist;
				m_sMyInfo.m_rPlayerSpeedY = GameConfig.PLAYER_SPEED_MEDIUM * 
						(m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY) / tmpDist;
			}
			else if(Global.Game_Mode == Global.Mode_Hard){
				m_sMyInfo.m_rPlayerSpeedX = GameConfig.PLAYER_SPEED_HARD * 
						(m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX) / tmpDist;
				m_sMyInfo.m_rPlayerSpeedY = GameConfig.PLAYER_SPEED_HARD * 
						(m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY) / tmpDist;
			}
			
			//compute positive service cirature area condition.
			if(m_sBallInfo.m_bServeState && (m_sBallInfo.m_nBallFallNum == 0) && 
					(m_sMyInfo.m_rTargetY - 
					6 * m_sBallInfo.m_rBallSpeedY < GameConfig.BOTTOM_SERVICE_COURT_TOP))
			{
				// On a computer serve, the clamped target y is shifted 6 ticks of y travel away
				// from the user. If that point is short of BOTTOM_SERVICE_COURT_TOP, the serve is
				// flagged as a fault at launch.
				m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX;
				
				b_FaultFlag = true;
			}
		}
	}
	
	public void initBall()
	{
		m_sBallInfo.m_nBallFallNum = 0;
		m_sBallInfo.m_rFlyingTimerCount  = 0;
	}
	
	/**
	 * Ends a game that does not end the match. It stops the tick, marks the round as over so the
	 * next touch continues, and shows the popup with the user's games (tag 27) above the
	 * computer's (tag 28). removeRoundOverState takes down tags 32, 27 and 28.
	 */
	public void setRoundOverState()
	{
		SoundEngine.sharedEngine().playSound(IcecreamDriver.drive, R.raw.crowd_1, false);
		
		b_GameHistoryState = true;
		b_RoundOverState = true;
		unschedule("moveAction");
		
		CCSprite sp_bg = CCSprite.sprite("gfx/main/popup02.png");
		sp_bg.setScaleX(Global.scaled_width);
		sp_bg.setScaleY(Global.scaled_height);
		sp_bg.setPosition(Global.window_width/2, Global.window_height/2);
        this.addChild(sp_bg, 29, 32);
         
        String str = String.valueOf(m_nUserLevelScore);
         CCLabel userLevelLabel = CCLabel.makeLabel(str, "Marker Felt", 40*Global.scaled_width);
         userLevelLabel.setPosition(Global.window_width/2 + 100*Global.scaled_width, 500*Global.scaled_height);
         
         
         userLevelLabel.setColor(new ccColor3B(255, 255, 0));
         this.addChild(userLevelLabel, 30, 27);
         
        str = String.valueOf(m_nAutoLevelScore);
    	CCLabel autoLevelLabel = CCLabel.makeLabel(str, "Marker Felt", 40*Global.scaled_width);
         
          autoLevelLabel.setPosition(Global.window_width/2 + 100*Global.scaled_width, 425*Global.scaled_height);
	        
          autoLevelLabel.setColor(new ccColor3B(255, 255, 0));
          this.addChild(autoLevelLabel, 30, 28);
		
		
	}
	
	/**
	 * Loads every racket frame for both players from the same files through the shared texture
	 * cache. It then creates the user racket near the bottom at z 5, the computer racket at the
	 * far service line scaled by FINAL_IMAGE_SIZE at z 1, and the ball at z 5, so the computer
	 * racket is drawn beneath the ball and the user racket. It must run before initGameParam.
	 */
	public void addTennisTool()
	{
		int i=0;
		//my animation
    	m_arrMyImageLeft = new ArrayList<CCTexture2D>();
    	m_arrMyImageRight = new ArrayList<CCTexture2D>();
    	m_arrMyImageStright = new ArrayList<CCTexture2D>();
    	
    	CCTexture2D tmpTexture;
    	
	
    	
    	for (i = 0;i < GameConfig.RAKET_IMAGE_NUM; i++)
    	{
    		tmpTexture = CCTextureCache.sharedTextureCache().addImage(
    				String.format("gfx/racket/L_racket000%d.png", i));			
    		
    		m_arrMyImageLeft.add(tmpTexture);
    		
    	}
    	
    	for(i=0; i <GameConfig.RAKET_IMAGE_NUM; i++) 
    	{
    		tmpTexture = CCTextureCache.sharedTextureCache().addImage(
    				String.format("gfx/racket/R_racket000%d.png", i));
    			
    		m_arrMyImageRight.add(tmpTexture);
    		
    	}
    	
    	for(i=0; i <GameConfig.RAKET_IMAGE_NUM; i++) 
    	{
    		tmpTexture = CCTextureCache.sharedTextureCache().addImage(
    				String.format("gfx/racket/m_racket000%d.png", i));
    			
    		m_arrMyImageStright.add(tmpTexture);
    		
    	}
    	
    	m_TennisTool = CCSprite.sprite("gfx/racket/m_racket0000.png");
    	
    	m_TennisTool.setScaleX(Global.scaled_width);
    	m_TennisTool.setScaleY(Global.scaled_height);
    	m_TennisTool.setPosition(Global.window_width/2, 80*Global.scaled_height);
	        	
        addChild(m_TennisTool, 5);
        
        
        
        //enemy animation
        m_arrEnemyImageLeft = new ArrayList<CCTexture2D>();
        m_arrEnemyImageRight = new ArrayList<CCTexture2D>();
        m_arrEnemyImageStright = new ArrayList<CCTexture2D>();
        
        for (i = 0;i < GameConfig.RAKET_IMAGE_NUM; i++)
    	{
    		tmpTexture = CCTextureCache.sharedTextureCache().addImage(
    				String.format("gfx/racket/L_racket000%d.png", i));			
    		
    		m_arrEnemyImageLeft.add(tmpTexture);
    		
    	}
    	
    	for(i=0; i < GameConfig.RAKET_IMAGE_NUM; i++) 
    	{
    		tmpTexture = CCTextureCache.sharedTextureCache().addImage(
    				String.format("gfx/racket/R_racket000%d.png", i));
    			
    		m_arrEnemyImageRight.add(tmpTexture);
    	}
    	
    	for(i=0; i <GameConfig.RAKET_IMAGE_NUM; i++) 
    	{
    		tmpTexture = CCTextureCache.sharedTextureCache().addImage(
    				String.format("gfx/racket/m_racket000%d.png", i));
    			
    		m_arrEnemyImageStright.add(tmpTexture);
    		
    	}
    	
    	m_AutoTennisTool = CCSprite.sprite("gfx/racket/m_racket0000.png");
    	
    	m_AutoTennisTool.setScaleX(Global.scaled_width*GameConfig.FINAL_IMAGE_SIZE);
    	m_AutoTennisTool.setScaleY(Global.scaled_height*GameConfig.FINAL_IMAGE_SIZE);
    	m_AutoTennisTool.setPosition(Global.window_width*2/5, GameConfig.TOP_SERVICE_COURT_TOP );
    	
		addChild(m_AutoTennisTool, 1);

		
		//Ball Set
    	m_BallSprite = CCSprite.sprite("gfx/Ball/ball_01.png");
        
        m_BallSprite.setScaleX(Global.scaled_width);
    	m_BallSprite.setScaleY(Global.scaled_height);
        m_BallSprite.setPosition(Global.window_width/2, 110*Global.scaled_height);
        addChild(m_BallSprite, 5);
        
        setTennisToolMoveSpeed();
        
    }
	
	public void setTennisToolMoveSpeed()
	{
		m_fTennisToolSpeed = GameConfig.TENNIS_TOOL_MOVE_SPEED_1 * Global.scaled_width;
	}
	
	/**
	 * Starts a game: it zeroes the points, the tick count and the serve side, refreshes the labels
	 * if they exist, replaces the three state objects, and places the players and the ball. The
	 * user gets the win flag here, but initPlayerParam immediately resets the flags from the game
	 * number's parity.
	 */
	public void initGameParam()
	{
		b_RoundOverState = false;
		
		m_nUserScore = 0;
		m_nAutoScore = 0;
		m_nMoveTimeCount = 0;
		m_nServeDirect = 0;
		
		setScore();
		
		m_sMyInfo = new PlayerInfo();
		m_sEnemyInfo = new PlayerInfo();
		m_sBallInfo = new BallInfo();
		
		m_sMyInfo.m_bWinFlag = true;
		m_sMyInfo.m_bUpFlag = false;
		m_sEnemyInfo.m_bWinFlag = false;
	
		m_sMyInfo.m_nServeNum = 0;
		m_sEnemyInfo.m_nServeNum = 0;
		
		m_sBallInfo.m_bBallIsMoving = false;
		
		initPlayerParam();
		initBallParam();

	}
	
	/**
	 * Refreshes the point labels once they exist; before the score board is built both are null,
	 * and this does nothing.
	 */
	public void setScore()
	{
		if(m_AutoScoreLabel != null)
		{
			m_AutoScoreLabel.setString(String.valueOf(m_nAutoScore));
			m_UserScoreLabel.setString(String.valueOf(m_nUserScore));
			
		}
	}
	
	/**
	 * Places both players for a serve. Both flag branches choose the same spots: an odd
	 * m_nServeDirect puts the user at 3/4 width and the computer at 2/5, and an even one puts them
	 * at 1/4 and 3/5. The chosen hit directions only pick the starting racket frames. Both players
	 * then reset to direction 0 and frame 0 and stand on their own targets.
	 */
	public void initPlayerParam()
	{
		//judge player's Win Flag
		if(m_sMyInfo.m_bWinFlag)
		{
			if(m_nServeDirect%2 == 1)
			{
				m_sMyInfo.m_rPlayerPosX = Global.window_width*3/4;
				m_sMyInfo.m_rPlayerPosY = GameConfig.BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = -1;
				
				m_sEnemyInfo.m_rPlayerPosX = Global.window_width*2/5;
				m_sEnemyInfo.m_rPlayerPosY = GameConfig.TOP_SERVICE_COURT_TOP + 20 * Global.scaled_height;
				m_sEnemyInfo.m_nHitDirect = 1;
			}
			else
			{
				m_sMyInfo.m_rPlayerPosX = Global.window_width/4;
				m_sMyInfo.m_rPlayerPosY = GameConfig.BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = 1;
				
				m_sEnemyInfo.m_rPlayerPosX = Global.window_width*3/5;
				m_sEnemyInfo.m_rPlayerPosY = GameConfig.TOP_SERVICE_COURT_TOP + 20 * Global.scaled_height;
				m_sEnemyInfo.m_nHitDirect = -1;
			}
		}
		else	//if auto player's win flag is on
		{
			if(m_nServeDirect%2 == 1)
			{
				m_sMyInfo.m_rPlayerPosX = Global.window_width*3/4;
				m_sMyInfo.m_rPlayerPosY = GameConfig.BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = -1;
				
				m_sEnemyInfo.m_rPlayerPosX = Global.window_width*2/5;
				m_sEnemyInfo.m_rPlayerPosY = GameConfig.TOP_SERVICE_COURT_TOP + 20 * Global.scaled_height;
				m_sEnemyInfo.m_nHitDirect = 1;
			}
			else
			{
				m_sMyInfo.m_rPlayerPosX = Global.window_width/4;
				m_sMyInfo.m_rPlayerPosY =GameConfig.BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = 1;
				
				m_sEnemyInfo.m_rPlayerPosX = Global.window_width*3/5;
				m_sEnemyInfo.m_rPlayerPosY = GameConfig.TOP_SERVICE_COURT_TOP + 20 * Global.scaled_height;
				m_sEnemyInfo.m_nHitDirect = -1;
			}
		}
		
		switch(m_sMyInfo.m_nHitDirect)
		{
			case -1:
				{
					m_TennisTool.setTexture(m_arrMyImageLeft.get(m_sMyInfo.m_nPlayerAnimateIdx));
				}
				break;
			case 0:
				{
					m_TennisTool.setTexture(m_arrMyImageStright.get(m_sMyInfo.m_nPlayerAnimateIdx));
				}
				break;
			case 1:
				{
					m_TennisTool.setTexture(m_arrMyImageRight.get(m_sMyInfo.m_nPlayerAnimateIdx));
				}
				break;
		}
		
		switch(m_sEnemyInfo.m_nHitDirect)
		{
			case -1:
				{
					m_AutoTennisTool.setTexture(m_arrEnemyImageLeft.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
				}
				break;
			case 0:
				{
					m_AutoTennisTool.setTexture(m_arrEnemyImageStright.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
				}
				break;
			case 1:
				{
					m_AutoTennisTool.setTexture(m_arrEnemyImageRight.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
				}
				break;
		}
		
		m_sMyInfo.m_nPlayerAnimateIdx = 0;
		m_sMyInfo.m_nHitDirect = 0;
		
		m_sMyInfo.m_rTargetX = m_sMyInfo.m_rPlayerPosX;
		m_sMyInfo.m_rTargetY = m_sMyInfo.m_rPlayerPosY;
		
		// Serve counters survive only when no point was won. After the user's first fault the
		// user's count stays and the computer's resets; after the computer's first fault both
		// stay, so the next serve is judged as a second serve. A point won by either side clears
		// both.
		if(m_sMyInfo.m_bUpFlag)
		{
			m_sMyInfo.m_nServeNum = 0;
			m_sEnemyInfo.m_nServeNum = 0;
		}
		else
		{
			if(m_sMyInfo.m_bWinFlag)
				m_sEnemyInfo.m_nServeNum = 0;
			if(m_sEnemyInfo.m_bWinFlag){
				m_sMyInfo.m_nServeNum = 0;
				m_sEnemyInfo.m_nServeNum = 0;
			}
		}
		
		m_sMyInfo.m_bUpFlag = false;

		m_sEnemyInfo.m_nPlayerAnimateIdx = 0;
		m_sEnemyInfo.m_nHitDirect = 0;
		
		m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX;
		m_sEnemyInfo.m_rTargetY = m_sEnemyInfo.m_rPlayerPosY;
		
		// Finally, the win flags are reset to mark the server from the game number's parity, the
		// same test initBallParam uses.
		int nTemp = m_nGameLevel % 2;
		if( (nTemp != 1) && m_nGameLevel != 0)
		{
			m_sEnemyInfo.m_bWinFlag = true;
			m_sMyInfo.m_bWinFlag = false;
		}
		else
		{
			m_sMyInfo.m_bWinFlag = true;
			m_sEnemyInfo.m_bWinFlag = false;
			
		}
		
	}
	
	/**
	 * Resets the ball for a serve: it shows the first spin frame, clears the counters and the
	 * fault flag, and zeroes the speeds. The ball is placed at the server's position at
	 * GameConfig.BALL_INIT_POS_Z, and the server's marker is shown on the score board.
	 */
	public void initBallParam()
	{
		m_rGravityCoe = GameConfig.ACCELERATION_COEFF;
		b_FaultFlag = false;
		m_BallSprite.setRotation(0);
		m_nBallNum = 0;
		animationBallTexture(0);
		
		m_nFirstHitDelayCount = 0;
		m_nLastDelayCount = 0;
		
		m_sBallInfo.m_bIsServeBall = true;
		m_sBallInfo.m_bServeState = true;
		m_sBallInfo.m_nBallFallNum = 0;
		m_sBallInfo.m_rFlyingTimerCount = 0;
		
		m_sBallInfo.m_bBallIsMoving = false;
		m_sBallInfo.m_rBallSpeedX = 0;
		m_sBallInfo.m_rBallSpeedY = 0;
		m_sBallInfo.m_rBallSpeedZ = 0;
		
		int nTemp = m_nGameLevel % 2;
		if( (nTemp != 1) && m_nGameLevel != 0)	//when user is auto
		{
			m_sBallInfo.m_rBallPosX = m_sEnemyInfo.m_rPlayerPosX;
			m_sBallInfo.m_rBallPosY = m_sEnemyInfo.m_rPlayerPosY;
			m_sBallInfo.m_rBallPosZ = GameConfig.BALL_INIT_POS_Z;
			
			m_sBallInfo.m_rBallInitZ = GameConfig.BALL_INIT_POS_Z;
			
			m_UserSelected.setVisible(false);
			m_AutoSelected.setVisible(true);
		}
		else	//when user is local
		{
			m_sBallInfo.m_rBallPosX = m_sMyInfo.m_rPlayerPosX;
			m_sBallInfo.m_rBallPosY = m_sMyInfo.m_rPlayerPosY;
			m_sBallInfo.m_rBallPosZ = GameConfig.BALL_INIT_POS_Z;
			
			m_sBallInfo.m_rBallInitZ = GameConfig.BALL_INIT_POS_Z;
			
			m_UserSelected.setVisible(true);
			m_AutoSelected.setVisible(false);
		}
	}
	
	/**
	 * nFlag 0 shows the first ball frame; otherwise frames cycle from ball_01 up to the number
	 * BALL_IMAGE_NUM and wrap back to ball_01. The counter advances in either case, so with
	 * BALL_IMAGE_NUM 4, a reset followed by spins shows 01, 02, 03, 04, 01.
	 */
	public void animationBallTexture(int nFlag)
	{
		 CCTexture2D texture;
		 String strFileName;
		 
		 if(nFlag == 0)
			 strFileName = "gfx/Ball/ball_01.png";
		 else
		 {
			 if(m_nBallNum > GameConfig.BALL_IMAGE_NUM - 1)
				 m_nBallNum = 0;
			 strFileName = String.format("gfx/Ball/ball_0%d.png", m_nBallNum + 1);
			 
		 }
		 
		 texture = CCTextureCache.sharedTextureCache().addImage(strFileName);
		 m_BallSprite.setTexture(texture);
        
		 m_nBallNum++;
	}
	
	public void loadScoreInformation()
	{
		
	}
	
	
	public void saveScoreInformation()
	{
		
	}
	
	/**
	 * Builds a transition of class Global.transitions[1] by reflection, passing the duration and
	 * the scene. getConstructor matches parameter types exactly, so the class needs a public
	 * constructor taking a float and the scene's runtime class. Any exception is swallowed, and
	 * null is returned.
	 */
	static CCTransitionScene newScene(float d, CCScene s)
	{
		CCTransitionScene scene = null;
		
		try {
			Class c = Global.transitions[1];
			
			Class partypes[] = new Class[2];
			partypes[0] = float.class;
			partypes[1] = s.getClass();
			
			Constructor ctor = c.getConstructor(partypes);
			Object arglist[] = new Object[2];
			arglist[0] = new Float(d);
			arglist[1] = s;
			scene = (CCTransitionScene) ctor.newInstance(arglist);
		}
		catch (Exception ex){
		}
		
		return scene;
	}

	/**
	 * Removes the round-over popup and its two labels, using the tags setRoundOverState gave them.
	 */
	public void removeRoundOverState()
	{
	        CCSprite sp_bg = (CCSprite) getChildByTag(32);
	        removeChild(sp_bg,true);

	        CCLabel userLevelLabel = (CCLabel) getChildByTag(27);
	        removeChild(userLevelLabel,true);
	        
	        CCLabel autoLevelLabel = (CCLabel) getChildByTag(28);
	        removeChild(autoLevelLabel, true);
	}
	
	/**
	 * A touch during the round-over popup starts the next game: it raises the game number, updates
	 * the set-game label, re-enters the ready state, removes the popup, resets points, players and
	 * ball, and restarts the tick; it returns false. Otherwise, outside the ready state, it
	 * records the swipe start and a fresh point list.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		if((b_RoundOverState == true))
		{
			m_nGameLevel ++;
	
			String str = String.format("%d-%d", m_nTotalLevelNum, m_nGameLevel);
			CCLabel level = (CCLabel)getChildByTag(LEVEL_LABEL);
			level.setString(str);
			b_gameReadyState = true;
						
			removeRoundOverState();
			initGameParam();
			
			schedule("moveAction", GameConfig.MOVE_ACTION_TIMER_INTERVAL);
			return false;
		}
		
		else
		{
			CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
			
			if(!b_gameReadyState)
			{

				//record beginPoint
				m_ptPrevFinger = CGPoint.make(touchPoint.x, touchPoint.y);
				
				m_arrPoint = new ArrayList<CGPoint>();
			}
		}
		return true;
	}
	
	/**
	 * Moved points are collected only outside the ready state, and only after a touch-down has
	 * created the list.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		
		if(!b_gameReadyState)
		{
			if(m_arrPoint != null)
				m_arrPoint.add(CGPoint.make(touchPoint.x, touchPoint.y));
		}  
		
		return true;
	}
	
	/**
	 * Turns the swipe into a hit. dist sums the path between consecutive moved points and must
	 * reach GameConfig.HIT_THRESOLD. Power is the straight distance from the first to the last
	 * moved point, and the direction is the unit vector from the touch-down point to the lift
	 * point. A swipe from (100,100) to (160,180) has length 100, cos 0.6, sin 0.8 and direction 1.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		
		//judge the direct.
		if(!b_gameReadyState && m_arrPoint != null)
		{
			float dist = 0;
					
			// With only one moved point, the path length stays 0, so no hit is made.
			if(m_arrPoint.size() > 0){
				for(int i=0;i<m_arrPoint.size() - 1;i++){
					CGPoint tmpPt1 = m_arrPoint.get(i);					
					CGPoint tmpPt = m_arrPoint.get(i + 1);
						
					dist = (float)(dist + Math.pow(Math.pow(tmpPt.x - tmpPt1.x, 2) +
							Math.pow(tmpPt.y - tmpPt1.y, 2), 0.5));
        		}
			
        		CGPoint pt1 = m_arrPoint.get(0);
        		CGPoint pt2 = m_arrPoint.get(m_arrPoint.size() - 1);
        		
        		float dist1 = (float)Math.pow(Math.pow(pt2.x - pt1.x, 2) + Math.pow(pt2.y - pt1.y, 2), 0.5);
        		
        		//Vector
        		// A swipe that ends where it began gives no direction, so it swings at nothing.
        		if(dist >= GameConfig.HIT_THRESOLD && (touchPoint.x != m_ptPrevFinger.x || touchPoint.y != m_ptPrevFinger.y))
        		{
        			m_sMyInfo.m_playerState = Global.PLAYER_HIT;
        			
        			// The direction compares x only: right of the start gives 1, left gives -1,
        			// and a purely vertical swipe gives 0.
        			if(touchPoint.x > m_ptPrevFinger.x)
        				m_sMyInfo.m_nHitDirect = 1;
        			else if(touchPoint.x < m_ptPrevFinger.x)
        				m_sMyInfo.m_nHitDirect = -1;
        			else
        				m_sMyInfo.m_nHitDirect = 0;
        			
        			dist = (float)Math.pow(Math.pow(touchPoint.x - m_ptPrevFinger.x, 2) + 
        					Math.pow(touchPoint.y - m_ptPrevFinger.y, 2), 0.5);
        			m_sMyInfo.m_rHitPower = dist1;
        			
        			m_sMyInfo.m_rHitAngleCos = (touchPoint.x - m_ptPrevFinger.x)/dist;
        			m_sMyInfo.m_rHitAngleSin = (touchPoint.y - m_ptPrevFinger.y)/dist;
				}
			}
		
			// The list is emptied so the next swipe starts clean.
			m_arrPoint.clear();
		}
		
		return true;
	}
	
	public boolean isTouchSmashImage(CGPoint pt)
	{
		return false;
	}
}
