/*
 * Runs one tennis match between the user and a computer player on a cocos2d layer. The constructor
 * builds the sprites and starts a one-second countdown, and when it ends moveAction ticks the
 * rally. Each tick, ballAnimate flies the ball over the court plane with a height Z under gravity,
 * judges net, bounces, in, out and faults, and awards points, while playerAnimate moves both
 * rackets toward their targets and hit-tests the ball. A user swipe recorded by the touch
 * handlers, or the computer's serve timer and reach, calls updateBallParam, which launches the
 * ball and sets where the other side runs. Points climb 15, 30, 40 and then by 7, games add up to
 * sets, a round-over popup waits for a touch between games, and two sets end the match on a result
 * screen; the PlayerInfo and BallInfo objects and many flags are state shared by all these
 * methods.
 */
package com.example.supertennis;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import com.example.entity.BallInfo;
import com.example.entity.PlayerInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Random;

import org.Caldario.TennisGame.IcecreamDriver;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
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
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PlayLayer extends  CCLayer {
	
	/**
	 * Child tags: the pause menu, resume menu, smash button, pause backdrop and set-game label are
	 * added under these numbers, and some are found again with getChildByTag.
	 */
	final int		PAUSEMENU = 11;
	final int		RESUMEMENU = 12;		
	final int		SMASHBUTTON = 10;
	final int		RESUMESPRIE = 9;
	final int		LEVEL_LABEL = 1;
							
	int m_nGameLevel;          				// Current game level
	int m_nGoalTime;						// Dealy counter for Glow effect
	boolean	b_gameReadyState ;		// Flag for showing ready for game Label
	boolean	b_ScoreBoardState ;		// Flag for showing ScoreBoardAction
	/**
	 * Slide that brings the score board into view; moveAction polls the board's position, not this
	 * action, to learn when it has ended.
	 */
	CCMoveTo m_scoreBoardAction;		
	int m_nCrowdFrame;						// Frame index of crowd action
	/**
	 * Ticks of moveAction since the current game began; every fifth tick animates the crowd and
	 * opens swipes.
	 */
	int m_nMoveTimeCount;
		
	int m_nAutoScore;             			// Score for Auto player
	int m_nUserScore;						// Score for User
	int m_nAutoLevelScore;        			// Auto Player's score in current Level
	int m_nUserLevelScore;					// User's score in current Level
	int m_nAutoTotalLevelScore;   			// Levels won by Auto player
	int m_nUserTotalLevelScore;   			// Levels won by User
	int m_nTotalLevelNum;         			// Current level number
	int m_nServeDirect;						// Service side (even: left, odd: right)
	float m_fTennisToolSpeed;	
	/**
	 * Set by the first round-over popup; from then on setLevelInScoreBoard does nothing, so the
	 * board's labels are built once per layer.
	 */
	boolean b_GameHistoryState ;
	/**
	 * True while the round-over popup is up; the next touch then starts a new game instead of a
	 * swipe, and resumeGame leaves the tick stopped.
	 */
	boolean b_RoundOverState ;
		
	boolean b_FaultFlag ;					// Fault flag
	/**
	 * Raised when a point is decided by a landing or a net ball; moveAction turns it into the
	 * crowd's goal animation for LIGHT_DELAY_TIME ticks.
	 */
	boolean b_Goal ;
	/**
	 * Set by updateBallParam on each launch and cleared at the next bounce, so the computer only
	 * starts a swing at a ball still in its first flight.
	 */
	boolean b_HitAbleFlag ;
	/**
	 * Smash mode read by updateBallParam for the user's hit: full power, a lower upward speed and
	 * 1.5 times gravity.
	 */
	boolean b_smashState ;
	CCSprite[] m_lightSprite ;						// light sprite for Goal effect
		
	CCSprite m_Background ;        					// Background sprite
	CCSprite m_BallShadow ;        					// Ball shadow sprite
	CCSprite m_BallNet ;           					// Ball net sprite
	CCSprite m_BallFault ;         					// Fault ball sprite
	CCSprite m_LeftOut ;           					// Out Sprite
	CCSprite m_RightOut ;          					// Out Sprite
	CCSprite m_ScoreBoard ;        					// Score Board sprite
		
	CCSprite m_AutoSelected ;      					// sprite for showing Auto player serve
	CCSprite m_UserSelected ;      					// sprite for showing User serve
	CCSprite m_Crowd ;             					// crowd sprite
	CCSprite m_TennisTool ;        					// User tennis tool sprite
	CCSprite m_AutoTennisTool ;    					// Auto player tennis tool sprite
	CCSprite m_BallSprite ;        					// ball sprite
		
	CCLabel m_AutoScoreLabel ;     				// Auto score label  
	CCLabel m_UserScoreLabel ;      				// User score label  
	CCLabel m_AutoMiss ;            				// Auto miss label  
	CCLabel m_UserMiss ;            				// User miss label 
		
	ArrayList<CCTexture2D> m_arrMyImageLeft ;		// image interval array(left direction)	           
	ArrayList<CCTexture2D> m_arrMyImageRight ;		// image interval array(right direction)           
	ArrayList<CCTexture2D> m_arrMyImageStright ;	// image interval array(forward direction)         
	ArrayList<CCTexture2D> m_arrEnemyImageLeft ;     
	ArrayList<CCTexture2D> m_arrEnemyImageRight ;    
	ArrayList<CCTexture2D> m_arrEnemyImageStright ;  
	/**
	 * Created on touch down, filled on move and emptied on touch up; it stays null until the first
	 * swipe begins, which the move and end handlers check.
	 */
	ArrayList<CGPoint> m_arrPoint ;               	// Touch Move point storage  
	/**
	 * Touch-down point of the current swipe; its offset to the touch-up point sets the hit
	 * direction and angle.
	 */
	CGPoint m_ptPrevFinger ;                      	// Touch Point 
	CCSprite m_SmashButton ;             			// Smash button sprite
		
	/**
	 * Chosen per launch in updateBallParam and reset by initBallParam; it also fixes the
	 * flight-time estimate 2·vz/g used to place the receiving player.
	 */
	float m_rGravityCoe ;                 	// Gravity Coefficient  
	int m_nGloalState;						// Glow flag
		
	/**
	 * One label per set for each side, shown as columns on the score board; sized ROUND_COUNT + 1,
	 * of which the first ROUND_COUNT are created.
	 */
	CCLabel[] m_AutoLevelScoreLabels = new CCLabel[GameConfig.ROUND_COUNT + 1];     
	CCLabel[] m_UserLevelScoreLabels = new CCLabel[GameConfig.ROUND_COUNT + 1];           
	/**
	 * Games won by each side in each finished set, indexed by set order; updateScoreInfo fills
	 * them and showScore prints them on the result screen.
	 */
	int[] user_scoreInfo = new int[GameConfig.ROUND_COUNT];
	int[] auto_scoreInfo = new int[GameConfig.ROUND_COUNT];
	CCLabel m_timeLabel;
	/**
	 * Countdown value in seconds; it ends at -2, which resumeGame uses to tell a paused countdown
	 * from a paused rally.
	 */
	int m_nTime;
	CCLabel m_readyLabel;	
	/**
	 * Index of the next ball spin frame used by animationBallTexture.
	 */
	int m_nBallNum;
	/**
	 * Ticks waited before the computer serves; the serve fires once it passes 49.9.
	 */
	int m_nFirstHitDelayCount;
	/**
	 * Ticks counted while the ball lies on the ground after its seventh bounce; the point is
	 * scored once it passes 19.9.
	 */
	int m_nLastDelayCount;
	/**
	 * Global.WIN_STATE or Global.LOSE_STATE, set by setGameResult and read by gameCompleteState.
	 */
	int m_nGameResult;
	PlayerInfo m_sMyInfo ;                         	// Player info for User 
	PlayerInfo m_sEnemyInfo ;                      	// Player info for Auto 
	BallInfo m_sBallInfo ;                         	// Ball info 
	
	public PlayLayer()
	{
		IcecreamDriver.m_Val_Ad = 1;
		
		this.isTouchEnabled_ = true;
		this.setIsTouchEnabled(true);
	
		// Match-wide counters start here; initGameParam later resets only the per-game ones such
		// as points and serve side.
		m_nGameLevel = 0;
        m_nGoalTime = 0;
        b_gameReadyState = true;
        b_ScoreBoardState = true;
        m_nCrowdFrame = 0;
        m_nMoveTimeCount = 0;
        m_nAutoScore = 0;
        m_nUserScore = 0;
        m_nAutoLevelScore = 0;
        m_nUserLevelScore = 0;
        m_nAutoTotalLevelScore = 0;
        m_nUserTotalLevelScore = 0;
        // Set numbering starts at 1, which scoreView maps to the board's first column.
        m_nTotalLevelNum = 1;
        m_nServeDirect = 0;
        b_GameHistoryState = false;
        b_Goal = false;
        b_smashState = false;
        
        m_nBallNum = 0;
    	// The countdown starts from its configured length; readyGameAction lowers it once per
    	// second.
    	m_nTime = GameConfig.START_GAME_DELAY_TIME;

		m_nGloalState = Global.NORMAL_STATE;
		
		// Order matters: the sprites and racket textures must exist before initGameParam, because
		// initPlayerParam sets racket textures from the texture lists and initBallParam moves the
		// ball sprite and toggles the serve markers.
		loadBackSprite();
		loadOtherSprite();
		loadButtons();
		addTennisTool();
		loadScoreInformation();
		initGameParam();
		// Only the countdown runs at first; moveAction is scheduled when it ends.
		schedule("readyGameAction", 1.0f);
	}

	public void gameStartDelay()
	{
		// Tag 13 lets readyGameAction remove this backdrop when the countdown ends; the number
		// label is kept in m_timeLabel so later calls can change its text.
		CCSprite sp = CCSprite.sprite("gfx/play/bg_ready.png");
		sp.setScaleX(Global.scaled_width);
		sp.setScaleY(Global.scaled_height);
		sp.setPosition(Global.window_width / 2.0f, Global.window_height / 2.0f);
		this.addChild(sp, 10, 13);
		
		String str = String.valueOf(m_nTime);
		m_timeLabel = CCLabel.makeLabel(str, "Marker Felt", 60.0f * Global.scaled_width);
		m_timeLabel.setPosition(Global.window_width / 2.0f + Global.scaled_width * 15, 
				Global.window_height / 2.0f - Global.scaled_height * 15);
		this.addChild(m_timeLabel, 11);
	}
	
	public void readyGameAction(float dt)
	{
		// Trace with a delay of 3: the first call shows the backdrop and 3, the next calls show 2,
		// 1 and 0, and the fifth call takes m_nTime to -2 and starts the rally, so play begins one
		// second after 0 is shown.
		if (m_nTime == GameConfig.START_GAME_DELAY_TIME)
		{
			gameStartDelay();
			m_nTime--;
		}
		else
		{
			// The display is skipped once the count is below zero, so -1 is never shown.
			if (m_nTime > -0.1)
				m_timeLabel.setString(String.valueOf(m_nTime));
			
			m_nTime--;
			//Get time out state, then start game
			if (m_nTime < -1)
			{
				removeChild(m_readyLabel, true);
				removeChild(m_timeLabel, true);
				CCLabel level = (CCLabel)getChildByTag(14);
				removeChild(level, true);
				CCSprite sp = (CCSprite)getChildByTag(13);
				removeChild(sp, true);
				// The countdown stops itself before the rally tick starts, so the two never run
				// together.
				this.unschedule("readyGameAction");

				//Start Real Game Mode
				this.schedule("moveAction", GameConfig.MOVE_ACTION_TIMER_INTERVAL);
				scoreBoardAction();
				// Swipes are accepted from here on.
				b_gameReadyState = false;
			}
		}
	}
	
	public void scoreBoardAction()
	{
		// The board is put back above the top edge and slides 232 scaled units down over one
		// second; isCheckFinishStateScoreBoardAction waits for its end point.
		m_ScoreBoard.setPosition(275 * Global.scaled_width, Global.window_height + 116 * Global.scaled_height);
		m_scoreBoardAction = CCMoveTo.action(1, CGPoint.make(275 * Global.scaled_width, Global.window_height - 116 * Global.scaled_height));
		m_ScoreBoard.runAction(m_scoreBoardAction);
	}
	
	
	public void loadBackSprite()
	{
		m_Background = CCSprite.sprite("gfx/play/bg_game.png");
		m_Background.setScaleX(Global.scaled_width);
		m_Background.setScaleY(Global.scaled_height);
		// The court image sits 112 scaled units below screen centre, leaving the top strip for the
		// crowd at y 908 scaled.
		m_Background.setPosition(Global.window_width / 2.0f, Global.window_height / 2.0f - 112.0f * Global.scaled_height);
		this.addChild(m_Background, 0);	
	
		///////////////////////////////////////////	crowd 
		m_Crowd = CCSprite.sprite("gfx/play/normal_ani_man00.png");    //normal
		
		m_Crowd.setScaleX(Global.scaled_width);
		m_Crowd.setScaleY(Global.scaled_height);
		m_Crowd.setPosition(Global.window_width / 2.0f, 908.0f * Global.scaled_height);
		this.addChild(m_Crowd, 0);
			
		m_ScoreBoard = CCSprite.sprite("gfx/play/bg_nmb.png");
		m_ScoreBoard.setScaleX(Global.scaled_width);
		m_ScoreBoard.setScaleY(Global.scaled_height);
			
		// Starts off-screen above the top edge; scoreBoardAction brings it down.
		m_ScoreBoard.setPosition(275.0f * Global.scaled_width, Global.window_height + (116.0f ) * Global.scaled_height);
		this.addChild(m_ScoreBoard, 3);
	
			
		m_UserSelected = CCSprite.sprite("gfx/buttons/selected player.png");
		m_UserSelected.setScaleX(Global.scaled_width);
		m_UserSelected.setScaleY(Global.scaled_height);			
		
			// Serve markers are children of the board, at 8 % and 92 % of its width, so they move
			// with it; initBallParam shows the one for whoever serves.
			m_UserSelected.setPosition(0.08f * m_ScoreBoard.getTextureRect().size.width, m_ScoreBoard.getTextureRect().size.height * 0.52f);
			m_ScoreBoard.addChild(m_UserSelected, 2);
			m_UserSelected.setVisible(false);
		
		/////////////////////////////////////////////////////////////////////////////////////////// AUTO
			m_AutoSelected = CCSprite.sprite("gfx/buttons/selected player.png");
			m_AutoSelected.setScaleX(Global.scaled_width);
			m_AutoSelected.setScaleY(Global.scaled_height);			
			
			m_AutoSelected.setPosition(0.92f * m_ScoreBoard.getTextureRect().size.width, m_ScoreBoard.getTextureRect().size.height * 0.52f);
			m_ScoreBoard.addChild(m_AutoSelected, 2);
			m_AutoSelected.setVisible(false);
	}
	
	public void loadOtherSprite()
	{
		m_BallShadow = CCSprite.sprite("gfx/Ball/shadow_ball.png");
		m_BallShadow.setScaleX(Global.scaled_width);
		m_BallShadow.setScaleY(Global.scaled_height);
			
		// The shadow starts off-screen to the left; ballAnimate places it under the ball on every
		// tick.
		m_BallShadow.setPosition(-100.0f * Global.scaled_width, 50.0f * Global.scaled_height);
		this.addChild(m_BallShadow, 1);
			
		m_BallNet = CCSprite.sprite("gfx/play/net_label.png");
		m_BallNet.setScaleX(Global.scaled_width);
		m_BallNet.setScaleY(Global.scaled_height);
			
		m_BallNet.setPosition(Global.window_width / 2.0f, Global.window_height / 2.0f + 30 * Global.scaled_height);
		this.addChild(m_BallNet, 10);	
		m_BallNet.setVisible(false);
			
		m_BallFault = CCSprite.sprite("gfx/play/fault.png");
		m_BallFault.setScaleX(Global.scaled_width);
		m_BallFault.setScaleY(Global.scaled_height);
			
		m_BallFault.setPosition(Global.window_width / 2.0f, Global.window_height / 2.0f + 30 * Global.scaled_height);
		this.addChild(m_BallFault, 10);	
		m_BallFault.setVisible(false);
			
		m_LeftOut = CCSprite.sprite("gfx/play/tip01.png");
		m_LeftOut.setScaleX(Global.scaled_width);
		m_LeftOut.setScaleY(Global.scaled_height);
			
		// Out markers wait off-screen and hidden; ballAnimate moves one beside the ball when it
		// lands outside a court line.
		m_LeftOut.setPosition(-100.0f * Global.scaled_width, 50.0f * Global.scaled_height);		
		this.addChild(m_LeftOut, 10);
		m_LeftOut.setVisible(false);
		
		m_RightOut = CCSprite.sprite("gfx/play/tip02.png");
		m_RightOut.setScaleX(Global.scaled_width);
		m_RightOut.setScaleY(Global.scaled_height);
			
		m_RightOut.setPosition(-100.0f * Global.scaled_width, 50.0f * Global.scaled_height);
		this.addChild(m_RightOut, 10);
		m_RightOut.setVisible(false);

		// Goal lights spread along the crowd strip, at scale 0 until lightAction flashes them.
		m_lightSprite = new CCSprite[GameConfig.LIGHT_SPRITE_COUNT];
		for (int i = 0; i < GameConfig.LIGHT_SPRITE_COUNT; i ++)
		{
			m_lightSprite[i] = CCSprite.sprite("gfx/play/light.png");
			m_lightSprite[i].setScaleX(0);
			m_lightSprite[i].setScaleY(0);
			// Light i sits at the centre of the i-th equal slice of the width: with 10 lights on
			// an 800-wide screen, light 0 is at x 40 and light 9 at x 760.
			m_lightSprite[i].setPosition((i + 0.5f) * Global.window_width / GameConfig.LIGHT_SPRITE_COUNT, 908.0f * Global.scaled_height);
			this.addChild(m_lightSprite[i], 1);
		}
	}

	public void loadButtons()
	{
		CCMenuItemImage pausemenu = CCMenuItemImage.item("gfx/buttons/btn_pause_nml.png", "gfx/buttons/btn_pause_act.png", this, "pauseGame");
		// The pause button uses fixed offsets of 70 and 50 from the top-right corner, not scaled
		// ones.
		pausemenu.setPosition(Global.window_width - 70.0f, Global.window_height - 50.0f);
		pausemenu.setScaleX(Global.scaled_width);
		pausemenu.setScaleY(Global.scaled_height);			
			
		// The menu sits at the origin so item positions read as layer coordinates.
		CCMenu menu = CCMenu.menu(pausemenu);
		menu.setPosition(0,0);
		this.addChild(menu, 1, PAUSEMENU);			

		/////////////////////////////////////////////// Smash button////////////////////////////////////////////////////
			
		m_SmashButton = CCSprite.sprite("gfx/buttons/smash0.png");
		m_SmashButton.setPosition(50.0f * Global.scaled_width, Global.window_height / 2.0f);
		m_SmashButton.setScaleX(1.3f * Global.scaled_width);
		m_SmashButton.setScaleY(1.3f * Global.scaled_height);		
		// Tag SMASHBUTTON lets the opacity helpers find the button.
		this.addChild(m_SmashButton, 2, SMASHBUTTON);		
	}
	
	/**
	 * Dims the play field to alpha 70 of 255 behind a pause or result overlay. The score labels
	 * are created only once the score board has arrived, and are dimmed from then on.
	 */
	public void setOpacityFunc()
	{
		m_Background.setOpacity(70);
		m_Crowd.setOpacity(70);
		m_ScoreBoard.setOpacity(70);
		if (m_UserScoreLabel != null)
		{
			this.m_AutoScoreLabel.setOpacity(70);
			m_UserScoreLabel.setOpacity(70);
		}
		m_TennisTool.setOpacity(70);
		m_AutoTennisTool.setOpacity(70);
		m_UserSelected.setOpacity(70);
		m_AutoSelected.setOpacity(70);
		CCSprite sp = (CCSprite)this.getChildByTag(SMASHBUTTON);
		sp.setOpacity(70);
	}
	
	public void resetOpacityFunc()
	{
		// Undoes setOpacityFunc by giving the same nodes full alpha 255.
		m_Background.setOpacity(255);
		m_Crowd.setOpacity(255);
		m_ScoreBoard.setOpacity(255);
		if (m_UserScoreLabel != null)
		{
			this.m_AutoScoreLabel.setOpacity(255);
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
	 * Stopping moveAction and the countdown freezes the ball and both players. resumeGame
	 * reschedules the one that was running with the same interval.
	 */
	public void pauseGame(Object sender)
	{
		// Both schedules are stopped because a pause may come during the countdown or during the
		// rally.
		this.unschedule("readyGameAction");
		this.unschedule("moveAction");
		setOpacityFunc();
		// Serve markers stay hidden after resuming until initBallParam runs for the next point.
		m_UserSelected.setVisible(false);
		m_AutoSelected.setVisible(false);
		
		CCSprite sp = CCSprite.sprite("gfx/main/pause_bg.png");
		sp.setScaleX(Global.scaled_width);
		sp.setScaleY(Global.scaled_height);
		sp.setPosition(Global.window_width / 2.0f, Global.window_height / 2.0f);	
		// Tags RESUMESPRIE and RESUMEMENU let resumeGame remove the backdrop and the menu.
		this.addChild(sp, 5, RESUMESPRIE);			
			
		CCMenuItemImage resumeBt = CCMenuItemImage.item("gfx/buttons/resume_0.png", "gfx/buttons/resume_1.png", this, "resumeGame");
		resumeBt.setScaleX(Global.scaled_width);
		resumeBt.setScaleY(Global.scaled_height);
		// Resume sits 120 scaled units below centre and main menu 20 above it.
		resumeBt.setPosition(Global.window_width / 2.0f, -50 * Global.scaled_height + Global.window_height / 2.0f - 70 * Global.scaled_height);
			
		
		CCMenuItemImage mainBt = CCMenuItemImage.item("gfx/buttons/main_bt_0.png", "gfx/buttons/main_bt_1.png", this, "goMenu");
		mainBt.setScaleX(Global.scaled_width);
		mainBt.setScaleY(Global.scaled_height);
		mainBt.setPosition(Global.window_width / 2.0f, -50 * Global.scaled_height + Global.window_height / 2.0f + 70 * Global.scaled_height);
			
		CCMenu menu = CCMenu.menu(resumeBt, mainBt);
		menu.setPosition(0,0);
		this.addChild(menu, 11, RESUMEMENU);		
	}
	
	public void resumeGame(Object sender)
	{
		// The countdown goes on if it had not ended. The tick stays stopped behind the round-over
		// popup and the match's result screen.
		if (m_nTime >= -1)
			schedule("readyGameAction", 1.0f);
		else if (!b_RoundOverState && m_nUserTotalLevelScore < 2 && m_nAutoTotalLevelScore < 2)
			schedule("moveAction", GameConfig.MOVE_ACTION_TIMER_INTERVAL);
		// Lifts the dim from setOpacityFunc and removes the pause overlay by its tags.
		resetOpacityFunc();
		CCSprite sp = (CCSprite)this.getChildByTag(RESUMESPRIE);
		removeChild(sp, true);
		CCMenu menu = (CCMenu)this.getChildByTag(RESUMEMENU);
		removeChild(menu, true);
	}
	
	public void goMenu(Object sender)
	{
		CCScene scene = CCScene.node();
		scene.addChild(new MainMenuLayer(), 0);
		// The match is left: a new scene holding only the main menu replaces the running one.
		CCDirector.sharedDirector().replaceScene(scene);
	}
	
	public void removeSprite()
	{
		// Clears every child node and stops the rally tick; the layer's fields keep their values.
		removeAllChildren(true);
		this.unschedule("moveAction");
				
	}
	
	@SuppressLint("DefaultLocale") public void crowdAction()
	{
		m_nCrowdFrame++;
			
		int nFrame = 0;
		if (m_nGloalState == Global.NORMAL_STATE) 
		{
			// The normal crowd alternates two frames and the goal crowd cycles four; a frame
			// counter of 7 gives frame 1 normally and frame 3 in goal state.
			nFrame = m_nCrowdFrame % 2;
		}
		else if (m_nGloalState == Global.GOAL_STATE) 
		{
			nFrame = m_nCrowdFrame % 4;
		}
		
		
		String fileName = null;
		if (m_nGloalState == Global.NORMAL_STATE)
			fileName = String.format("gfx/play/normal_ani_man0%d.png", nFrame);
		else if (m_nGloalState == Global.GOAL_STATE)
			fileName = String.format("gfx/play/cry_ani_man0%d.png", nFrame);
		
		// The shared texture cache loads each frame file once and hands back the same texture on
		// later calls.
		CCTexture2D tmpTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
		
		m_Crowd.setTexture(tmpTexture);
	}
	
	/// MoveAction -----------------------------------------------------------------------------------------------------------------------------------
	public void moveAction(float st)
	{
		// One rally tick: crowd frame every fifth tick, goal bookkeeping, a one-time board setup,
		// then the ball and then the players, so the hit tests in playerAnimate see the ball where
		// ballAnimate just put it.
		m_nMoveTimeCount++;
			
		if (m_nMoveTimeCount % 5 == 0)	
		{
			// Swipes are refused until the fifth tick of each game, because ccTouchesBegan only
			// starts a swipe while b_gameReadyState is false.
			b_gameReadyState = false;	
					
			crowdAction();
		}
			
		if (b_Goal)
		{
			m_nGloalState = Global.GOAL_STATE;
							
			m_nGoalTime ++;
				
			// Lights flash only for points the user won, which m_bUpFlag marks.
			if (m_sMyInfo.m_bUpFlag)
			{
				lightAction();
			}						
		}
			
		// Once the goal effect has lasted LIGHT_DELAY_TIME ticks, the crowd returns to its normal
		// frames.
		if (m_nGoalTime > GameConfig.LIGHT_DELAY_TIME)
		{
			m_nGoalTime = 0;		
			m_nGloalState = Global.NORMAL_STATE;
			b_Goal = false;
		}			
			
			
		// Runs once, when the board reaches its resting place; clearing b_ScoreBoardState keeps it
		// from repeating.
		if (isCheckFinishStateScoreBoardAction() && b_ScoreBoardState)
		{
			b_ScoreBoardState = false;
			setLevelInScoreBoard();
		}
			
		ballAnimate();
			
		playerAnimate();				
	}
	
	// flash five random light sprites for the goal effect
	public void lightAction()
	{
		// Draws five different light indices by rejection: a repeated draw is thrown away and
		// drawn again. LIGHT_SPRITE_COUNT must be at least 5, or the loop never finishes.
		int nCount = 0;
		int[] indexs = new int[5];
			
		while (nCount < 5)
		{
			boolean bExist = false;
			Random rand = new Random();
			int rd = rand.nextInt(GameConfig.LIGHT_SPRITE_COUNT);
			for (int i = 0; i < nCount; i ++)
			{
				if (indexs[i] == rd)
				{
					bExist = true;
					break;
				}
			}
			
			if (bExist == false) 
			{
				indexs[nCount] = rd;
				nCount++;
			}
		}
		
		for (int k = 0; k < nCount; k ++)
		{
			int idx = indexs[k];
			
			// Each chosen light grows to 3 × scaled_width and shrinks back to 0, each step lasting
			// 0.04 × scaled_width seconds; moveAction calls this every tick of a user goal, so new
			// flashes keep starting.
			CCScaleTo scaleAct1 = CCScaleTo.action(0.04f * Global.scaled_width, 1.5f * Global.scaled_width * 2.0f);
			CCScaleTo scaleAct2 = CCScaleTo.action(0.04f * Global.scaled_width, 0);	
			
			CCSequence act = CCSequence.actions(scaleAct1, scaleAct2, null);
			m_lightSprite[idx].runAction(act);
		}		
	}
	
	public void setLevelInScoreBoard()
	{
		// Skipped once a round-over popup has been shown; otherwise it runs once, when the board
		// first arrives, and builds its labels.
		if (b_GameHistoryState);
		else
		{
			// Moves the game count from 0 to 1, so the label reads set 1, game 1 as "1-1".
			m_nGameLevel ++;		
				
			String str = String.format("%d-%d", m_nTotalLevelNum, m_nGameLevel);

			CCLabel level = CCLabel.makeLabel(str, "Marker Felt", 50.0f * Global.scaled_width);			
			level.setColor(new ccColor3B(64, 0, 0));
			level.setPosition(275.0f * Global.scaled_width, Global.window_height - 120.0f * Global.scaled_height);
			this.addChild(level, 4, LEVEL_LABEL);
			
			// Point labels sit 70 scaled units either side of the board's centre x of 275: user at
			// 205 on the left, computer at 345 on the right.
			m_AutoScoreLabel = CCLabel.makeLabel("aa", "Marker Felt", 50.0f * Global.scaled_width);
			m_AutoScoreLabel.setPosition(345.0f * Global.scaled_width, Global.window_height - 160.0f * Global.scaled_height);
			this.addChild(m_AutoScoreLabel, 400);
				
			m_UserScoreLabel = CCLabel.makeLabel("aa", "Marker Felt", 50.0f * Global.scaled_width);
			m_UserScoreLabel.setPosition(205.0f * Global.scaled_width, Global.window_height - 160.0f * Global.scaled_height);
			this.addChild(m_UserScoreLabel, 400);

			// The placeholder text is replaced at once with the current points.
			m_AutoScoreLabel.setString(String.valueOf(m_nAutoScore));
			m_UserScoreLabel.setString(String.valueOf(m_nUserScore));
				
				
			str = "miss";
			m_AutoMiss = CCLabel.makeLabel(str, "Marker Felt", 50.0f * Global.scaled_width);
			m_AutoMiss.setPosition(425.0f * Global.scaled_width, Global.window_height - (160.0f ) * Global.scaled_height);
			
			m_AutoMiss.setColor(new ccColor3B(255, 0, 0));	
			this.addChild(m_AutoMiss, 4);
			// Miss labels start hidden; ballAnimate shows one when a point closes without being
			// scored and hides both when a point is scored.
			m_AutoMiss.setVisible(false);
				
			str = "miss";
			m_UserMiss = CCLabel.makeLabel(str, "Marker Felt", 50.0f * Global.scaled_width);
			m_UserMiss.setPosition(125.0f * Global.scaled_width, Global.window_height - (160.0f) * Global.scaled_height);
			m_UserMiss.setColor(new ccColor3B(255, 0, 0));				
			this.addChild(m_UserMiss, 4);
			m_UserMiss.setVisible(false);
				
			// At scale 1, set column i sits at x 290 + 30·i; the computer's row is 60 and the
			// user's 30 scaled units below the top edge.
			for (int i = 0; i < GameConfig.ROUND_COUNT; i++)
			{
				m_AutoLevelScoreLabels[i] = CCLabel.makeLabel(" ", "Marker Felt", 30.0f * Global.scaled_width);
				m_AutoLevelScoreLabels[i].setPosition(i * 30 * Global.scaled_height + 290.0f * Global.scaled_width, Global.window_height - (60.0f) * Global.scaled_height);
				m_AutoLevelScoreLabels[i].setColor(new ccColor3B(255, 0, 0));				
				this.addChild(m_AutoLevelScoreLabels[i], 4);
				
				m_UserLevelScoreLabels[i] = CCLabel.makeLabel(" ", "Marker Felt", 30.0f * Global.scaled_width);
				m_UserLevelScoreLabels[i].setPosition(i * 30 * Global.scaled_height + 290.0f * Global.scaled_width, Global.window_height - (30.0f) * Global.scaled_height);
				m_UserLevelScoreLabels[i].setColor(new ccColor3B(255, 0, 0));				
				this.addChild(m_UserLevelScoreLabels[i], 4);				
			}
				
			// Only the first set's column starts as 0; later columns stay blank until scoreView
			// fills them.
			m_UserLevelScoreLabels[0].setString("0");
			m_AutoLevelScoreLabels[0].setString("0");
		}		
	}
		
	public boolean isCheckFinishStateScoreBoardAction()
	{
		boolean flag = false;
			
		// True only when the board's y equals the slide's target, the same expression
		// scoreBoardAction moves it to.
		if (m_ScoreBoard.getPosition().y == Global.window_height - (116.0f) * Global.scaled_height)
			flag = true;
			
		return flag;
	}
	
	
	public void ballAnimate()
	{
		// Steps the ball one tick while it is moving and judges what its contact with net or
		// ground means for the point; the sprite placement at the end runs on every tick, also
		// while the ball waits still for a serve.
		if (m_sBallInfo.m_bBallIsMoving)
		{
			// The ball's spin frames advance until its fourth bounce, then stay on the last one.
			if (m_sBallInfo.m_nBallFallNum < 4)
				animationBallTexture(1);
				
			// Past the far baseline, outside a serve, X and Y speed halve on every tick, so a long
			// ball soon stalls there.
			if (m_sBallInfo.m_rBallPosY > GameConfig.ARENA_TOP_POS_Y && m_sBallInfo.m_bServeState == false)
			{
				m_sBallInfo.m_rBallSpeedX *= 0.5;
				m_sBallInfo.m_rBallSpeedY *= 0.5;
			}
				
			// The flight timer counts ticks since the last launch or bounce; the height formula
			// below uses it as t.
			m_sBallInfo.m_rFlyingTimerCount += 1.0;
				
			m_sBallInfo.m_rBallPosX = m_sBallInfo.m_rBallPosX + m_sBallInfo.m_rBallSpeedX;
			// Y moves at two thirds of its speed, the same 1.5 divisor updateBallParam uses when
			// it predicts where the computer must stand.
			m_sBallInfo.m_rBallPosY = m_sBallInfo.m_rBallPosY + m_sBallInfo.m_rBallSpeedY / 1.5f;
				
			// Before the first bounce the height is z0 + vz·t − g·t²/2 from the launch height;
			// after a bounce it starts again from 0. Example: vz 12, g 1.5 and t 4 give 48 − 12 =
			// 36 above z0.
			if (m_sBallInfo.m_nBallFallNum == 0)
				m_sBallInfo.m_rBallPosZ = m_sBallInfo.m_rBallInitZ + m_sBallInfo.m_rBallSpeedZ * m_sBallInfo.m_rFlyingTimerCount - 0.5f * m_rGravityCoe * (float)Math.pow(m_sBallInfo.m_rFlyingTimerCount, 2);
			else m_sBallInfo.m_rBallPosZ = m_sBallInfo.m_rBallSpeedZ * m_sBallInfo.m_rFlyingTimerCount - 0.5f * m_rGravityCoe * (float)Math.pow(m_sBallInfo.m_rFlyingTimerCount, 2);
			// for hit ability check	//	for enemy AI
			if (m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE && m_sBallInfo.m_rBallInitSpeed > 2.0f && b_HitAbleFlag && m_sBallInfo.m_nBallFallNum < 2)
			{	
				// Once a launched ball faster than 2 crosses into the computer's half before its
				// second bounce, the computer starts a swing; while b_HitAbleFlag lasts, its
				// direction is drawn again every tick as −1, 0 or 1.
				m_sEnemyInfo.m_playerState = Global.PLAYER_HIT;		// enemy hit
				Random ran = new Random();
				m_sEnemyInfo.m_nHitDirect = (ran.nextInt(3) - 1);
			}
				
			// Net check: the ball is within half the net height of the middle line, between x 180
			// and 590 scaled, and lower than the net. The visible net label keeps it from firing
			// twice in one rally, and it does not fire after a fault.
			if (m_sBallInfo.m_rBallPosY < GameConfig.MIDDLE_LINE + GameConfig.NET_HIGH / 2.0f && 
					m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE - GameConfig.NET_HIGH / 2.0f && 	
						m_sBallInfo.m_rBallPosX > 180 * Global.scaled_width && 	// for net
							m_sBallInfo.m_rBallPosX < 590 * Global.scaled_width&&
				m_sBallInfo.m_rBallPosZ < GameConfig.NET_HIGH && m_BallNet.getVisible() == false && b_FaultFlag == false)
			{						
				m_BallNet.setVisible(true);
				m_sBallInfo.m_rBallPosY = GameConfig.MIDDLE_LINE;
					
				// A ball going up-court was the user's shot; the user loses the point if it had
				// bounced more than once, or had not bounced with the user's serve count above 1.
				// A ball going down-court gives the user the point under the mirrored rule.
				if (m_sBallInfo.m_rBallSpeedY > 0)
				{
					if (((m_sBallInfo.m_nBallFallNum == 0) && m_sMyInfo.m_nServeNum > 1) || m_sBallInfo.m_nBallFallNum > 1)
					{
						m_sMyInfo.m_bWinFlag = false;
						m_sMyInfo.m_bUpFlag = false;
						m_sEnemyInfo.m_bWinFlag = true;
					}	// we hit the ball in the 2th time in one serve
				}
				else 
				{
					if (((m_sBallInfo.m_nBallFallNum == 0) && m_sEnemyInfo.m_nServeNum > 1) || m_sBallInfo.m_nBallFallNum > 1)
					{
						m_sMyInfo.m_bWinFlag = true;
						m_sMyInfo.m_bUpFlag = true;
						m_sEnemyInfo.m_bWinFlag = false;
					}
				}
				// Both ground speeds flip, so the ball falls back toward the hitter's side from
				// the middle line.
				m_sBallInfo.m_rBallSpeedX *= -1.0f;
				m_sBallInfo.m_rBallSpeedY *= -1.0f;				
			}
			
			// Ground contact: a height below 0.1 counts as a bounce. The flight timer restarts so
			// the next arc rises from the ground, and the computer can no longer start a swing at
			// this ball.
			if (m_sBallInfo.m_rBallPosZ < 0.1)
			{				
				b_HitAbleFlag = false;
				m_sBallInfo.m_rFlyingTimerCount = 0;		
				m_sBallInfo.m_nBallFallNum ++;
					
				if (m_sBallInfo.m_nBallFallNum < 3)
				{		
					// The first two bounces keep 70 % of X speed; when the computer is mid-swing
					// and not marked winner the ball keeps 30 % of Y and 90 % of Z speed,
					// otherwise Y gains 20 % and Z keeps 70 %. Later bounces cut speeds to 30 %,
					// 30 % and 20 %, so the ball soon stays on the ground.
					if ((m_sMyInfo.m_bWinFlag == false && m_sBallInfo.m_bBallIsMoving == false) || m_sEnemyInfo.m_playerState == Global.PLAYER_HIT && m_sEnemyInfo.m_bWinFlag == false)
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
				// On the second bounce the user's win flag is set; point scoring later reads
				// m_bUpFlag and the computer's flag, while the miss labels read this one.
				if (m_sBallInfo.m_nBallFallNum == 2) m_sMyInfo.m_bWinFlag = true;
				if (m_sBallInfo.m_nBallFallNum == 1)
				{		
					// The first bounce decides most outcomes: both serve counts rise here, then
					// the serve box, fault, net and in/out rules below are applied.
					m_sMyInfo.m_nServeNum ++; m_sEnemyInfo.m_nServeNum ++;
						
					// check if we win in this serve
					if (m_sBallInfo.m_bServeState)
					{
						// The user's win flag, set from the game number by initPlayerParam, picks
						// which side's serve is judged. The serve must land in the diagonally
						// opposite service box: for a server on the left half, past the middle
						// line, short of TOP_SERVICE_COURT_BOTTOM, right of centre and inside the
						// right sideline.
						if (m_sMyInfo.m_bWinFlag)
						{
							// The sideline at the ball's depth is interpolated between its bottom
							// and top x: with bottom 700, top 600 and the ball halfway up the
							// court, the right line is at 700 − 100·0.5 = 650.
							if (m_sMyInfo.m_rPlayerPosX < Global.window_width / 2)
							{
								if (m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE && m_sBallInfo.m_rBallPosY < GameConfig.TOP_SERVICE_COURT_BOTTOM &&
										m_sBallInfo.m_rBallPosX > Global.window_width / 2 && m_sBallInfo.m_rBallPosX < GameConfig.ARENA_BOTTOM_POS_RIGHT_X - 
											(GameConfig.ARENA_BOTTOM_POS_RIGHT_X - GameConfig.ARENA_TOP_POS_RIGHT_X) * 
											(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))	// for hit outside or outides of Court check , important!
								{						
									m_sMyInfo.m_bWinFlag = true;
									// check for GLOW effect
									m_sMyInfo.m_bUpFlag = true;
									m_sEnemyInfo.m_bWinFlag = false; 
									b_Goal = true;
									m_nGoalTime = 0;	    
										
								}
								else b_FaultFlag = true;
							}
							else
							{
								if (m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE && m_sBallInfo.m_rBallPosY < GameConfig.TOP_SERVICE_COURT_BOTTOM &&
										m_sBallInfo.m_rBallPosX < Global.window_width / 2 && m_sBallInfo.m_rBallPosX > GameConfig.ARENA_BOTTOM_POS_LEFT_X + 
											(GameConfig.ARENA_TOP_POS_LEFT_X - GameConfig.ARENA_BOTTOM_POS_LEFT_X) * 
											(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))	// for hit outside or outides of Court check , important!
								{						
									m_sMyInfo.m_bWinFlag = true;
									// check for GLOW effect
									m_sMyInfo.m_bUpFlag = true;
									m_sEnemyInfo.m_bWinFlag = false; 
									b_Goal = true;
									m_nGoalTime = 0;			
								}
								else b_FaultFlag = true;
							}
						}
						else 
						{
							// A computer serve must reach the user's service box in the same way:
							// between BOTTOM_SERVICE_COURT_TOP and the middle line, on the half
							// opposite the server.
							if (m_sEnemyInfo.m_rPlayerPosX < Global.window_width / 2)
							{
								if (m_sBallInfo.m_rBallPosY < GameConfig.MIDDLE_LINE && m_sBallInfo.m_rBallPosY > GameConfig.BOTTOM_SERVICE_COURT_TOP &&
										m_sBallInfo.m_rBallPosX > Global.window_width / 2 && m_sBallInfo.m_rBallPosX < GameConfig.ARENA_BOTTOM_POS_RIGHT_X - 
											(GameConfig.ARENA_BOTTOM_POS_RIGHT_X - GameConfig.ARENA_TOP_POS_RIGHT_X) * 
											(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))	// for hit outside or outides of Court check , important!
								{						
									m_sMyInfo.m_bWinFlag = false;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = true; 
									b_Goal = true;
									m_nGoalTime = 0;		
								}
								else b_FaultFlag = true;
							}							
							else
							{
								if (m_sBallInfo.m_rBallPosY < GameConfig.MIDDLE_LINE && m_sBallInfo.m_rBallPosY > GameConfig.BOTTOM_SERVICE_COURT_TOP &&
										m_sBallInfo.m_rBallPosX < Global.window_width / 2 && m_sBallInfo.m_rBallPosX > GameConfig.ARENA_BOTTOM_POS_LEFT_X + 
											(GameConfig.ARENA_TOP_POS_LEFT_X - GameConfig.ARENA_BOTTOM_POS_LEFT_X) * 
											(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))	// for hit outside or outides of Court check , important!
								{						
									m_sMyInfo.m_bWinFlag = false;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = true;	
									b_Goal = true;
									m_nGoalTime = 0;		
								}
								
								else b_FaultFlag = true;
							}
						}
					}
						
					// A fault. When the computer hit it, a serve count below 2 after this bounce
					// is a first fault and the point is replayed with no winner; otherwise the
					// user wins it. When the user hit it, a first fault scores nothing and a later
					// one gives the point to the computer.
					if (b_FaultFlag)
					{
						if (m_sEnemyInfo.m_playerState == Global.PLAYER_HIT && m_sMyInfo.m_bWinFlag == false)
						{
							if (m_sEnemyInfo.m_nServeNum < 2)
							{
								m_sMyInfo.m_bWinFlag = false;
								m_sMyInfo.m_bUpFlag = false;
								m_sEnemyInfo.m_bWinFlag = false;
									
								// The fault label shows only when no net or out label already
								// explains the stop.
								if (m_BallNet.getVisible() == false &&
										m_LeftOut.getVisible() == false && m_RightOut.getVisible() == false)
									m_BallFault.setVisible(true);
							}
							else 
							{
								m_sMyInfo.m_bWinFlag = true;
								m_sMyInfo.m_bUpFlag = true;
								m_sEnemyInfo.m_bWinFlag = false;
									
								if (m_BallNet.getVisible() == false)
									m_BallNet.setVisible(true);
							}
						}
						else if (m_sMyInfo.m_playerState == Global.PLAYER_MOVE) 
						{
							if ( m_sMyInfo.m_nServeNum < 2)
							{
								m_sMyInfo.m_bWinFlag = true;
								m_sMyInfo.m_bUpFlag = false;
								m_sEnemyInfo.m_bWinFlag = false;
									
								if (m_BallNet.getVisible() == false &&
									m_LeftOut.getVisible() == false && m_RightOut.getVisible() == false)										
									m_BallFault.setVisible(true);
							}
							else 
							{
								m_sMyInfo.m_bWinFlag = false;
								m_sMyInfo.m_bUpFlag = false;
								m_sEnemyInfo.m_bWinFlag = true;
									
								if (m_BallNet.getVisible() == false &&
									m_LeftOut.getVisible() == false && m_RightOut.getVisible() == false)
									m_BallFault.setVisible(true);
							}
						}						
					}
					else 
					{
						// No fault: a net ball brings the goal effect if the net check already
						// made the user winner, and gives the point to the computer if the user's
						// serve count is above 1.
						if (m_BallNet.getVisible()) 
						{
							if (m_sMyInfo.m_bWinFlag)
							{
								b_Goal = true;	m_nGoalTime = 0;	m_sMyInfo.m_bUpFlag = true;
							}
							else if (m_sMyInfo.m_nServeNum > 1) m_sEnemyInfo.m_bWinFlag = true; 
						}	// we hit the ball in the 2th time in one serve
						else if (m_sBallInfo.m_bServeState == false && m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE && m_sBallInfo.m_rBallPosY < GameConfig.ARENA_TOP_POS_Y &&
							m_sBallInfo.m_rBallPosX > GameConfig.ARENA_BOTTOM_POS_LEFT_X + (GameConfig.ARENA_TOP_POS_LEFT_X - GameConfig.ARENA_BOTTOM_POS_LEFT_X) * 
							(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y) &&
							m_sBallInfo.m_rBallPosX < GameConfig.ARENA_BOTTOM_POS_RIGHT_X - (GameConfig.ARENA_BOTTOM_POS_RIGHT_X - GameConfig.ARENA_TOP_POS_RIGHT_X) * 
							(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y)) 
						{
							// Reached when a rally ball lands past the middle line, inside both
							// sidelines and short of the far baseline, that is in the computer's
							// court, so the user wins the point.
							m_sMyInfo.m_bWinFlag = true;
							m_sMyInfo.m_bUpFlag = true;
							m_sEnemyInfo.m_bWinFlag = false;
							b_Goal = true;
							m_nGoalTime = 0;		
	               		}
					    else if (m_sBallInfo.m_bServeState == false && m_sBallInfo.m_rBallSpeedY < 0.1 && m_sBallInfo.m_rBallPosY < GameConfig.MIDDLE_LINE && (m_sBallInfo.m_rBallPosY < GameConfig.ARENA_BOTTOM_POS_Y || m_sBallInfo.m_rBallPosX < Global.window_width / 2 - (290.0f * Global.scaled_width) * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))
						   || m_sBallInfo.m_rBallPosX > Global.window_width / 2 + (290.0f * Global.scaled_width) * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y)))) 
					    {
						    // Reached when a rally ball going down-court lands on the user's half
						    // behind the baseline or wider than the sideline. The half width is
						    // 290 scaled units times the depth factor: 290 at the baseline, and
						    // 217.5 halfway up when FINAL_IMAGE_SIZE is 0.5.
						    m_sMyInfo.m_bWinFlag = true;
						    m_sMyInfo.m_bUpFlag = true;
						    m_sEnemyInfo.m_bWinFlag = false;
						    b_Goal = true;
						    m_nGoalTime = 0;
	                    }
					    else if (m_sBallInfo.m_bServeState == false && m_sBallInfo.m_rBallSpeedY < 0.1 && m_sBallInfo.m_rBallPosY > GameConfig.MIDDLE_LINE && (m_sBallInfo.m_rBallPosX < Global.window_width / 2 - (290.0f * Global.scaled_width) * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))
							  || m_sBallInfo.m_rBallPosX > Global.window_width / 2 + (290.0f * Global.scaled_width) * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))))
					     {
						     // The same out-wide test for a ball landing on the computer's half
						     // while moving down-court also gives the point to the user.
						     m_sMyInfo.m_bWinFlag = true;
						     m_sMyInfo.m_bUpFlag = true;
						     m_sEnemyInfo.m_bWinFlag = false;
						     b_Goal = true;
						     m_nGoalTime = 0;	
	                     }
	                    else if (m_sMyInfo.m_bUpFlag == false)
	                    {
					    	 // Left-over cases: with the user's racket idle and the user flagged,
					    	 // a serve count above 1 gives the point to the computer and a lower
					    	 // count leaves it open; with the user not flagged, a computer count
					    	 // below 2 after a fault leaves it open, and anything else goes to the
					    	 // computer.
					    	 if (m_sMyInfo.m_nServeNum > 1 && m_sMyInfo.m_playerState == Global.PLAYER_MOVE && m_sMyInfo.m_bWinFlag)
							 {
								 m_sMyInfo.m_bWinFlag = false;	
								 m_sMyInfo.m_bUpFlag = false;
								 m_sEnemyInfo.m_bWinFlag = true;
							 }
					      	 else if (m_sMyInfo.m_playerState == Global.PLAYER_MOVE && m_sMyInfo.m_bWinFlag)
							 {
								 m_sMyInfo.m_bWinFlag = true;	
								 m_sMyInfo.m_bUpFlag = false;
							 	 m_sEnemyInfo.m_bWinFlag = false;
							 }
					     	 else if (m_sMyInfo.m_bWinFlag == false && m_sEnemyInfo.m_nServeNum < 2 && b_FaultFlag)
						 	 {
								 m_sMyInfo.m_bWinFlag = false;	
								 m_sMyInfo.m_bUpFlag = false;
								 m_sEnemyInfo.m_bWinFlag = false;
						 	 }
							 else if (m_sMyInfo.m_bWinFlag == false)
							 {
								 m_sMyInfo.m_bWinFlag = false;
								 m_sMyInfo.m_bUpFlag = false;
							 	 m_sEnemyInfo.m_bWinFlag = true;

                         	 }
	                     }
					}
                    // Unless the net label is up, an out marker is placed beside the landing
                    // point: the left one for a ball left of the left line or past either
                    // baseline, the right one for a ball right of the right line; a shown fault
                    // label keeps them hidden.
                    if (m_BallNet.getVisible() == false)
                    {
                   	 if (m_sBallInfo.m_rBallPosX < GameConfig.ARENA_BOTTOM_POS_LEFT_X + (GameConfig.ARENA_TOP_POS_LEFT_X - GameConfig.ARENA_BOTTOM_POS_LEFT_X) * 
                            (m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y)
                            || m_sBallInfo.m_rBallPosY > GameConfig.ARENA_TOP_POS_Y || m_sBallInfo.m_rBallPosY < GameConfig.ARENA_BOTTOM_POS_Y)	// checking for outside or LEFT bottom outside
                       	{
                       		if (m_BallFault.getVisible() == false) m_LeftOut.setVisible(true);	
                           	m_LeftOut.setPosition(m_sBallInfo.m_rBallPosX - 20 * Global.scaled_width, m_sBallInfo.m_rBallPosY + 10 * Global.scaled_height);	
                           	m_LeftOut.setScaleX(Global.scaled_width);	m_LeftOut.setScaleY(Global.scaled_height);
                        }	
                   	else if (m_sBallInfo.m_rBallPosX > GameConfig.ARENA_BOTTOM_POS_RIGHT_X - (GameConfig.ARENA_BOTTOM_POS_RIGHT_X - GameConfig.ARENA_TOP_POS_RIGHT_X) * 
                               	(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y))
                    	{
                       	if (m_BallFault.getVisible() == false) m_RightOut.setVisible(true);	
                           m_RightOut.setPosition(m_sBallInfo.m_rBallPosX + 20 * Global.scaled_width, m_sBallInfo.m_rBallPosY + 10 * Global.scaled_height);	
                           m_RightOut.setScaleX(Global.scaled_width);	m_RightOut.setScaleY(Global.scaled_height);
                       }
                   }					
                   // After the first bounce the ball is no longer a serve, so later bounces follow
                   // the rally rules.
                   m_sBallInfo.m_bServeState = false;
            	}
				// After the seventh bounce the ball counts as settled; ticks with it on the ground
				// are counted, and on the twentieth the point is scored and the next one set up.
				if (m_sBallInfo.m_nBallFallNum > 6)
	            {
	       			m_nLastDelayCount++;

	            	if (m_nLastDelayCount > 19.9)
	            	{
	            		// Miss labels show first: the user's when only the user's win flag stands
	            		// without a point, the computer's when no flag stands; a scored point
	            		// hides both again.
	            		if (m_sMyInfo.m_bUpFlag == false && m_sMyInfo.m_bWinFlag &&  m_sEnemyInfo.m_bWinFlag == false)
	                 		m_UserMiss.setVisible(true);
	                 	else if (m_sMyInfo.m_bUpFlag == false && m_sMyInfo.m_bWinFlag == false &&  m_sEnemyInfo.m_bWinFlag == false)
	                 		m_AutoMiss.setVisible(true);

	               		if (m_sMyInfo.m_bUpFlag)
	               		{
	                 		m_AutoMiss.setVisible(false);
							m_UserMiss.setVisible(false);
							
	               			// Points go 0, 15, 30, 40, then up by 7: from 0 or 15 add 15, below 40
	               			// add 10, otherwise add 7. So 40–40 is deuce, 47–40 is advantage, and
	               			// a game needs a lead of more than 7. Each scored point also switches
	               			// the serving side of the court.
	               			if (m_nUserScore == 0 || m_nUserScore == 15 ) m_nUserScore += 15;
							else if (m_nUserScore < 40) m_nUserScore += 10;
							else m_nUserScore += 7;
							m_nServeDirect ++;
	               		}
	            		else if (m_sEnemyInfo.m_bWinFlag)
	            		{
	            			m_AutoMiss.setVisible(false);
							m_UserMiss.setVisible(false);
							
	             			if (m_nAutoScore == 0 || m_nAutoScore == 15 ) m_nAutoScore += 15;
							else if (m_nAutoScore < 40) m_nAutoScore += 10;
							else m_nAutoScore += 7;
							m_nServeDirect ++;
	             		}	            		

	             		// A game ends when one side is past 40 and the other below 40, or both are
	             		// at 40 or more and one leads by more than 7. Example: 47–30 ends it,
	             		// 47–40 does not, 54–40 does.
	             		if ((m_nAutoScore > 40 && m_nUserScore < 40) || (m_nAutoScore < 40 && m_nUserScore > 40) || (m_nAutoScore > 39 && m_nUserScore > 39 && Math.abs(m_nAutoScore - m_nUserScore) > 7))
	            		{                				 
							// The side with more points takes the game; the points cannot be equal
							// here, since every ending condition needs a gap.
							if (m_nAutoScore - m_nUserScore > 0) 
								m_nAutoLevelScore ++;
							else m_nUserLevelScore ++;

	             			// A set is won with the sixth game. scoreView fills the set's own
	             			// column before the set number advances and the set counts are credited.
	             			if (m_nAutoLevelScore > 5) // Finish 1 Level
	             			{
	             				scoreView();
	             				m_nTotalLevelNum ++;						
	             				m_nAutoTotalLevelScore ++;	                				
	                    
	                			m_UserSelected.setVisible(false);
	                			m_AutoSelected.setVisible(false);

	             				// Two sets win the match and open the result screen; after one set
	             				// the round-over popup waits for a touch, and the set's game
	             				// counts are stored and then reset.
	             				if (m_nAutoTotalLevelScore > 1) {		
	             					gameCompleteState();
								}
	             				else	// Play 1 Rounds match mode
	             				{				
									setRoundOverState();
	             					updateScoreInfo();
	                   				m_nUserLevelScore = 0;	        
	                   				m_nAutoLevelScore = 0;
								}	
	             				// Game numbering restarts with the set; the next touch makes it 1,
	             				// so the user serves the set's first game.
	             				m_nGameLevel = 0;                					
	             			}
	             			else if (m_nUserLevelScore > 5)
	             			{
	             				scoreView();
	             				m_nTotalLevelNum ++; 
	                			m_nUserTotalLevelScore ++; 

								m_UserSelected.setVisible(false);
								m_AutoSelected.setVisible(false);					
							
	             				if (m_nUserTotalLevelScore > 1) {
	             					gameCompleteState();	             					
								}
	             				else	// Play 1 Rounds match mode
	             				{				
	             					setRoundOverState();
	             					updateScoreInfo();
	                   				m_nUserLevelScore = 0;	
	                   				m_nAutoLevelScore = 0;
								}	
	             				m_nGameLevel = 0;	
							}
	             			else 
							{									 					
			           			// A game ended inside a set: update its set column and wait on the
			           			// popup for the next touch.
			           			scoreView();
			           			setRoundOverState();
							}																																				 				
	             		}
						
	            		// Every marker from the finished point is cleared before the next serve.
	            		m_LeftOut.setVisible(false);
						m_RightOut.setVisible(false);
						m_BallFault.setVisible(false);
						m_BallNet.setVisible(false);
					          
						// Below 45, real point values are shown. At deuce and beyond, "A" marks
						// the side that is ahead, and a level score shows deuce, 40/40.
						if (m_nAutoScore < 45 && m_nUserScore < 45)
						{
							m_AutoScoreLabel.setString(String.valueOf(m_nAutoScore));
							m_UserScoreLabel.setString(String.valueOf(m_nUserScore));
						}
						else if (m_nAutoScore > 39 && m_nUserScore > 39)
						{
				         	if (m_nAutoScore > m_nUserScore) 
				         	{
				         		m_AutoScoreLabel.setString("A");
				             	m_UserScoreLabel.setString("");
				         	}
				         	else if (m_nAutoScore == m_nUserScore) 
				         	{
				         		m_AutoScoreLabel.setString("40");
				                m_UserScoreLabel.setString("40");
				         	}
				         	else if (Math.abs(m_nAutoScore - m_nUserScore) < 10) 
				         	{
				         		m_AutoScoreLabel.setString("");
				                m_UserScoreLabel.setString("A");
				         	}
						}					          	
						// Initializing Player positions and speeds 
						initPlayerParam();		
						//Initializing Ball positions and speeds   
						initBallParam();
					}
				}
			}
		}
		
		// Depth factor for the ball: 1 at the near baseline, FINAL_BALL_SIZE at the far one,
		// linear between. With FINAL_BALL_SIZE 0.6, halfway up it is 1 − 0.4·0.5 = 0.8.
		m_sBallInfo.m_rBallSizeRate = 1.0f - (1.0f - GameConfig.FINAL_BALL_SIZE) * (m_sBallInfo.m_rBallPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y);
		// Height is drawn as an upward screen offset shrunk by the depth factor and divided by
		// 1.3; the shadow stays on the ground point, so the gap between them shows the height.
		m_BallSprite.setPosition(m_sBallInfo.m_rBallPosX, m_sBallInfo.m_rBallPosY + m_sBallInfo.m_rBallPosZ * m_sBallInfo.m_rBallSizeRate / 1.3f);
		m_BallSprite.setScaleX(m_sBallInfo.m_rBallSizeRate * Global.scaled_width);
		m_BallSprite.setScaleY(m_sBallInfo.m_rBallSizeRate * Global.scaled_height / 1.2f);
		m_BallShadow.setPosition(m_sBallInfo.m_rBallPosX, m_sBallInfo.m_rBallPosY);
		m_BallShadow.setScaleX(m_sBallInfo.m_rBallSizeRate * Global.scaled_width);
		m_BallShadow.setScaleY(m_sBallInfo.m_rBallSizeRate * Global.scaled_height);
	}
	
	public void scoreView()
	{
		// Writes the current set's game counts into its column, set 1 into column 0 up to set 3
		// into column 2; later sets change no label. Callers run it before m_nTotalLevelNum
		// advances.
		switch (m_nTotalLevelNum)
     	{
	     	case 1 :      		
	     		m_AutoLevelScoreLabels[0].setString(String.valueOf(m_nAutoLevelScore)); 	
	     		m_UserLevelScoreLabels[0].setString(String.valueOf(m_nUserLevelScore));
	     		break;
	     	case 2 : 
	     		m_AutoLevelScoreLabels[1].setString(String.valueOf(m_nAutoLevelScore)); 	
	     		m_UserLevelScoreLabels[1].setString(String.valueOf(m_nUserLevelScore));
	     		break;
	     	case 3 :       		
	     		m_AutoLevelScoreLabels[2].setString(String.valueOf(m_nAutoLevelScore)); 	
	     		m_UserLevelScoreLabels[2].setString(String.valueOf(m_nUserLevelScore));
	     		break;
	     	default :
	     		break;
     	}
	}
	
	public void setGameResult()
	{		
		String str;
		
		// More sets for the computer is a loss; anything else, a tie included, counts as a win.
		if (m_nAutoTotalLevelScore > m_nUserTotalLevelScore)
		{
			m_nGameResult = Global.LOSE_STATE;
		}
		else
			m_nGameResult = Global.WIN_STATE;
		
		// Sets won are shown as user : computer in green at x 120, 170 and 220 scaled near the
		// bottom.
		str = String.valueOf(m_nUserTotalLevelScore);
		CCLabel usLabel = CCLabel.makeLabel(str, "Marker Felt", 60.0f * Global.scaled_width);
		usLabel.setPosition(120 * Global.scaled_width, 150.0f * Global.scaled_height);
		usLabel.setColor(new ccColor3B(0, 255, 0));
		this.addChild(usLabel, 10);
		
		CCLabel compareLabel = CCLabel.makeLabel(":", "Marker Felt", 60.0f * Global.scaled_width);
		compareLabel.setPosition(170 * Global.scaled_width, 150.0f * Global.scaled_height);
		compareLabel.setColor(new ccColor3B(0, 255, 0));
		this.addChild(compareLabel, 10);
		
		str = String.valueOf(m_nAutoTotalLevelScore);
		CCLabel autoLabel = CCLabel.makeLabel(str, "Marker Felt", 60.0f * Global.scaled_width);
		autoLabel.setPosition(220 * Global.scaled_width, 150.0f * Global.scaled_height);
		autoLabel.setColor(new ccColor3B(0, 255, 0));
		this.addChild(autoLabel, 10);
	}	
	
	public void gameCompleteState()
	{
		m_SmashButton.setVisible(false);
		
		// Record the final round's scores
		updateScoreInfo();		
				
		// The rally tick stops here; resumeGame will not restart it once either side has two sets.
		unschedule("moveAction");
				
		setOpacityFunc();
		
		setGameResult();
		
		m_UserSelected.setVisible(false);
		m_AutoSelected.setVisible(false);			
			
		String str;
		if (m_nGameResult == Global.LOSE_STATE)
		{
			str = "GAME OVER";
			CCLabel gameOverLabel = CCLabel.makeLabel(str, "Marker Felt", 50.0f * Global.scaled_width);
			gameOverLabel.setPosition(Global.window_width / 2.0f, 410 * Global.scaled_height);
			gameOverLabel.setColor(new ccColor3B(255, 0, 0));
			this.addChild(gameOverLabel, 10);
		}
		else
		{
			sendScoreToGameCenter();
			
			CCSprite conSp = CCSprite.sprite("gfx/play/win01.png");
			conSp.setScaleX(Global.scaled_width);
			conSp.setScaleY(Global.scaled_height);
							
			conSp.setPosition(Global.window_width / 2.0f, 380.0f * Global.scaled_height);
							
			this.addChild(conSp, 9);
			
			CCSprite winSymbol = CCSprite.sprite("gfx/play/win.png");
			winSymbol.setScaleX(Global.scaled_width);
			winSymbol.setScaleY(Global.scaled_height);
				
			winSymbol.setPosition(Global.window_width / 2.0f, 240 * Global.scaled_height);
			this.addChild(winSymbol, 10);
			
			// A flower particle effect with the fire texture runs for 50 seconds behind the win
			// art.
			CCParticleSystem  particle = CCParticleFlower.node();
			
			this.addChild(particle, 9);
			
			// The emitter sits at the centre of the screen, over the result.
			particle.setPosition(Global.window_width / 2.0f, 240.0f * Global.scaled_height);
					
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("gfx/main/fire.png");
			particle.setTexture(texture);
			particle.setDuration(50);
			particle.setScaleX(1.0f);
			particle.setScaleY(1.0f);			
		}
			
		CCLabel playerLabel = CCLabel.makeLabel("PLAYER", "Marker Felt", 18.0f * Global.scaled_width);
		playerLabel.setPosition(90 * Global.scaled_width, Global.window_height / 2.0f + 110.0f * Global.scaled_height);
		playerLabel.setColor(new ccColor3B(255, 255, 0));
		this.addChild(playerLabel, 10);
			
		CCLabel autoLabel = CCLabel.makeLabel("COMPUTER", "Marker Felt", 18.0f * Global.scaled_width);
		autoLabel.setPosition(250 * Global.scaled_width, Global.window_height / 2.0f + 110.0f * Global.scaled_height);
		autoLabel.setColor(new ccColor3B(255, 255, 0));
		this.addChild(autoLabel, 10);
		
		// Per-set scores and the again and main menu buttons go on top of the dimmed court.
		showScore();
		loadGameCompleteButton();
		
		// A win shows win01.png a second time at y 200; a loss shows lose.png there.
		if (m_nGameResult == Global.WIN_STATE)
		{
			str = "gfx/play/win01.png";
		}
		else str = "gfx/main/lose.png";
		
		
		
		CCSprite resultSp = CCSprite.sprite(str);
		resultSp.setScaleX(Global.scaled_width);
		resultSp.setScaleY(Global.scaled_height);
				
		resultSp.setPosition(Global.window_width / 2.0f, 200 * Global.scaled_height);
		this.addChild(resultSp, 10);					
	}
	
	 /**
	  * One row per round: user scores left of centre, computer scores right of it, and each row 70
	  * scaled units below the previous one.
	  */
	 public void showScore()
	 {
		 // Worked positions at scale 1 on an 800 by 480 screen: user column x 330, computer x 470,
		 // rows at y 310, 240 and 170; each part is cut to an int before the sum.
		 int nX1 = (int)(-70 * Global.scaled_width) + (int)(Global.window_width / 2.0);
		 int nY1 = (int)(Global.window_height / 2.0f + 70 * Global.scaled_height);
		 int nDY = (int)(70.0f * Global.scaled_height);
		 int nX2 = (int)(70.0f * Global.scaled_width) + (int)(Global.window_width / 2.0);
		 
		 String str;
		 CCLabel[] userScoreLabel = new CCLabel[GameConfig.ROUND_COUNT + 1];
		 CCLabel[] autoScoreLabel = new CCLabel[GameConfig.ROUND_COUNT + 1];
		 for (int i = 0; i < GameConfig.ROUND_COUNT; i ++)
		 {
			 str = String.valueOf(user_scoreInfo[i]);
			 userScoreLabel[i] = CCLabel.makeLabel(str, "Marker Felt", 60.0f * Global.scaled_width);
			 userScoreLabel[i].setPosition(nX1, nY1 - nDY * i);
			 userScoreLabel[i].setColor(new ccColor3B(255, 255, 0));
			 this.addChild(userScoreLabel[i], 10);
			 // Computer scores keep the label's default colour; only the user's are yellow.
			 str = String.valueOf(auto_scoreInfo[i]);
			 autoScoreLabel[i] = CCLabel.makeLabel(str, "Marker Felt", 60.0f * Global.scaled_width);
			 autoScoreLabel[i].setPosition(nX2, nY1 - nDY * i);
			 
			 this.addChild(autoScoreLabel[i], 10);
		 }
	 }
	 
	 public void loadGameCompleteButton()
	 {
		 // Play again sits at x 550 and main menu at x 220, both 60 scaled units up; the main menu
		 // item uses the same image for both states.
		 CCMenuItemImage ptAgainBt = CCMenuItemImage.item("gfx/buttons/again_bt_01.png", "gfx/buttons/again_bt_02.png", this, "playAgain");
		 ptAgainBt.setScaleX(Global.scaled_width);
		 ptAgainBt.setScaleY(Global.scaled_height);
			 
		 ptAgainBt.setPosition(550.0f * Global.scaled_width, 60.0f * Global.scaled_height);
			 
		 CCMenuItemImage mainBt = CCMenuItemImage.item("gfx/buttons/main_bt_0.png", "gfx/buttons/main_bt_0.png", this, "goMenu");
		 mainBt.setScaleX(Global.scaled_width);
		 mainBt.setScaleY(Global.scaled_height);
			 
		 mainBt.setPosition(220 * Global.scaled_width, 60.0f * Global.scaled_height);
			 
		 CCMenu menu = CCMenu.menu(ptAgainBt, mainBt);
		 menu.setPosition(0,0);
		 this.addChild(menu, 10);
	 }
	 
	 public void playAgain(Object sender)
	 {
		 saveScoreInformation();
		 
		 // The running scene is reused: its children are dropped and a fresh PlayLayer, which
		 // starts its own countdown, is added before the scene goes to replaceScene.
		 CCScene scene = CCDirector.sharedDirector().getRunningScene();
		 
		 scene.removeAllChildren(false);
		 scene.addChild(new PlayLayer(), 0);
			 
		 CCDirector.sharedDirector().replaceScene(scene);
	 }
	 
	 public void sendScoreToGameCenter()
	 {
		 
	 }
	 
	 static CCTransitionScene newScene(float d, CCScene s)
	 {
		 CCTransitionScene scene = null;
		 try {

			 Constructor<?> ctor;
			 Class<?> c;
		     // Takes the transition class at index 1 of Global.transitions and looks up its public
		     // constructor with a float duration and a parameter of exactly the scene's runtime
		     // class; the result stays null if the lookup or the construction throws.
		     c = Global.transitions[1];
		     Class[] partypes = new Class[2];
		     partypes[0] = Float.TYPE;
		     partypes[1] = s.getClass();
		     ctor = c.getConstructor(partypes);
		     Object[] arglist = new Object[2];
		     arglist[0] = new Float(d);
		     arglist[1] = s;
		     scene = (CCTransitionScene)ctor.newInstance(arglist);

		 } 
		 catch (Exception e) {
		 }
		 
		 return scene;
	 }
	 
	 public void loadScoreInformation()
	 {
		 
	 }
	 
	 public void saveScoreInformation()
	 {
		 
	 }
	 
	 public void removeRoundOverState()
	 {
		 // Removes the popup backdrop and the two game-count labels by the tags 32, 27 and 28 that
		 // setRoundOverState gave them.
		 CCSprite sp_bg = (CCSprite)this.getChildByTag(32);
         removeChild(sp_bg, true);
         
         CCLabel userLevelLabel = (CCLabel)this.getChildByTag(27);
         removeChild(userLevelLabel, true);
         
         CCLabel autoLevelLabel = (CCLabel)this.getChildByTag(28);
         removeChild(autoLevelLabel, true);
	 }
	 
	@Override
	public boolean ccTouchesBegan(MotionEvent e)
	{
		// While the round-over popup is up, a touch starts the next game and is reported as
		// unhandled; any other touch is claimed.
		boolean bProcessed = false;
		if (b_RoundOverState)
		{			
			// The game number advances and the board label becomes set-game, e.g. 1-2 for set 1's
			// second game; its parity then picks the server in initPlayerParam.
			m_nGameLevel ++;							
			String str = String.format("%d-%d", m_nTotalLevelNum, m_nGameLevel);
			CCLabel level = (CCLabel)getChildByTag(LEVEL_LABEL);
			level.setString(str);
		
			// Swipes are blocked again until moveAction's fifth tick.
			b_gameReadyState = true;
			removeRoundOverState();
			// initGameParam must run before the tick resumes, since it builds fresh player and
			// ball state.
			initGameParam();	
			this.schedule("moveAction", GameConfig.MOVE_ACTION_TIMER_INTERVAL);
		}	
		else
		{
			// Touches arrive in view coordinates with y pointing down; convertToGL turns them into
			// the layer's y-up space that sprites use.
			CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(e.getX(), e.getY()));
			if (isTouchSmashImage(touchPoint)){
				
				CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("gfx/buttons1/smash1.png");
				m_SmashButton.setTexture(texture);
				b_smashState = true;
				m_SmashButton.setOpacity(255);				
			}			
			else
			{			
				if (b_gameReadyState == false)
				{
					// A swipe starts: the down point is kept and a new point list replaces the old
					// one.
					m_ptPrevFinger = CGPoint.make(touchPoint.x, touchPoint.y);
					m_arrPoint = new ArrayList<CGPoint>();
				}
			}			
			bProcessed = true;
		}
		return bProcessed;	
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent e)
	{
		boolean bProcessed = true;
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(e.getX(), e.getY()));
		if (isTouchSmashImage(touchPoint)){
			bProcessed = false;
		}			
		else
		{			
			// Move points are recorded only while a swipe is open; before the first touch down
			// m_arrPoint is null.
			if (b_gameReadyState == false && m_arrPoint != null)
			{				
				m_arrPoint.add(touchPoint);
			}
		}			
		return bProcessed;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent e)
	{
		boolean bProcessed;
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(e.getX(), e.getY()));
		if (isTouchSmashImage(touchPoint)){
			b_smashState = false;
			
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("gfx/buttons1/smash1.png");
			m_SmashButton.setTexture(texture);
			b_smashState = true;
			m_SmashButton.setOpacity(120);
			bProcessed = false;
		}			
		else
		{
			touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(e.getX(), e.getY()));
			CGPoint pt1, pt2;	
            float dist;
            float dist1;
            if (b_gameReadyState == false && m_arrPoint != null)
            {				
            	// dist becomes the swipe's path length, the sum of its move segments, and dist1
            	// the straight distance from the first to the last move point. A touch with no
            	// move events records nothing and never swings.
            	dist = 0;
            	if (m_arrPoint.size() > 0)
            	{
            		for (int i = 0; i < m_arrPoint.size() - 1; i ++)
            		{
            			CGPoint tmpPt1 = m_arrPoint.get(i);            			
            			CGPoint tmpPt = m_arrPoint.get(i + 1);
            			dist = (float)(dist + Math.pow(Math.pow((tmpPt.x - tmpPt1.x), 2) + Math.pow((tmpPt.y - tmpPt1.y), 2), 0.5));
            		}
            		pt1 = m_arrPoint.get(0);
            		pt2 = m_arrPoint.get(m_arrPoint.size() - 1);
            		dist1 = (float)Math.pow(Math.pow((pt2.x - pt1.x), 2) + Math.pow((pt2.y - pt1.y), 2), 0.5);
            		// Swipes shorter than HIT_THRESOLD are ignored, so taps do not swing.
            		// A swipe that ends where it began gives no direction, so it swings at nothing.
            		if ((dist > GameConfig.HIT_THRESOLD || dist == GameConfig.HIT_THRESOLD) && (touchPoint.x != m_ptPrevFinger.x || touchPoint.y != m_ptPrevFinger.y))  //for playing the ball
            		{

						// The swing plays in playerAnimate once the player stands at its target;
						// it hits only if the ball is then inside the racket's box.
						m_sMyInfo.m_playerState = Global.PLAYER_HIT;
										
						// Direction follows the horizontal sign from touch down to touch up: right
						// gives 1, left −1, straight up or down 0.
						if (touchPoint.x > m_ptPrevFinger.x) m_sMyInfo.m_nHitDirect = 1;
										
						else if (touchPoint.x < m_ptPrevFinger.x) m_sMyInfo.m_nHitDirect = -1;
										
						else m_sMyInfo.m_nHitDirect = 0;						
										
						// dist is now the straight distance from down to up, never 0 here because
						// the end point differs from the start, and it normalises the angle.
						// Example: down (100, 100) and up (160, 180) give dist 100, cos 0.6 and
						// sin 0.8.
						dist = (float)Math.pow(Math.pow((touchPoint.x - m_ptPrevFinger.x), 2) + Math.pow((touchPoint.y - m_ptPrevFinger.y), 2), 0.5);
										
						// Hit power is the chord of the recorded moves; updateBallParam clamps it
						// to 150–300 before mapping it to a speed.
						m_sMyInfo.m_rHitPower = dist1; //Speed
					    m_sMyInfo.m_rHitAngleCos  = (touchPoint.x - m_ptPrevFinger.x)/dist;//cosine of hit angle
					    m_sMyInfo.m_rHitAngleSin  = (touchPoint.y - m_ptPrevFinger.y)/dist;//sine of hit angle
            		}
            	}
            	m_arrPoint.clear();
            }
            bProcessed = true;
		}
		return bProcessed;
	}
	
	public boolean isTouchSmashImage(CGPoint pt)
	{
		CGPoint pt1 = m_SmashButton.getPosition();
		CGSize size = m_SmashButton.getTextureRect().size;
		float nW = size.width * Global.scaled_width;
        float nH = size.height * Global.scaled_height;
        
        CGRect.make(pt1.x - nW / 2, 480.0f * Global.scaled_height - pt1.y - nH / 2, nW, nH);
        
        return false;
	}
	
	//PlayerParam update for Top and DOWN
	public void playerAnimate()
    {
       // Player Animate for User player
		if (m_sMyInfo.m_rTargetX != m_sMyInfo.m_rPlayerPosX || m_sMyInfo.m_rTargetY != m_sMyInfo.m_rPlayerPosY)
		{
			// Each axis steps by its speed and snaps onto the target once the next step would
			// reach it within 0.1. Example: at x 100 with target 105 and speed 3, the first tick
			// gives 103 and the second snaps to 105 instead of 106. The snap lets the exact
			// equality checks below see the player as arrived.
			if (m_sMyInfo.m_rPlayerSpeedX > - 0.1 && m_sMyInfo.m_rPlayerPosX + m_sMyInfo.m_rPlayerSpeedX > m_sMyInfo.m_rTargetX + -0.1)		
				m_sMyInfo.m_rPlayerPosX = m_sMyInfo.m_rTargetX;
       		else if (m_sMyInfo.m_rPlayerSpeedX < 0 && m_sMyInfo.m_rPlayerPosX + m_sMyInfo.m_rPlayerSpeedX < m_sMyInfo.m_rTargetX + 0.1)
       			m_sMyInfo.m_rPlayerPosX = m_sMyInfo.m_rTargetX;
       		else 	m_sMyInfo.m_rPlayerPosX  += m_sMyInfo.m_rPlayerSpeedX;   		
       		if (m_sMyInfo.m_rPlayerSpeedY > - 0.1 && m_sMyInfo.m_rPlayerPosY + m_sMyInfo.m_rPlayerSpeedY > m_sMyInfo.m_rTargetY + -0.1)         			
       			m_sMyInfo.m_rPlayerPosY = m_sMyInfo.m_rTargetY;
       		else if (m_sMyInfo.m_rPlayerSpeedY < 0 && m_sMyInfo.m_rPlayerPosY + m_sMyInfo.m_rPlayerSpeedY < m_sMyInfo.m_rTargetY + 0.1)         			
       			m_sMyInfo.m_rPlayerPosY = m_sMyInfo.m_rTargetY;
       		else 	m_sMyInfo.m_rPlayerPosY += m_sMyInfo.m_rPlayerSpeedY;
		}
		
		// A swing plays only after the player has arrived, one texture frame per tick from the set
		// for the current hit direction.
		if (m_sMyInfo.m_playerState == Global.PLAYER_HIT && m_sMyInfo.m_rPlayerPosX == m_sMyInfo.m_rTargetX && m_sMyInfo.m_rPlayerPosY == m_sMyInfo.m_rTargetY)
		{
			switch (m_sMyInfo.m_nHitDirect)
			{
				case -1:
					m_TennisTool.setTexture(m_arrMyImageLeft.get(m_sMyInfo.m_nPlayerAnimateIdx));
					break;
				case 0:
					m_TennisTool.setTexture(m_arrMyImageStright.get(m_sMyInfo.m_nPlayerAnimateIdx));    	
					break;
				case 1:
					m_TennisTool.setTexture(m_arrMyImageRight.get(m_sMyInfo.m_nPlayerAnimateIdx));   	
					break;    
				default :
					break;
			}
			m_sMyInfo.m_nPlayerAnimateIdx ++;
			
			CGRect tmpRect; 	
			// The hit box covers the middle half of the racket's scaled width and half its height;
			// box and ball both use y flipped against 480 scaled units, so the containment test
			// compares like with like.
			tmpRect = CGRect.make(m_TennisTool.getPosition().x - m_TennisTool.getTextureRect().size.width * 
					 m_TennisTool.getScaleX() * 0.5f / 2, 480.0f * Global.scaled_height -  m_TennisTool.getPosition().y - m_TennisTool.getTextureRect().size.height * 
					 m_TennisTool.getScaleY() / 2, m_TennisTool.getTextureRect().size.width * m_TennisTool.getScaleX() / 2, m_TennisTool.getTextureRect().size.height * 
					 m_TennisTool.getScaleY() / 2);
			
			

			CGPoint tmpPoint = CGPoint.make(m_BallSprite.getPosition().x, 480.0f * Global.scaled_height - m_BallSprite.getPosition().y);
			// A user hit needs the ball level or coming down-court (Y speed below 0.1), fewer than
			// two bounces, and no net, out or fault label; it resets the bounce count, clears the
			// computer's win flag and raises its serve count before launching.
			if (CGRect.containsPoint(tmpRect , tmpPoint) && m_sBallInfo.m_rBallSpeedY < 0.1 && m_sBallInfo.m_nBallFallNum < 2 && 
            m_LeftOut.getVisible() == false && m_RightOut.getVisible() == false && m_BallNet.getVisible() == false && b_FaultFlag == false)
        	{
				m_sBallInfo.m_nBallFallNum = 0;
				m_sEnemyInfo.m_bWinFlag = false;
				m_sEnemyInfo.m_nServeNum ++;
				updateBallParam(false);
        	}
			// After the last frame the user returns to moving; the index must not reach
			// RAKET_IMAGE_NUM on a frame, since the texture lists hold that many entries.
			if (m_sMyInfo.m_nPlayerAnimateIdx == GameConfig.RAKET_IMAGE_NUM || m_sMyInfo.m_nPlayerAnimateIdx > GameConfig.RAKET_IMAGE_NUM)
			{
				m_sMyInfo.m_nPlayerAnimateIdx = 0;
				m_sMyInfo.m_playerState = Global.PLAYER_MOVE;
			}
		}
		// Same depth scaling as the ball, with FINAL_IMAGE_SIZE as the size at the far baseline.
		m_sMyInfo.m_rPlayerSizeRate = 1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sMyInfo.m_rPlayerPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y);
	    
		m_TennisTool.setPosition(m_sMyInfo.m_rPlayerPosX, m_sMyInfo.m_rPlayerPosY);
		m_TennisTool.setScaleX(m_sMyInfo.m_rPlayerSizeRate  * Global.scaled_width);
		m_TennisTool.setScaleY(m_sMyInfo.m_rPlayerSizeRate  * Global.scaled_height);
		
		// player animate for UP
		if (m_sEnemyInfo.m_rTargetX != m_sEnemyInfo.m_rPlayerPosX || m_sEnemyInfo.m_rTargetY != m_sEnemyInfo.m_rPlayerPosY)
		{
			// The computer's steps shrink by its depth factor from the previous tick, so it covers
			// fewer screen units the farther up it stands; the snap test still uses the unscaled
			// speed.
			if (m_sEnemyInfo.m_rPlayerSpeedX > - 0.1 && m_sEnemyInfo.m_rPlayerPosX + m_sEnemyInfo.m_rPlayerSpeedX > m_sEnemyInfo.m_rTargetX + -0.1)
				m_sEnemyInfo.m_rPlayerPosX = m_sEnemyInfo.m_rTargetX;
			else if (m_sEnemyInfo.m_rPlayerSpeedX < 0 && m_sEnemyInfo.m_rPlayerPosX + m_sEnemyInfo.m_rPlayerSpeedX < m_sEnemyInfo.m_rTargetX + 0.1)
				m_sEnemyInfo.m_rPlayerPosX = m_sEnemyInfo.m_rTargetX;
			else 	m_sEnemyInfo.m_rPlayerPosX  += m_sEnemyInfo.m_rPlayerSpeedX * m_sEnemyInfo.m_rPlayerSizeRate;
        	if (m_sEnemyInfo.m_rPlayerSpeedY > - 0.1 && m_sEnemyInfo.m_rPlayerPosY + m_sEnemyInfo.m_rPlayerSpeedY > m_sEnemyInfo.m_rTargetY + -0.1)    
        		m_sEnemyInfo.m_rPlayerPosY = m_sEnemyInfo.m_rTargetY;
        	else if (m_sEnemyInfo.m_rPlayerSpeedY < 0 && m_sEnemyInfo.m_rPlayerPosY + m_sEnemyInfo.m_rPlayerSpeedY < m_sEnemyInfo.m_rTargetY + 0.1)    
        		m_sEnemyInfo.m_rPlayerPosY = m_sEnemyInfo.m_rTargetY;
        	else 	m_sEnemyInfo.m_rPlayerPosY  += m_sEnemyInfo.m_rPlayerSpeedY * m_sEnemyInfo.m_rPlayerSizeRate;
		}
		
		// When the computer serves, the user's win flag is false and the ball is still; after 50
		// such ticks the computer swings and serves, unless a fault is pending.
		if (m_sMyInfo.m_bWinFlag == false && m_sBallInfo.m_bBallIsMoving == false && m_sBallInfo.m_nBallFallNum < 2)
		{
			m_nFirstHitDelayCount++;
	       	if (m_nFirstHitDelayCount > 49.9) 
	       	{
	       		m_sEnemyInfo.m_playerState = Global.PLAYER_HIT;
	       		m_sBallInfo.m_nBallFallNum = 0;
	       		m_sMyInfo.m_bUpFlag = false;
			
	       		if (b_FaultFlag == false) updateBallParam(true);

			}
		}
		// The computer's swing follows the user's pattern, but its frames keep repeating while it
		// waits for the ball.
		if (m_sEnemyInfo.m_playerState == Global.PLAYER_HIT && m_sEnemyInfo.m_rPlayerPosX == m_sEnemyInfo.m_rTargetX && m_sEnemyInfo.m_rPlayerPosY == m_sEnemyInfo.m_rTargetY)
		{
			switch (m_sEnemyInfo.m_nHitDirect)
			{
				case -1:
					m_AutoTennisTool.setTexture(m_arrEnemyImageLeft.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
					break;
				case 0:
					m_AutoTennisTool.setTexture(m_arrEnemyImageStright.get(m_sEnemyInfo.m_nPlayerAnimateIdx));     	
					break;
				case 1:
					m_AutoTennisTool.setTexture(m_arrEnemyImageRight.get(m_sEnemyInfo.m_nPlayerAnimateIdx));    	
					break;    
				default :
					break;
			}
			m_sEnemyInfo.m_nPlayerAnimateIdx ++;
			CGRect tmpRect;  
			// On hard the box is the full racket width and 70 % of its height, larger than the
			// full width by half height used in the other modes.
			if (Global.Game_Mode == Global.Mode_Hard)
				 tmpRect = CGRect.make(m_AutoTennisTool.getPosition().x - m_AutoTennisTool.getTextureRect().size.width * m_AutoTennisTool.getScaleX() / 2, 
			    		480.0f * Global.scaled_height - m_AutoTennisTool.getPosition().y - m_AutoTennisTool.getTextureRect().size.height * 
			    		m_AutoTennisTool.getScaleX() / 2f, m_AutoTennisTool.getTextureRect().size.width * m_AutoTennisTool.getScaleX(), 
			    		0.7f * m_AutoTennisTool.getTextureRect().size.height * m_AutoTennisTool.getScaleY());
			 else tmpRect = CGRect.make(m_AutoTennisTool.getPosition().x - m_AutoTennisTool.getTextureRect().size.width * 
						 m_AutoTennisTool.getScaleX() / 2f, 480.0f * Global.scaled_height -  m_AutoTennisTool.getPosition().y - m_AutoTennisTool.getTextureRect().size.height * 
						 m_AutoTennisTool.getScaleY() / 4f, m_AutoTennisTool.getTextureRect().size.width * m_AutoTennisTool.getScaleX(), m_AutoTennisTool.getTextureRect().size.height * 
						 m_AutoTennisTool.getScaleY() / 2f);
			
			// The computer returns a ball travelling up-court (Y speed above 0) under the same
			// bounce and label rules; the user's serve count rises and the computer goes back to
			// moving at once.
			if (CGRect.containsPoint(tmpRect , CGPoint.make(m_BallSprite.getPosition().x, 480.0f * Global.scaled_height - m_BallSprite.getPosition().y)) && m_sBallInfo.m_rBallSpeedY > 0 && 
				m_sBallInfo.m_nBallFallNum < 2 && m_LeftOut.getVisible() == false && m_RightOut.getVisible() == false && m_BallNet.getVisible() == false && b_FaultFlag == false)
			{		
				m_sBallInfo.m_nBallFallNum = 0;
				m_sMyInfo.m_bUpFlag = false;
				m_sMyInfo.m_nServeNum ++;
				updateBallParam(true);
				m_sBallInfo.m_bServeState = false;             
				m_sEnemyInfo.m_playerState = Global.PLAYER_MOVE;
				m_sEnemyInfo.m_nPlayerAnimateIdx = 0;
			}				
			// After the last frame the computer swings again unless the point has stopped: two
			// bounces, a fault, or an out label.
			if (m_sEnemyInfo.m_nPlayerAnimateIdx > GameConfig.RAKET_IMAGE_NUM || m_sEnemyInfo.m_nPlayerAnimateIdx == GameConfig.RAKET_IMAGE_NUM)
			{
				m_sEnemyInfo.m_nPlayerAnimateIdx = 0;
			    if (m_sBallInfo.m_nBallFallNum > 1 || b_FaultFlag || m_LeftOut.getVisible() || m_RightOut.getVisible())	            	
				    m_sEnemyInfo.m_playerState = Global.PLAYER_MOVE;
			}
		}
		
		// The factor computed here is the one the next tick's movement uses.
		m_sEnemyInfo.m_rPlayerSizeRate = 1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sEnemyInfo.m_rPlayerPosY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y);   	
		
		m_AutoTennisTool.setPosition(m_sEnemyInfo.m_rPlayerPosX, m_sEnemyInfo.m_rPlayerPosY);
		m_AutoTennisTool.setScaleX(m_sEnemyInfo.m_rPlayerSizeRate * Global.scaled_width);
		m_AutoTennisTool.setScaleY(m_sEnemyInfo.m_rPlayerSizeRate * Global.scaled_height);

	}
	//BallParam update for Top and DOWN
	public void updateBallParam(boolean isAuto)
    {
        float angle;
        float tmpFlyingTime;
        float tmpDist;
         
    	// Every launch makes the ball one the computer may swing at, until its first bounce.
    	b_HitAbleFlag = true;
        Random r = new Random();
        r.nextInt(2);
    	
       	if (isAuto == false)    // Ball is hit by User		
		{      		
       		// Screens at scale exactly 1 and larger ones use separate speed tables; both first
       		// clamp the swipe length to 150–300.
       		if (Global.scaled_width == 1.0f)
       		{
       			if (m_sMyInfo.m_rHitPower < 150) m_sMyInfo.m_rHitPower = 150;
       			if (m_sMyInfo.m_rHitPower > 300) m_sMyInfo.m_rHitPower = 300;
				
       			if (m_sMyInfo.m_rPlayerPosY < 0.1 + GameConfig.BOTTOM_SERVICE_COURT_BOTTOM)	// rate for speed in middle court
       			{
       				// The clamped swipe maps linearly onto a speed band chosen by the user's
       				// depth. Example: a swipe of 225 in this band gives (225 − 150)/150·3 + 13 =
       				// 14.5.
       				m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150) / 150.0f * 3 + 13;
       				if (m_sMyInfo.m_rHitPower > 16) m_sMyInfo.m_rHitPower = 16;
       				if (m_sMyInfo.m_rHitPower < 13) m_sMyInfo.m_rHitPower = 13;
       			}
       			else if (m_sMyInfo.m_rPlayerPosY < GameConfig.BOTTOM_SERVICE_COURT_TOP - 50 * Global.scaled_height)
       			{
       				m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150) / 150.0f * 3  + 12;	// rate for speed in position area 
       				if (m_sMyInfo.m_rHitPower > 15) m_sMyInfo.m_rHitPower = 15;
       				if (m_sMyInfo.m_rHitPower < 12) m_sMyInfo.m_rHitPower = 12;
       			}
       			else 
       			{
       				m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150) / 150.0f * 2.5f + 10;	// rate for speed in down court
       				if (m_sMyInfo.m_rHitPower > 14) m_sMyInfo.m_rHitPower = 14;
       				if (m_sMyInfo.m_rHitPower < 11) m_sMyInfo.m_rHitPower = 11;
       			}
       			// A serve also starts the ball moving and keeps its speed within 13–16.
       			if (m_sBallInfo.m_bIsServeBall)	// for Serve , hit ball too slow
       			{          		
       				m_sBallInfo.m_bBallIsMoving = true;                    		
            	
       				if (m_sMyInfo.m_rHitPower > 16) m_sMyInfo.m_rHitPower = 16;
       				if (m_sMyInfo.m_rHitPower < 13) m_sMyInfo.m_rHitPower = 13;                
       			}
       		}
       		else 
       		{
       			if (m_sMyInfo.m_rHitPower < 150) m_sMyInfo.m_rHitPower = 150;
       			if (m_sMyInfo.m_rHitPower > 300) m_sMyInfo.m_rHitPower = 300;
       			
       			if (m_sMyInfo.m_rPlayerPosY < 0.1 + GameConfig.BOTTOM_SERVICE_COURT_BOTTOM)	// rate for speed in middle court
       			{
       				// Larger screens use wider bands; the same 225 swipe here gives (75/150)·7 +
       				// 23 = 26.5.
       				m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150) / 150.0f * 7 + 23;
       				if (m_sMyInfo.m_rHitPower > 30) m_sMyInfo.m_rHitPower = 30;
       				if (m_sMyInfo.m_rHitPower < 23) m_sMyInfo.m_rHitPower = 23;
       			}
          		else if (m_sMyInfo.m_rPlayerPosY < GameConfig.BOTTOM_SERVICE_COURT_TOP - 50 * Global.scaled_height)
          		{
       				m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150) / 150.0f * 7  + 19;	// rate for speed in position area 
       				if (m_sMyInfo.m_rHitPower > 26) m_sMyInfo.m_rHitPower = 26;
       				if (m_sMyInfo.m_rHitPower < 19) m_sMyInfo.m_rHitPower = 19;
          		}
          		else 
          		{
          			m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150) / 150.0f * 4.5f + 15;	// rate for speed in down court
          			if (m_sMyInfo.m_rHitPower > 19.5f) m_sMyInfo.m_rHitPower = 19.5f;		
          			if (m_sMyInfo.m_rHitPower < 15) m_sMyInfo.m_rHitPower = 15;		
          		}
          		if (m_sBallInfo.m_bIsServeBall)	// for Serve , hit ball too slow
      			{          		                		
      				m_sBallInfo.m_bBallIsMoving = true;        
      				
      				if (m_sMyInfo.m_rHitPower > 25.5f) m_sMyInfo.m_rHitPower = 25.5f;
      				if (m_sMyInfo.m_rHitPower < 23.5f) m_sMyInfo.m_rHitPower = 23.5f;
      			}
        	}
			
			if (Global.Game_Mode == Global.Mode_Hard)  // for gamelevel, for Hard 
			{
				m_sMyInfo.m_rHitPower *= 1.3f;
			}
			// A smash, when the computer is not swinging, launches at full power with Z speed
			// 1.3·power under 1.5 times gravity; a normal hit uses 60 % of power on the ground and
			// 1.5·power upward.
			if (m_sEnemyInfo.m_playerState != Global.PLAYER_HIT && b_smashState)		// for smash
			{
				m_sBallInfo.m_rBallInitSpeed = m_sMyInfo.m_rHitPower;
				m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed * m_sMyInfo.m_rHitAngleCos;     
				m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed * m_sMyInfo.m_rHitAngleSin; 	             			             		
				m_sBallInfo.m_rBallSpeedZ = m_sMyInfo.m_rHitPower * 1.3f;		

				if (Global.Game_Mode == Global.Mode_Hard)
					m_rGravityCoe = GameConfig.ACCELERATION_COEFF * 1.5f;
				else
					m_rGravityCoe = GameConfig.ACCELERATION_COEFF_ * 1.5f; 			
			}
			else			
			{
				m_sBallInfo.m_rBallInitSpeed = m_sMyInfo.m_rHitPower * 0.6f; 		
				m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed * m_sMyInfo.m_rHitAngleCos;     
				m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed * m_sMyInfo.m_rHitAngleSin; 	             			             		
				// For HIT BALL Z axis speed
				m_sBallInfo.m_rBallSpeedZ = m_sMyInfo.m_rHitPower * 1.5f;
				// Initialize gravitiy coefficient
				if (Global.Game_Mode == Global.Mode_Hard)
					m_rGravityCoe = GameConfig.ACCELERATION_COEFF;
				else m_rGravityCoe = GameConfig.ACCELERATION_COEFF_;
			}
			// On larger screens Z speed is the raw power, replacing either value above.
			if (Global.scaled_width != 1.0f) 
				m_sBallInfo.m_rBallSpeedZ = m_sMyInfo.m_rHitPower * 1.0f; 	

			// Calculation of Enemy Player's Target
			m_sBallInfo.m_rBallInitZ = m_sBallInfo.m_rBallPosZ;
			// The next arc starts from the current height with its timer at 0.
			m_sBallInfo.m_rFlyingTimerCount = 0;
			// Flight time to the ground is 2·vz/g, the landing time of vz·t − g·t²/2 as
			// ballAnimate computes it. The computer's target adds 9 ticks in x and 7 in y to it,
			// with the same 1.5 divisor on y. Example: vz 18, g 2 and vX 3 give T 18 and a target
			// 3·27 = 81 to the side.
			tmpFlyingTime = m_sBallInfo.m_rBallSpeedZ / m_rGravityCoe * 2;
			m_sEnemyInfo.m_rTargetX = m_sBallInfo.m_rBallSpeedX * (9 + tmpFlyingTime) + m_sBallInfo.m_rBallPosX;
			m_sEnemyInfo.m_rTargetY = m_sBallInfo.m_rBallSpeedY * (7 + tmpFlyingTime) / 1.5f + m_sBallInfo.m_rBallPosY;  
		
			// Serve fault check: a cross-court serve whose predicted landing, backed off by 7
			// ticks of Y speed, lies beyond TOP_SERVICE_COURT_BOTTOM is a fault, and the computer
			// then stays where it is.
			if (m_sBallInfo.m_bIsServeBall && (m_sMyInfo.m_rPlayerPosX > Global.window_width / 2 && m_sEnemyInfo.m_rTargetX < Global.window_width / 2 && m_sEnemyInfo.m_rTargetY - 7 * m_sBallInfo.m_rBallSpeedY > GameConfig.TOP_SERVICE_COURT_BOTTOM ||
					m_sMyInfo.m_rPlayerPosX < Global.window_width / 2 && m_sEnemyInfo.m_rTargetX > Global.window_width / 2 && m_sEnemyInfo.m_rTargetY - 7 * m_sBallInfo.m_rBallSpeedY > GameConfig.TOP_SERVICE_COURT_BOTTOM))
			{
				m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX;	// checking of fault ball for serve 
				b_FaultFlag = true;
			}
			// The computer's target is clamped in depth to between TOP_SERVICE_COURT_BOTTOM and
			// the far baseline, and across to 330 scaled units either side of centre times the
			// depth factor.
			if (m_sEnemyInfo.m_rTargetY < GameConfig.TOP_SERVICE_COURT_BOTTOM) 
				m_sEnemyInfo.m_rTargetY = GameConfig.TOP_SERVICE_COURT_BOTTOM;
			if (m_sEnemyInfo.m_rTargetY > GameConfig.ARENA_TOP_POS_Y) 
				m_sEnemyInfo.m_rTargetY = GameConfig.ARENA_TOP_POS_Y;
			
			if (m_sEnemyInfo.m_rTargetX < Global.window_width / 2 - 330 * Global.scaled_width * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sEnemyInfo.m_rTargetY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y)))
				m_sEnemyInfo.m_rTargetX = Global.window_width / 2 - 330 * Global.scaled_width * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sEnemyInfo.m_rTargetY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y));
			if (m_sEnemyInfo.m_rTargetX > Global.window_width / 2 + 330 * Global.scaled_width * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sEnemyInfo.m_rTargetY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y)))
				m_sEnemyInfo.m_rTargetX = Global.window_width / 2 + 330 * Global.scaled_width * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sEnemyInfo.m_rTargetY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y));
			 
			// Speed is the unit vector toward the target times a constant picked by difficulty and
			// screen class.
			tmpDist = (float)Math.pow(Math.pow((m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX), 2) + Math.pow((m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY), 2), 0.5);
			// A zero distance would divide by zero below; with 0.5 both speed components come out
			// 0.
			if (tmpDist == 0) tmpDist = 0.5f;
			//Settings for Adjusting enemy's speed to the Target
			if (Global.scaled_width == 1.0f)
			{
				if (Global.Game_Mode == Global.Mode_Easy)					
				{
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_EASY * (m_sEnemyInfo.m_rTargetX -  m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_EASY * (m_sEnemyInfo.m_rTargetY -  m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else if (Global.Game_Mode == Global.Mode_Normal)
				{
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_MEDIUM * (m_sEnemyInfo.m_rTargetX -  m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_MEDIUM * (m_sEnemyInfo.m_rTargetY -  m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else if (Global.Game_Mode == Global.Mode_Hard)
				{
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_HARD * (m_sEnemyInfo.m_rTargetX -  m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_HARD * (m_sEnemyInfo.m_rTargetY -  m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
			}
			else
			{
				if (Global.Game_Mode == Global.Mode_Easy)					
				{
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_EASY_PAD * (m_sEnemyInfo.m_rTargetX -  m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_EASY_PAD * (m_sEnemyInfo.m_rTargetY -  m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else if (Global.Game_Mode == Global.Mode_Normal)
				{
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_MEDIUM_PAD * (m_sEnemyInfo.m_rTargetX -  m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_MEDIUM_PAD * (m_sEnemyInfo.m_rTargetY -  m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
				else if (Global.Game_Mode == Global.Mode_Hard)
				{
					m_sEnemyInfo.m_rPlayerSpeedX = GameConfig.ENEMY_SPEED_HARD_PAD * (m_sEnemyInfo.m_rTargetX -  m_sEnemyInfo.m_rPlayerPosX) / tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = GameConfig.ENEMY_SPEED_HARD_PAD * (m_sEnemyInfo.m_rTargetY -  m_sEnemyInfo.m_rPlayerPosY) / tmpDist;
				}
			}
		}
		else // ball is hit by Enemy Player
		{
			// choose the return angle depending on difficulty
			angle = 0.0f;
			// Return angle in degrees: the ball's Y speed takes −sin, sending it down-court, and
			// cos takes it sideways, right below 90 and left above. Easy draws 45–135; normal
			// draws 55–134 from the left half and 35–125 from the right.
			if (Global.Game_Mode == Global.Mode_Easy)
			{
				angle = 45 + r.nextInt(91);
			}
			else if (Global.Game_Mode == Global.Mode_Normal)
			{
				if (m_sBallInfo.m_rBallPosX < Global.window_width / 2)
					angle = 55 + r.nextInt(80);
				else angle = 35 + r.nextInt(91);
			}
			else if (Global.Game_Mode == Global.Mode_Hard)
			{
				// Hard aims between the corners: rRangeAngeLeft and rRangeAngeRight are the angles
				// from horizontal of the lines from the ball to the bottom-left and bottom-right
				// corners, using the gap to the far baseline's y as depth. nextInt needs 180 minus
				// both angles minus 15 to be positive.
				float rDifX_0 = Math.abs(m_sBallInfo.m_rBallPosX - GameConfig.ARENA_BOTTOM_POS_LEFT_X);
				float rDifX_1 = Math.abs(m_sBallInfo.m_rBallPosX - GameConfig.ARENA_BOTTOM_POS_RIGHT_X);
				float rDifY = Math.abs(m_sBallInfo.m_rBallPosY - GameConfig.ARENA_TOP_POS_Y);
				float rDiffLeft = (float)Math.sqrt(Math.pow(rDifX_0, 2) + Math.pow(rDifY, 2));
				float rDiffRight = (float)Math.sqrt(Math.pow(rDifX_1, 2) + Math.pow(rDifY, 2));
				float rRangeAngeLeft = (float)(Math.acos(rDifX_0 / rDiffLeft) * 180.0 / Math.PI);
				float rRangeAngeRight = (float)(Math.acos(rDifX_1 / rDiffRight) * 180.0 / Math.PI);
				angle = 10 + rRangeAngeRight + r.nextInt((int)(180 - rRangeAngeLeft - rRangeAngeRight - 15));
				// Balls well left of centre are then held to 40–100 degrees and balls well right
				// to 110–150; within 20 scaled units of centre the drawn angle stands.
				if (m_sBallInfo.m_rBallPosX < Global.window_width / 2 - 20 * Global.scaled_width)
				{
					if (angle > 100) angle = 100;
					if (angle < 40) angle = 40;
				}
				else if (m_sBallInfo.m_rBallPosX > Global.window_width / 2 + 20 * Global.scaled_width)
				{
					if (angle < 110) angle = 110;
					if (angle > 150) angle = 150;
				}
			}
			// Converted to radians; any angle between 0 and 180 gives a positive sin and so a
			// down-court ball.
			angle = (float) Math.PI * angle / 180.0f;
			m_sEnemyInfo.m_rHitAngleSin = 0;
			m_sEnemyInfo.m_rHitAngleCos = 0;
			m_sEnemyInfo.m_rHitAngleSin = (float) Math.sin(angle);
			m_sEnemyInfo.m_rHitAngleCos = (float) Math.cos(angle);

			if (Global.scaled_width == 1.0f)
			{
	       		// At scale 1, power is 7.5 to 13.49 in steps of 0.01; a serve clamps it to
	       		// 12.5–13.5 and, off easy, raises it to at least 13.
	       		m_sEnemyInfo.m_rHitPower = r.nextInt(600);
	       		m_sEnemyInfo.m_rHitPower = m_sEnemyInfo.m_rHitPower / 100.0f;         //   7.5f ~ 13.5f(mid court)
	       		m_sEnemyInfo.m_rHitPower = m_sEnemyInfo.m_rHitPower + 7.5f;         		
	       		if (m_sBallInfo.m_bIsServeBall)	// for serve  
	       		{
	       			if (m_sEnemyInfo.m_rHitPower > 13.5f) m_sEnemyInfo.m_rHitPower = 13.5f;	
	       			else if (m_sEnemyInfo.m_rHitPower < 12.5f) m_sEnemyInfo.m_rHitPower = 12.5f;	
	       			if (Global.Game_Mode != Global.Mode_Easy && m_sBallInfo.m_bIsServeBall)
	       			{
	       				if (m_sEnemyInfo.m_rHitPower < 13) m_sEnemyInfo.m_rHitPower = 13;	
	       				else if (m_sEnemyInfo.m_rHitPower > 14) m_sEnemyInfo.m_rHitPower = 14;	
	       			}
	       			// The serve flag is cleared here, so only the first launch of a point uses
	       			// these serve rules.
	       			m_sBallInfo.m_bIsServeBall = false;// set to NOT serve
	               	m_sBallInfo.m_bBallIsMoving = true;// Set to Moving
	               	// Calcuate the angle of hitting ball for serve, this rule should be checked with constraints
	               	if (m_sEnemyInfo.m_rPlayerPosX < Global.window_width / 2)
	               	{                       	
	               		// Serve angles go cross-court: from the left half 100–120 degrees (110–124
	               		// on hard) with cos negated, so the ball goes right; from the right half
	               		// 60–80 (60–74 on hard) negated, so it goes left.
	               		if (Global.Game_Mode == Global.Mode_Hard) angle = 110 + r.nextInt(15);                		
	               		else angle = 100 + r.nextInt(21);  
	               		angle = angle / 180.0f * (float) Math.PI;   
	               		m_sEnemyInfo.m_rHitAngleSin = (float) Math.sin(angle);
	               		m_sEnemyInfo.m_rHitAngleCos =(float) Math.cos(angle);
	               		m_sEnemyInfo.m_rHitAngleCos *= -1.0f;
	               	}
	               	else 
	               	{                                   
	               		if (Global.Game_Mode == Global.Mode_Hard) angle = r.nextInt(15) + 60;                		
	               		else angle = r.nextInt(21) + 60;  
	               		angle = angle / 180.0f * (float) Math.PI;    
	               		m_sEnemyInfo.m_rHitAngleSin = (float) Math.sin(angle);
	               		m_sEnemyInfo.m_rHitAngleCos =(float) Math.cos(angle);
	               		m_sEnemyInfo.m_rHitAngleCos *= -1.0f;
	               	}              	
	        	}
	     	}
			else		// larger screens
	     	{
				// Larger screens draw power from 15 to 22.49; a serve clamps it to 18.5–22.5 and
				// uses 50–64 degrees, with cos negated to go left when the computer stands right
				// of centre.
				m_sEnemyInfo.m_rHitPower = r.nextInt(750);	
	        	m_sEnemyInfo.m_rHitPower /= 100.0f;         

	        	if (Global.scaled_width == 1.0f)
	        		m_sEnemyInfo.m_rHitPower += 10;
	        	else
	        		m_sEnemyInfo.m_rHitPower += 15;
	        	
				if (m_sBallInfo.m_bIsServeBall)			// for serve state
    			{

    				if (m_sEnemyInfo.m_rHitPower > 22.5f) m_sEnemyInfo.m_rHitPower = 22.5f; 
    				else if (m_sEnemyInfo.m_rHitPower < 18.5f) m_sEnemyInfo.m_rHitPower = 18.5f;
    				
    				m_sBallInfo.m_bIsServeBall = false;
    				m_sBallInfo.m_bBallIsMoving = true;                       	
							
        			angle = (50 + r.nextInt(15)) / 180.0f * (float) Math.PI;   
        			m_sEnemyInfo.m_rHitAngleSin = (float) Math.sin(angle);
            		m_sEnemyInfo.m_rHitAngleCos =(float) Math.cos(angle);
            		
					if (m_sEnemyInfo.m_rPlayerPosX > Global.window_width / 2) m_sEnemyInfo.m_rHitAngleCos *= -1.0f;
    			}
        	}
		     
			// Each computer launch restarts the bounce count and flight timer.
			initBall();
			// Ground speed depends on where the user's last hit sent the computer: deeper than
			// TOP_SERVICE_COURT_BOTTOM gives 60 % of power, otherwise 80 % if the previous launch
			// speed was below 3, else 50 %. A serve keeps the old value for the clamps below.
			if (m_sEnemyInfo.m_rTargetY > GameConfig.TOP_SERVICE_COURT_BOTTOM && m_sBallInfo.m_bServeState == false)
    		{
    			m_sBallInfo.m_rBallInitSpeed = m_sEnemyInfo.m_rHitPower * 0.6f;	// up court high
    			 			             		
    		}
    		else if (m_sBallInfo.m_bServeState == false)		
			{
				if (m_sBallInfo.m_rBallInitSpeed < 3)			// to prevent stopping the ball in Z before going
					{	// far from top court	
						m_sBallInfo.m_rBallInitSpeed = m_sEnemyInfo.m_rHitPower * 0.8f;	// mid court hight
					}
					else 
					{
						m_sBallInfo.m_rBallInitSpeed = m_sEnemyInfo.m_rHitPower * 0.5f;
					}
			}
			if (Global.scaled_height == 1.0f)
			{
				// At scale 1 serves run at 7–8 and returns from near the far baseline get at least
				// 5; larger screens use 14–14.5 and at least 10.
				if (m_sBallInfo.m_bServeState)
				{
					if (m_sBallInfo.m_rBallInitSpeed < 7) m_sBallInfo.m_rBallInitSpeed = 7;
					else if (m_sBallInfo.m_rBallInitSpeed > 8) m_sBallInfo.m_rBallInitSpeed = 8;
				}
				else if (m_sBallInfo.m_bServeState == false)  // shorter ReturnService force 
				{                		
					if (m_sBallInfo.m_rBallPosY > GameConfig.ARENA_TOP_POS_Y - 50 * Global.scaled_height)
						if (m_sBallInfo.m_rBallInitSpeed < 5) m_sBallInfo.m_rBallInitSpeed = 5;                			
				}
			}
			else 
			{
				if (m_sBallInfo.m_bServeState)
				{
					if (m_sBallInfo.m_rBallInitSpeed < 14) m_sBallInfo.m_rBallInitSpeed = 14;
					else if (m_sBallInfo.m_rBallInitSpeed > 14.5) m_sBallInfo.m_rBallInitSpeed = 14.5f;
				}
				else if (m_sBallInfo.m_bServeState == false)  // shorter ReturnService force 
				{                		
					if (m_sBallInfo.m_rBallPosY > GameConfig.ARENA_TOP_POS_Y - 50 * Global.scaled_height)
						if (m_sBallInfo.m_rBallInitSpeed < 10) m_sBallInfo.m_rBallInitSpeed = 10;                			
				}
			}
					
            // Hard adds 30 % to the speed; both modes use ACCELERATION_COEFF_ for the computer's
            // shots.
            if (Global.Game_Mode == Global.Mode_Hard)
			{
            	m_sBallInfo.m_rBallInitSpeed *= 1.3f;
            	m_rGravityCoe = GameConfig.ACCELERATION_COEFF_;
			}
			else
			{
				m_rGravityCoe = GameConfig.ACCELERATION_COEFF_;
			}
			
			m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed * m_sEnemyInfo.m_rHitAngleCos; 
			
			// In hard rallies Y speed gets 1.2× from near or in front of the service line, with Z
			// at 1.2·power, or 1.3× from deeper, with Z at power; otherwise Y uses the plain speed
			// and Z is 1.5·power.
			if (m_sBallInfo.m_bServeState == false && Global.Game_Mode == Global.Mode_Hard)     // hit speed auto for enemy
			{
				if (m_sEnemyInfo.m_rPlayerPosY < GameConfig.TOP_SERVICE_COURT_BOTTOM + 50 * Global.scaled_height)	// up court(for mid ball)
				{
					m_sBallInfo.m_rBallSpeedY = 1.2f * m_sBallInfo.m_rBallInitSpeed * m_sEnemyInfo.m_rHitAngleSin * -1;
					m_sBallInfo.m_rBallSpeedZ = 1.2f * m_sEnemyInfo.m_rHitPower;
				}
				else
				{
					m_sBallInfo.m_rBallSpeedY = 1.3f * m_sBallInfo.m_rBallInitSpeed * m_sEnemyInfo.m_rHitAngleSin * -1;
					m_sBallInfo.m_rBallSpeedZ = m_sEnemyInfo.m_rHitPower; 
				}
			}
			else
			{
				m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed * m_sEnemyInfo.m_rHitAngleSin * -1; 
				m_sBallInfo.m_rBallSpeedZ = m_sEnemyInfo.m_rHitPower * 1.5f;
			}
			
			if (Global.scaled_width != 1.0f) 
				m_sBallInfo.m_rBallSpeedZ = m_sEnemyInfo.m_rHitPower * 1.0f;			
			
			m_sBallInfo.m_rBallInitZ = m_sBallInfo.m_rBallPosZ;
			m_sBallInfo.m_rFlyingTimerCount = 0;
			
			// Computing of user player Target with given speed and position 
			tmpFlyingTime = m_sBallInfo.m_rBallSpeedZ / m_rGravityCoe * 2;
			// The user's target uses the same flight time with 10 extra ticks in x and 8 in y and
			// no 1.5 divisor on y, then is clamped to the user's back court and the same
			// perspective width.
			m_sMyInfo.m_rTargetX = m_sBallInfo.m_rBallSpeedX * (10 + tmpFlyingTime) + m_sBallInfo.m_rBallPosX;
			m_sMyInfo.m_rTargetY = m_sBallInfo.m_rBallSpeedY * (8 + tmpFlyingTime) + m_sBallInfo.m_rBallPosY;    			
			if (m_sMyInfo.m_rTargetY < GameConfig.ARENA_BOTTOM_POS_Y)
				m_sMyInfo.m_rTargetY = GameConfig.ARENA_BOTTOM_POS_Y;
			if (m_sMyInfo.m_rTargetY > GameConfig.BOTTOM_SERVICE_COURT_TOP)
				m_sMyInfo.m_rTargetY = GameConfig.BOTTOM_SERVICE_COURT_TOP;
			
			if (m_sMyInfo.m_rTargetX < Global.window_width / 2 - 330 * Global.scaled_width * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sMyInfo.m_rTargetY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y)))
				m_sMyInfo.m_rTargetX = Global.window_width / 2 - 330 * Global.scaled_width * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sMyInfo.m_rTargetY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y));
			
			if (m_sMyInfo.m_rTargetX > Global.window_width / 2 + 330 * Global.scaled_width * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sMyInfo.m_rTargetY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y)))
				m_sMyInfo.m_rTargetX = Global.window_width / 2 + 330 * Global.scaled_width * (1.0f - (1.0f - GameConfig.FINAL_IMAGE_SIZE) * (m_sMyInfo.m_rTargetY - GameConfig.ARENA_BOTTOM_POS_Y) / (GameConfig.ARENA_TOP_POS_Y - GameConfig.ARENA_BOTTOM_POS_Y));
	    			
			tmpDist = (float)Math.pow(Math.pow((m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX), 2) + Math.pow((m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY), 2), 0.5);
			if (tmpDist == 0) tmpDist = 0.5f;		
			// Adjust user's speed to the target
			if (Global.Game_Mode == Global.Mode_Easy)					
			{
				// The user's player runs to this target by itself at the difficulty's speed; the
				// swipe only decides when and how it hits.
				m_sMyInfo.m_rPlayerSpeedX = GameConfig.PLAYER_SPEED_EASY * (m_sMyInfo.m_rTargetX -  m_sMyInfo.m_rPlayerPosX) / tmpDist;
				m_sMyInfo.m_rPlayerSpeedY = GameConfig.PLAYER_SPEED_EASY * (m_sMyInfo.m_rTargetY -  m_sMyInfo.m_rPlayerPosY) / tmpDist;
			}
			else if (Global.Game_Mode == Global.Mode_Normal)
			{
				m_sMyInfo.m_rPlayerSpeedX = GameConfig.PLAYER_SPEED_MEDIUM * (m_sMyInfo.m_rTargetX -  m_sMyInfo.m_rPlayerPosX) / tmpDist;
				m_sMyInfo.m_rPlayerSpeedY = GameConfig.PLAYER_SPEED_MEDIUM * (m_sMyInfo.m_rTargetY -  m_sMyInfo.m_rPlayerPosY) / tmpDist;
			}
			else if (Global.Game_Mode == Global.Mode_Hard)
			{
				m_sMyInfo.m_rPlayerSpeedX = GameConfig.PLAYER_SPEED_HARD * (m_sMyInfo.m_rTargetX -  m_sMyInfo.m_rPlayerPosX) / tmpDist;
				m_sMyInfo.m_rPlayerSpeedY = GameConfig.PLAYER_SPEED_HARD * (m_sMyInfo.m_rTargetY -  m_sMyInfo.m_rPlayerPosY) / tmpDist;
			}
			
			// checking the fault ball while serving
			if (m_sBallInfo.m_bServeState && m_sBallInfo.m_nBallFallNum == 0 && 
					m_sMyInfo.m_rTargetY - 6 * m_sBallInfo.m_rBallSpeedY < GameConfig.BOTTOM_SERVICE_COURT_TOP)
				{
					// Serve fault check: a computer serve whose predicted landing, moved back by 6
					// ticks of its negative Y speed, is still below BOTTOM_SERVICE_COURT_TOP has
					// gone past the user's service box.
					m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX; // to set the ball to fault ball state
                	b_FaultFlag = true;
				}
		}
    }
	
	//ball param init
	 public void initBall()
	 {
		// Bounce count and flight timer restart; speeds and position stay as they are.
		m_sBallInfo.m_nBallFallNum = 0;
		m_sBallInfo.m_rFlyingTimerCount = 0;	        
	 }
	
	public void setRoundOverState()
	 {
		 b_GameHistoryState = true;		// Flag for story , completion flag
		 b_RoundOverState = true;
		 
		 // The tick stays stopped until ccTouchesBegan sees b_RoundOverState and starts the next
		 // game.
		 unschedule("moveAction");
		 CCSprite sp_bg = CCSprite.sprite("gfx/main/popup02.png");
		 
		 sp_bg.setScaleX(Global.scaled_width);
		 sp_bg.setScaleY(Global.scaled_height);
		 sp_bg.setPosition(Global.window_width / 2f, Global.window_height / 2f);
		 // Tags 32, 27 and 28 let removeRoundOverState take the popup down; the labels show the
		 // set's game counts, the user's above the computer's.
		 this.addChild(sp_bg, 29, 32);
		 
		 String str = String.valueOf(m_nUserLevelScore);
		 
		     CCLabel userLevelLabel = CCLabel.makeLabel(str, "Marker Felt", 40.0f * Global.scaled_width);
		     userLevelLabel.setPosition(Global.window_width / 2f + (100 * Global.scaled_width), 500 * Global.scaled_height);		     
		     userLevelLabel.setColor(new ccColor3B(255, 255, 0));
		     this.addChild(userLevelLabel, 30, 27);

		 
		 	str = String.valueOf(m_nAutoLevelScore);
		 
		     CCLabel autoLevelLabel = CCLabel.makeLabel(str, "Marker Felt", 40.0f * Global.scaled_width);
		     autoLevelLabel.setPosition(Global.window_width / 2f + (100 * Global.scaled_width), 425 * Global.scaled_height);
		     autoLevelLabel.setColor(new ccColor3B(255, 255, 0));
		     this.addChild(autoLevelLabel, 30, 28);
	 }

	 public void addTennisTool()
     {
       // Animation image string array of User Player (Left direction)
		 m_arrMyImageLeft = new ArrayList<CCTexture2D>();
		 m_arrMyImageRight = new ArrayList<CCTexture2D>();
		 m_arrMyImageStright = new ArrayList<CCTexture2D>();
		 
		 CCTexture2D tmpTexture;
		 String fileName;
		 // One texture per racket frame and direction, RAKET_IMAGE_NUM of each; file names put the
		 // frame index after 000.
		 for (int i = 0; i < GameConfig.RAKET_IMAGE_NUM; i ++)
		 {
			 fileName = String.format("gfx/racket/L_racket000%d.png", i);			
			 tmpTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
			 m_arrMyImageLeft.add(tmpTexture);
		 }
		 
		 for (int i = 0; i < GameConfig.RAKET_IMAGE_NUM; i ++)
		 {
			 fileName = String.format("gfx/racket/R_racket000%d.png", i);
			 tmpTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
			 m_arrMyImageRight.add(tmpTexture);
		 }
		 
		 for (int i = 0; i < GameConfig.RAKET_IMAGE_NUM; i ++)
		 {
			 fileName = String.format("gfx/racket/m_racket000%d.png", i);
			 tmpTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
			 m_arrMyImageStright.add(tmpTexture);
		 }

		 m_TennisTool = CCSprite.sprite("gfx/racket/m_racket0000.png");
		 m_TennisTool.setScaleX(Global.scaled_width);
		 m_TennisTool.setScaleY(Global.scaled_height);
			 
		 m_TennisTool.setPosition(Global.window_width / 2f, 80 * Global.scaled_height);
		 this.addChild(m_TennisTool, 5);
		 setTennisToolMoveSpeed();

		 ///////////////////////////////////////////////////////////////////////		init for enemy player////////////////////////////////////////////////////////////////////
	        
	        //UP
		 	m_arrEnemyImageLeft = new ArrayList<CCTexture2D>();
		 	m_arrEnemyImageRight = new ArrayList<CCTexture2D>();
		 	m_arrEnemyImageStright = new ArrayList<CCTexture2D>();
			 
			// The computer uses the same image files, fetched through the shared texture cache.
			for (int i = 0; i < GameConfig.RAKET_IMAGE_NUM; i ++)
			{
				 fileName = String.format("gfx/racket/L_racket000%d.png", i);			
				 tmpTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
				 m_arrEnemyImageLeft.add(tmpTexture);
			}
			 
			for (int i = 0; i < GameConfig.RAKET_IMAGE_NUM; i ++)
			{
				 fileName = String.format("gfx/racket/R_racket000%d.png", i);
				 tmpTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
				 m_arrEnemyImageRight.add(tmpTexture);
			}
			
			for (int i = 0; i < GameConfig.RAKET_IMAGE_NUM; i ++)
			{
				 fileName = String.format("gfx/racket/m_racket000%d.png", i);
				 tmpTexture = CCTextureCache.sharedTextureCache().addImage(fileName);
				 m_arrEnemyImageStright.add(tmpTexture);
			}
			
			m_AutoTennisTool = CCSprite.sprite("gfx/racket/m_racket0000.png");
			// The computer starts at the far-baseline size; playerAnimate rescales it by depth on
			// every tick.
			m_AutoTennisTool.setScaleX(Global.scaled_width * GameConfig.FINAL_IMAGE_SIZE);
			m_AutoTennisTool.setScaleY(Global.scaled_height * GameConfig.FINAL_IMAGE_SIZE);
			 
			m_AutoTennisTool.setPosition(Global.window_width * 2.0f / 5.0f, GameConfig.TOP_SERVICE_COURT_TOP);
			this.addChild(m_AutoTennisTool, 1);									
	 
			//Init SPRITE -------------------------------------- Ball// INIT/////////////////////
			 
			m_BallSprite = CCSprite.sprite("gfx/Ball/ball_01.png");
			m_BallSprite.setScaleX(Global.scaled_width);
			m_BallSprite.setScaleY(Global.scaled_height);
				
			m_BallSprite.setPosition(Global.window_width / 2, 110 * Global.scaled_height);
			this.addChild(m_BallSprite, 5);					
	     }
	 
	 public void setTennisToolMoveSpeed()
	 {
		 m_fTennisToolSpeed = GameConfig.TENNIS_TOOL_MOVE_SPEED_1 * Global.scaled_width;
	 }
	 
	 public void initGameParam()
	 {
		 // Starts a game: points and serve side reset, and new PlayerInfo and BallInfo objects
		 // replace the old ones; game, set and match counts are kept.
		 b_RoundOverState = false;	
		 
		 m_nUserScore = 0;
		 m_nAutoScore = 0;
		 m_nMoveTimeCount = 0;
		 m_nServeDirect = 0;
		 // Before the score board arrives the point labels do not exist, and setScore leaves them
		 // alone.
		 setScore();
		 m_sMyInfo = new PlayerInfo();
		 m_sEnemyInfo = new PlayerInfo();
		 m_sBallInfo = new BallInfo();
	            
		 // The user is marked as winner without a point, so initPlayerParam clears only the
		 // computer's serve count; the server is then chosen by game number.
		 m_sMyInfo.m_bWinFlag = true;             
		 m_sMyInfo.m_bUpFlag = false;
		 m_sEnemyInfo.m_bWinFlag = false;                              
		 m_sMyInfo.m_nServeNum = 0;               
		 m_sEnemyInfo.m_nServeNum = 0;
		 m_sBallInfo.m_bBallIsMoving = false;
		 //Initializing Player positions and speeds 
		 initPlayerParam();		
		//Initializing Ball positions and speeds   
		 initBallParam();
	 }
	 
	 public void setScore()
	 {
		 if (m_AutoScoreLabel != null)
		 {
			 m_AutoScoreLabel.setString(String.valueOf(m_nAutoScore));
			 m_UserScoreLabel.setString(String.valueOf(m_nUserScore));
		 }
	 }
	 
	 public void initPlayerParam()
	 {
		 // Placement follows the parity of m_nServeDirect: odd puts the user at 3/4 width facing
		 // left and the computer at 2/5 facing right, even mirrors them at 1/4 and 3/5. Example:
		 // after 3 scored points the user serves from the right.
		 if (m_sMyInfo.m_bWinFlag)
		 {
			// Init with PLAY TYPE
			if (m_nServeDirect % 2 == 1) 
			{
				m_sMyInfo.m_rPlayerPosX = Global.window_width * 3.0f/ 4.0f;
				m_sMyInfo.m_rPlayerPosY = GameConfig.BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = -1;		// to hit in left
					
				m_sEnemyInfo.m_rPlayerPosX = Global.window_width * 2.0f / 5.0f;
				m_sEnemyInfo.m_rPlayerPosY = GameConfig.TOP_SERVICE_COURT_TOP + 20 * Global.scaled_height;
				m_sEnemyInfo.m_nHitDirect = 1;					// to hit in right
			}
			else 
			{
				m_sMyInfo.m_rPlayerPosX = Global.window_width / 4.0f;
				m_sMyInfo.m_rPlayerPosY = GameConfig.BOTTOM_SERVICE_COURT_BOTTOM;
				//----------------------------------- QQQ for User
				m_sMyInfo.m_nHitDirect = 1;					// to hit in right
				//----------------------------------- QQQ for compputer
				m_sEnemyInfo.m_rPlayerPosX = Global.window_width * 3.0f / 5.0f;
				m_sEnemyInfo.m_rPlayerPosY = GameConfig.TOP_SERVICE_COURT_TOP + 20 * Global.scaled_height;
				m_sEnemyInfo.m_nHitDirect = -1;					// to hit in left
			}
		}
		else 
		{
			if (m_nServeDirect % 2 == 1) 
			{
				m_sMyInfo.m_rPlayerPosX = Global.window_width * 3.0f / 4.0f;
				m_sMyInfo.m_rPlayerPosY = GameConfig.BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = -1;		// to hit in left
					
				m_sEnemyInfo.m_rPlayerPosX = Global.window_width * 2.0f / 5.0f;
				m_sEnemyInfo.m_rPlayerPosY = GameConfig.TOP_SERVICE_COURT_TOP + 20 * Global.scaled_height;
				m_sEnemyInfo.m_nHitDirect = 1;					// to hit in right
			}
			else 
			{
				m_sMyInfo.m_rPlayerPosX = Global.window_width / 4.0f;
				m_sMyInfo.m_rPlayerPosY = GameConfig.BOTTOM_SERVICE_COURT_BOTTOM;
				//----------------------------------- QQQ for User
				m_sMyInfo.m_nHitDirect = 1;					// to hit in right
				//----------------------------------- QQQ for compputer
				m_sEnemyInfo.m_rPlayerPosX = Global.window_width * 3.0f / 5.0f;
				m_sEnemyInfo.m_rPlayerPosY = GameConfig.TOP_SERVICE_COURT_TOP + 20 * Global.scaled_height;
				m_sEnemyInfo.m_nHitDirect = -1;					// to hit in left
			}
		}
		// The rackets show the frame at the index from before the reset below, facing the serve
		// direction; the direction then drops to 0 until a swipe or the computer's draw sets it.
		switch (m_sMyInfo.m_nHitDirect)
		{	
			case -1:
				m_TennisTool.setTexture(m_arrMyImageLeft.get(m_sMyInfo.m_nPlayerAnimateIdx));
				break;
			case 0:
				m_TennisTool.setTexture(m_arrMyImageStright.get(m_sMyInfo.m_nPlayerAnimateIdx)); 	
				break;
			case 1:
				m_TennisTool.setTexture(m_arrMyImageRight.get(m_sMyInfo.m_nPlayerAnimateIdx));
				break;    
			default :
				break;
		}
		
		switch (m_sEnemyInfo.m_nHitDirect)
		{
			case -1:
				m_AutoTennisTool.setTexture(m_arrEnemyImageLeft.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
				break;
			case 0:
				m_AutoTennisTool.setTexture(m_arrEnemyImageStright.get(m_sEnemyInfo.m_nPlayerAnimateIdx)); 	          		
				break;
			case 1:
				m_AutoTennisTool.setTexture(m_arrEnemyImageRight.get(m_sEnemyInfo.m_nPlayerAnimateIdx)); 
				break;    
			default :
				break;
		}
		
		m_sMyInfo.m_nPlayerAnimateIdx = 0;		// hit image fram 0
		m_sMyInfo.m_nHitDirect = 0;				// body action state(STRIGHT)
		
		// player routine UP
    	m_sMyInfo.m_rTargetX = m_sMyInfo.m_rPlayerPosX;	
    	m_sMyInfo.m_rTargetY = m_sMyInfo.m_rPlayerPosY; 
    	    	            	
    	// Serve counts: after a user point both reset; otherwise the user's win flag clears the
    	// computer's count and the computer's flag clears both.
    	if (m_sMyInfo.m_bUpFlag)
	    {	            		
	        m_sMyInfo.m_nServeNum = 0;
            m_sEnemyInfo.m_nServeNum = 0;
	    }
	    else 
	    {
	    	if (m_sMyInfo.m_bWinFlag) m_sEnemyInfo.m_nServeNum = 0;                		
	       	if (m_sEnemyInfo.m_bWinFlag) { m_sMyInfo.m_nServeNum = 0; m_sEnemyInfo.m_nServeNum = 0; }
	    }
		m_sMyInfo.m_bUpFlag = false;
    	// player routine DOWN
		m_sEnemyInfo.m_nPlayerAnimateIdx = 0;		// hit image fram  
		m_sEnemyInfo.m_nHitDirect = 0;				// body action state(STRIGHT) 	
		m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX;	
		m_sEnemyInfo.m_rTargetY = m_sEnemyInfo.m_rPlayerPosY;

    	// Server by game number: game 0 and odd games go to the user, even games to the computer;
    	// initBallParam repeats this test to put the ball with the server.
    	int  nTemp = m_nGameLevel % 2;		
    	if (nTemp == 1 || m_nGameLevel == 0)
		{//level is consisting of 1,3,5,7...	
			// user serves	    		
    		m_sMyInfo.m_bWinFlag = true;
    		m_sEnemyInfo.m_bWinFlag = false;
		}
    	else
    	{	                	
       		m_sEnemyInfo.m_bWinFlag = true;     
       		m_sMyInfo.m_bWinFlag = false;
    	}
	 }
	 
	 public void initBallParam()		// Initializing ball functions (position, moving params)
	 {
     	// Every point starts with the base gravity, no fault, and the ball's first image.
     	m_rGravityCoe = GameConfig.ACCELERATION_COEFF;     	
		
     	b_FaultFlag = false;
		
     	m_BallSprite.setRotation(0);
		
		m_nBallNum = 0;
     	// animationBallTexture(0) sets frame 1 and leaves m_nBallNum at 1, so the first spin shows
     	// frame 2.
     	animationBallTexture(0);
 
     	m_nFirstHitDelayCount = 0;
     	m_nLastDelayCount = 0;
     
	    // Serve flags are raised for updateBallParam and ballAnimate; the ball waits with zero
	    // speed until someone hits it.
	    m_sBallInfo.m_bIsServeBall = true;
    	m_sBallInfo.m_bServeState = true;
    	m_sBallInfo.m_nBallFallNum = 0;
    	m_sBallInfo.m_rFlyingTimerCount = 0;
    	// Ball moving is false
    	m_sBallInfo.m_bBallIsMoving = false;
    	// Speed to 0
    	m_sBallInfo.m_rBallSpeedX = 0;
		m_sBallInfo.m_rBallSpeedY = 0;
		m_sBallInfo.m_rBallSpeedZ = 0;
		
		int nTemp = m_nGameLevel % 2;
    	// The ball starts at the server's position at the configured serve height, and the board's
    	// marker shows who serves.
    	if (nTemp == 1 || m_nGameLevel == 0)
		{//level is consisting of 1,3,5,7...	
    	// user serves
    		m_sBallInfo.m_rBallPosX = m_sMyInfo.m_rPlayerPosX;
    		m_sBallInfo.m_rBallPosY = m_sMyInfo.m_rPlayerPosY;
    		m_sBallInfo.m_rBallPosZ = GameConfig.BALL_INIT_POS_Z;
			m_sBallInfo.m_rBallInitZ = GameConfig.BALL_INIT_POS_Z;
			m_UserSelected.setVisible(true);
			m_AutoSelected.setVisible(false);
		}
		else
		{	                	
       		m_sBallInfo.m_rBallPosX = m_sEnemyInfo.m_rPlayerPosX;
   			m_sBallInfo.m_rBallPosY = m_sEnemyInfo.m_rPlayerPosY;
       		m_sBallInfo.m_rBallPosZ = GameConfig.BALL_INIT_POS_Z;
       		// computer serves     
       		m_sBallInfo.m_rBallInitZ = GameConfig.BALL_INIT_POS_Z;
       		m_UserSelected.setVisible(false);
			m_AutoSelected.setVisible(true);
		}                                  
	 }
	 
	 public void animationBallTexture(int nFlag)
	 {
		 String strFileName;
		 CCTexture2D texture;
			
		 if (nFlag == 0)	//initialize current ball state
		 {
			 strFileName = "gfx/Ball/ball_01.png";
		 }
		 else // animate 
		 {
			 // Frames cycle 1 to BALL_IMAGE_NUM: with 4 images m_nBallNum runs 0–3 for ball_01 to
			 // ball_04, then wraps to 0.
			 if (m_nBallNum > GameConfig.BALL_IMAGE_NUM - 1) m_nBallNum = 0;
			 strFileName = String.format("gfx/Ball/ball_0%d.png", m_nBallNum + 1);
		 }			
		 
		 texture = CCTextureCache.sharedTextureCache().addImage(strFileName);
		 m_BallSprite.setTexture(texture);
			
		 m_nBallNum ++;	
	 }
	 
	 // stores the finished round's level scores
	 public void updateScoreInfo()
	 {
		// The slot is sets played so far minus one, so callers must credit the set first: the
		// first finished set fills slot 0, and a match ending 2–0 or 2–1 fills slot 1 or 2, so
		// ROUND_COUNT must be at least 3.
		user_scoreInfo[m_nUserTotalLevelScore + m_nAutoTotalLevelScore - 1] = m_nUserLevelScore;
		auto_scoreInfo[m_nUserTotalLevelScore + m_nAutoTotalLevelScore - 1] = m_nAutoLevelScore;
	 }
}
