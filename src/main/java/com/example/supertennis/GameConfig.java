/*
 * Holds the game's tuning constants: the touch and move-button limits, timer intervals, ball
 * physics factors, per-difficulty speeds for player and opponent, and court line positions. Pixel
 * values are multiplied by Global.scaled_width or Global.scaled_height when the class is
 * initialised. Global's scales must therefore be set before GameConfig is first used; if they are
 * still 0.0f, every scaled field stays 0 for the rest of the run.
 */
package com.example.supertennis;

public class GameConfig {
	/**
	 * Only this field is final; the rest are static and can be reassigned at run time.
	 */
	final static int MAX_TOUCH_COUNT = 15;
	
	static int PLAYER_NUM = 10;
	static int MOVE_BUTTON_MIN_X = 20;
	static int MOVE_BUTTON_MAX_X = 80;
	
	static int MOVE_BUTTON_MIN_Y = 20;
	static int MOVE_BUTTON_MAX_Y = 80;

	static int TENNIS_TOOL_MOVE_SPEED_1 = 8;
	
	static float  MOVE_ACTION_TIMER_INTERVAL = 0.03f;
	
	static float  MOVE_ACTION_TIMER_INTERVAL_P = 0.025f;
	
	static int    START_GAME_DELAY_TIME = 3;
	
	static int    ROUND_COUNT = 3;
	
	static int    LIGHT_SPRITE_COUNT = 30;
	
	static int    RAKET_IMAGE_NUM = 9;
	
	static int    BALL_IMAGE_NUM = 6;
	
	static int    LIGHT_DELAY_TIME = 30;
	
	static float  BALL_SPEED_RESISTANCE = 0.5f;
	
	static float  BALL_INIT_POS_Z = 150 * Global.scaled_width;
	
	static float  FINAL_IMAGE_SIZE = 0.4f;

	static float  FINAL_BALL_SIZE = 0.2f;
	
	static float  ACCELERATION_COEFF = 1.6f;
	
	static float  ACCELERATION_COEFF_ = 2.3f;
	
	static float  PLAYER_SPEED_EASY = 15 * Global.scaled_height;
	
	static float  PLAYER_SPEED_MEDIUM = 17 * Global.scaled_height;
	
	static float  PLAYER_SPEED_HARD = 18 * Global.scaled_height;
	
	static float  ENEMY_SPEED_EASY = 13 * Global.scaled_height;
	
	static float  ENEMY_SPEED_MEDIUM = 16 * Global.scaled_height;
	
	static float  ENEMY_SPEED_HARD = 21 * Global.scaled_height;
	
	static float  ENEMY_SPEED_EASY_PAD = 17 * Global.scaled_height;
	
	static float  ENEMY_SPEED_MEDIUM_PAD = 20 * Global.scaled_height;
	
	static float  ENEMY_SPEED_HARD_PAD = 23 * Global.scaled_height;
	
	/**
	 * Before scaling, the court's bottom edge spans x 78 to 680 and its top edge only 210 to 540.
	 * The lines from y 150 to 735 are scaled by height, so with scaled_height 2.0, MIDDLE_LINE
	 * becomes 1100.
	 */
	static float  ARENA_BOTTOM_POS_LEFT_X = 78 * Global.scaled_width;
	
	static float  ARENA_BOTTOM_POS_RIGHT_X = 680 * Global.scaled_width;
	
	static float  ARENA_BOTTOM_POS_Y = 150 * Global.scaled_height;
	
	static float  BOTTOM_SERVICE_COURT_BOTTOM = 150 * Global.scaled_height;
	
	static float  BOTTOM_SERVICE_COURT_TOP = 340 * Global.scaled_height;
	
	static float  MIDDLE_LINE = 550 * Global.scaled_height;   
	
	static float  NET_HIGH = 50 * Global.scaled_height;
	
	static float  TOP_SERVICE_COURT_BOTTOM = 650 * Global.scaled_height;
	
	static float  TOP_SERVICE_COURT_TOP = 735 * Global.scaled_height;
	
	static float  ARENA_TOP_POS_Y = 735 * Global.scaled_height;
	
	static float  ARENA_TOP_POS_LEFT_X = 210 * Global.scaled_width;
	
	static float  ARENA_TOP_POS_RIGHT_X = 540 * Global.scaled_width;
	
	static float  HIT_THRESOLD = 6.0f;
	
}
