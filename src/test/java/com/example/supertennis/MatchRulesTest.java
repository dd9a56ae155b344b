/*
 * Drives an Easy-mode PlayLayer_ directly, without touches or the frame clock. Each test sets ball
 * and player fields by hand, calls ballAnimate or updateBallParam itself, then reads the score
 * fields and labels. land puts a still ball on the ground and steps once, and playOut keeps
 * stepping until the ball stops moving. point sets the winner flags and then runs playOut, so one
 * call settles one rally. Every test starts from the state buildMatch leaves.
 */
package com.example.supertennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.entity.BallInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a match rests on, reached through PlayLayer_'s own fields and its ball step. */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {
	/**
	 * Rebuilt by buildMatch before every test, so no score carries from one test to the next.
	 */
	PlayLayer_ match;

	@Before
	public void buildMatch() {
		// The Player is dropped at once; only its launch of the activity under Robolectric is
		// wanted before PlayLayer_ is built.
		new Player();
		// Set before the match is built; the hard-return test switches to Hard only after this
		// match exists.
		Global.Game_Mode = Global.Mode_Easy;
		match = new PlayLayer_();
		match.setLevelInScoreBoard();
	}

	/** Puts the ball at (x, y) just above the ground, still, and steps it once so that it lands there. */
	void land(float x, float y, boolean serve) {
		// Fall count, flight timer, start height and all three speeds are zeroed, so the single
		// step sees a fresh ball at (x, y) rather than one carrying state from an earlier rally.
		BallInfo ball = match.m_sBallInfo;
		ball.m_bBallIsMoving = true;
		// serve picks which landing rule the step applies: true for the service-box checks, false
		// for an ordinary rally ball.
		ball.m_bServeState = serve;
		ball.m_nBallFallNum = 0;
		ball.m_rBallPosX = x;
		ball.m_rBallPosY = y;
		ball.m_rBallInitZ = 0;
		ball.m_rBallSpeedX = ball.m_rBallSpeedY = ball.m_rBallSpeedZ = 0;
		ball.m_rFlyingTimerCount = 0;
		match.ballAnimate();
	}

	/** Steps the ball until it has rolled dead and the point is settled. */
	void playOut() {
		// Capped at 100 steps so a ball that never stops ends the loop instead of hanging the
		// test; the caller's asserts then fail.
		for (int i = 0; i < 100 && match.m_sBallInfo.m_bBallIsMoving; i++)
			match.ballAnimate();
	}

	/**
	 * user true sets the user's up flag and clears the computer's win flag, false does the
	 * reverse; m_nBallFallNum is set to 7 and ballAnimate itself then scores the rally.
	 */
	void point(boolean user) {
		match.m_sBallInfo.m_bBallIsMoving = true;
		match.m_sBallInfo.m_nBallFallNum = 7;
		match.m_sMyInfo.m_bUpFlag = user;
		match.m_sEnemyInfo.m_bWinFlag = !user;
		playOut();
	}

	/**
	 * Compares the labels, not the score fields, so a score that changed without its label being
	 * redrawn still fails.
	 */
	void assertShown(String user, String computer) {
		assertEquals(user, match.m_UserScoreLabel.getString());
		assertEquals(computer, match.m_AutoScoreLabel.getString());
	}

	/**
	 * Traces one game: user 15, 30, 40; three computer points give 40-40; a user point shows A, a
	 * computer point returns to 40-40; a second A plus one more point raises m_nUserLevelScore
	 * from 0 to 1 and sets b_RoundOverState.
	 */
	@Test
	public void pointsStepTo40ThenAdvantageNeedsALeadOfTwo() {
		point(true);
		assertShown("15", "0");
		point(true);
		point(true);
		assertShown("40", "0");
		for (int i = 0; i < 3; i++)
			point(false);
		assertShown("40", "40");
		point(true);
		assertShown("A", "40");
		point(false);
		assertShown("40", "40");
		point(true);
		assertShown("A", "40");
		assertEquals(0, match.m_nUserLevelScore);
		point(true);
		assertEquals(1, match.m_nUserLevelScore);
		assertTrue(match.b_RoundOverState);
	}

	/**
	 * Each of the fifty passes resets both balls to the same spot and requires a positive
	 * m_rHitAngleSin from this match and from a PlayLayer built in Hard mode.
	 */
	@Test
	public void aHardReturnFromTheMiddleGoesTowardTheUserInBothMatches() {
		Global.Game_Mode = Global.Mode_Hard;
		PlayLayer second = new PlayLayer();
		for (int i = 0; i < 50; i++) {
			// The spot is mid width and 100 above MIDDLE_LINE.
			match.m_sBallInfo.m_rBallPosX = second.m_sBallInfo.m_rBallPosX = Global.window_width / 2;
			match.m_sBallInfo.m_rBallPosY = second.m_sBallInfo.m_rBallPosY = GameConfig.MIDDLE_LINE + 100;
			match.updateBallParam(true);
			second.updateBallParam(true);
			assertTrue(match.m_sEnemyInfo.m_rHitAngleSin > 0);
			assertTrue(second.m_sEnemyInfo.m_rHitAngleSin > 0);
		}
	}

	/**
	 * From 4 games at 40, one user point gives 5 games and no set. A second point at 40 ends the
	 * set 6-0: one set, m_nTotalLevelNum 2, user_scoreInfo[0] 6, games back to 0, and the second
	 * set column blank.
	 */
	@Test
	public void sixGamesWinASetAndTwoSetsTheMatch() {
		match.m_nUserLevelScore = 4;
		match.m_nUserScore = 40;
		point(true);
		assertEquals(5, match.m_nUserLevelScore);
		assertEquals(0, match.m_nUserTotalLevelScore);

		match.m_nUserScore = 40;
		point(true);
		assertEquals(1, match.m_nUserTotalLevelScore);
		assertEquals(2, match.m_nTotalLevelNum);
		assertEquals(6, match.user_scoreInfo[0]);
		assertEquals(0, match.m_nUserLevelScore);
		assertEquals("6", match.m_UserLevelScoreLabels[0].getString());
		assertEquals("0", match.m_AutoLevelScoreLabels[0].getString());
		assertEquals(" ", match.m_UserLevelScoreLabels[1].getString());
		assertEquals(" ", match.m_AutoLevelScoreLabels[1].getString());
		// One set is not the match, so no GAME OVER label is shown yet.
		assertFalse(Player.shown(match).contains("GAME OVER"));

		// The computer gets one set, 5 games and 40 against 0, so its point takes the match: GAME
		// OVER and the lose image appear, the win image does not, and the end menu has two items.
		match.m_nAutoTotalLevelScore = 1;
		match.m_nAutoLevelScore = 5;
		match.m_nAutoScore = 40;
		match.m_nUserScore = 0;
		point(false);
		List<String> shown = Player.shown(match);
		assertTrue(shown.contains("GAME OVER"));
		assertTrue(shown.contains("gfx/main/lose.png"));
		assertFalse(shown.contains("gfx/play/win.png"));
		assertEquals(2, Player.menu(match).getChildren().size());
	}

	@Test
	public void aServeMustLandInTheCrossBoxAndASecondFaultLosesThePoint() {
		// boxY is halfway between MIDDLE_LINE and TOP_SERVICE_COURT_BOTTOM; at 60% of the width
		// this is the serve the test expects to count as good.
		float boxY = (GameConfig.MIDDLE_LINE + GameConfig.TOP_SERVICE_COURT_BOTTOM) / 2;
		land(Global.window_width * 0.6f, boxY, true);
		assertTrue(match.b_Goal);
		assertTrue(match.m_sMyInfo.m_bUpFlag);
		playOut();
		assertEquals(15, match.m_nUserScore);

		// Serving straight down the server's own x from PLAYER_MOVE is expected to fault: fault
		// sprite, then the user-miss sprite, score still 15-0. A second such serve gives the
		// computer 15.
		match.m_sMyInfo.m_playerState = Global.PLAYER_MOVE;
		float serverX = match.m_sMyInfo.m_rPlayerPosX;
		land(serverX, boxY, true);
		assertTrue(match.b_FaultFlag);
		assertTrue(match.m_BallFault.getVisible());
		playOut();
		assertTrue(match.m_UserMiss.getVisible());
		assertEquals(15, match.m_nUserScore);
		assertEquals(0, match.m_nAutoScore);

		land(serverX, boxY, true);
		playOut();
		assertEquals(15, match.m_nAutoScore);
	}

	@Test
	public void aSecondServeIntoTheNetTurnsBackAndLosesThePoint() {
		// A ball 5 short of MIDDLE_LINE, at half the net height and moving +5 in y, reaches the
		// net in one step. The test expects the net sprite, y pinned to MIDDLE_LINE, y speed
		// negated to -5 and the computer's win flag. After playOut the computer has 15 and the net
		// sprite is hidden again.
		match.m_sMyInfo.m_nServeNum = 2;
		BallInfo ball = match.m_sBallInfo;
		ball.m_bBallIsMoving = true;
		ball.m_rBallPosX = Global.window_width / 2;
		ball.m_rBallPosY = GameConfig.MIDDLE_LINE - 5;
		ball.m_rBallInitZ = GameConfig.NET_HIGH / 2;
		ball.m_rBallSpeedY = 5;
		match.ballAnimate();
		assertTrue(match.m_BallNet.getVisible());
		assertEquals(GameConfig.MIDDLE_LINE, ball.m_rBallPosY, 0);
		assertEquals(-5, ball.m_rBallSpeedY, 0);
		assertTrue(match.m_sEnemyInfo.m_bWinFlag);
		playOut();
		assertEquals(15, match.m_nAutoScore);
		assertFalse(match.m_BallNet.getVisible());
	}

	@Test
	public void anOutBallShowsItsTipBesideTheBounce() {
		// 30 above ARENA_TOP_POS_Y at mid width shows the left tip 20 scaled units left of the
		// bounce, and playOut hides it. Landing 5 from the right edge just past MIDDLE_LINE shows
		// the right tip 20 scaled units to its right. Only one tip is visible at a time.
		land(Global.window_width / 2, GameConfig.ARENA_TOP_POS_Y + 30, false);
		assertTrue(match.m_LeftOut.getVisible());
		assertEquals(Global.window_width / 2 - 20 * Global.scaled_width, match.m_LeftOut.getPosition().x, 1e-3);
		assertFalse(match.m_RightOut.getVisible());
		playOut();
		assertFalse(match.m_LeftOut.getVisible());

		land(Global.window_width - 5, GameConfig.MIDDLE_LINE + 10, false);
		assertTrue(match.m_RightOut.getVisible());
		assertEquals(Global.window_width - 5 + 20 * Global.scaled_width, match.m_RightOut.getPosition().x, 1e-3);
		assertFalse(match.m_LeftOut.getVisible());
	}
}
