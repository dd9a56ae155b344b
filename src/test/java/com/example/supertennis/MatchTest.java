/*
 * Plays whole matches through Player with real taps, swipes and Robolectric clock time, and checks
 * PlayLayer_ fields, node images and sounds at each stage. Each test starts at the main menu and
 * reaches a match through startMatch, or pick plus playUntil. Where timing can vary, the tests
 * wait on flags such as b_ScoreBoardState or b_Goal. The delays they do measure use
 * SystemClock.uptimeMillis, which Robolectric advances only as play or playUntil idles the main
 * looper.
 */
package com.example.supertennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.Caldario.TennisGame.IcecreamDriver;
import org.Caldario.TennisGame.R;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.particlesystem.CCParticleFlower;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	@Test
	public void countdownThenTheScoreboardSlidesInAndIsFilled() {
		Player player = new Player();
		player.pick(0);
		player.playUntil(() -> Player.layer() instanceof PlayLayer_, 6000);
		PlayLayer_ match = (PlayLayer_) Player.layer();
		player.playUntil(() -> match.getChildByTag(13) != null, 1100);
		assertEquals("gfx/play/bg_ready.png", Player.image(match.getChildByTag(13)));
		long shownAt = SystemClock.uptimeMillis();
		for (String count : new String[] { "3", "2", "1", "0" }) {
			player.playUntil(() -> count.equals(match.m_timeLabel.getString()), 1100);
			// 3 is expected at once, as the ready image appears; the 50 ms tolerance covers the 33
			// ms frame step of playUntil.
			assertEquals(count.equals("3") ? 0 : 1000, SystemClock.uptimeMillis() - shownAt, 50);
			shownAt = SystemClock.uptimeMillis();
		}
		player.playUntil(() -> match.getChildByTag(13) == null, 1100);
		assertEquals(1000, SystemClock.uptimeMillis() - shownAt, 50);
		assertFalse(match.getChildren().contains(match.m_timeLabel));
		assertFalse(match.b_gameReadyState);
		float top = match.m_ScoreBoard.getPosition().y;
		player.play(500);
		assertTrue(match.m_ScoreBoard.getPosition().y < top);
		assertNull(match.getChildByTag(match.LEVEL_LABEL));

		player.playUntil(() -> !match.b_ScoreBoardState, 1000);
		// Once the scoreboard has landed, the level reads 1-1, every point and game label reads 0,
		// and both miss sprites are hidden.
		assertEquals("1-1", ((CCLabel) match.getChildByTag(match.LEVEL_LABEL)).getString());
		assertEquals("0", match.m_UserScoreLabel.getString());
		assertEquals("0", match.m_AutoScoreLabel.getString());
		assertFalse(match.m_UserMiss.getVisible() || match.m_AutoMiss.getVisible());
		assertEquals("0", match.m_UserLevelScoreLabels[0].getString());
		assertEquals("0", match.m_AutoLevelScoreLabels[0].getString());
	}

	@Test
	public void aSwipeServesAndThePointIsPlayedOutAndScored() {
		Player player = new Player();
		PlayLayer_ match = player.startMatch(0);
		// A swipe of (110, 230) should give PLAYER_HIT, direction 1 and power equal to its length,
		// hypot(110, 230) ≈ 254.95. It should launch the ball with x and y speeds in the same
		// 110/230 ratio.
		player.swipe(160, 100, 110, 230);
		assertEquals(Global.PLAYER_HIT, match.m_sMyInfo.m_playerState);
		assertEquals(1, match.m_sMyInfo.m_nHitDirect);
		assertEquals(Math.hypot(110, 230), match.m_sMyInfo.m_rHitPower, 0.01);

		player.playUntil(() -> match.m_sBallInfo.m_bBallIsMoving, 300);
		assertNotEquals(match.m_sEnemyInfo.m_rTargetY, match.m_sEnemyInfo.m_rPlayerPosY, 1);
		assertTrue(Player.image(match.m_TennisTool).startsWith("gfx/racket/R_racket000"));
		assertEquals(110 / 230f, match.m_sBallInfo.m_rBallSpeedX / match.m_sBallInfo.m_rBallSpeedY, 1e-4);

		// Within 200 ms of the goal, the crowd animation and the goal0 sound follow.
		player.playUntil(() -> match.b_Goal, 1000);
		player.play(200);
		assertTrue(Player.image(match.m_Crowd).startsWith("gfx/play/cry_ani_man0"));
		assertTrue(SoundEngine.sharedEngine().getEffectsPlayed().contains(R.raw.goal0));

		// A negative y speed marks the return; by then the enemy stands exactly at its target and
		// the fall count is back to 0.
		player.playUntil(() -> match.m_sBallInfo.m_rBallSpeedY < 0, 3000);
		assertFalse(match.m_BallNet.getVisible());
		assertFalse(match.m_sBallInfo.m_bServeState);
		assertEquals(match.m_sEnemyInfo.m_rTargetX, match.m_sEnemyInfo.m_rPlayerPosX, 0);
		assertEquals(0, match.m_sBallInfo.m_nBallFallNum);

		// Waits up to 20 s for the first point, 15 to either side. Afterward the ball rests at the
		// user's x, three quarters across the width.
		player.playUntil(() -> match.m_nUserScore + match.m_nAutoScore == 15, 20000);
		assertEquals(String.valueOf(match.m_nUserScore), match.m_UserScoreLabel.getString());
		assertEquals(String.valueOf(match.m_nAutoScore), match.m_AutoScoreLabel.getString());
		assertFalse(match.m_sBallInfo.m_bBallIsMoving);
		assertEquals(Global.window_width * 3 / 4, match.m_sMyInfo.m_rPlayerPosX, 0);
		assertEquals(match.m_sMyInfo.m_rPlayerPosX, match.m_sBallInfo.m_rBallPosX, 0);
	}

	@Test
	public void aWonGameShowsThePopupAndTwoSetsEndTheMatch() {
		Player player = new Player();
		PlayLayer_ match = player.startMatch(0);
		// At 40, one won point ends the game: the tag-32 popup appears, with 1 and 0 in labels 27
		// and 28.
		match.m_nUserScore = 40;
		player.winPoint(match, true);
		assertTrue(match.b_RoundOverState);
		assertEquals("gfx/main/popup02.png", Player.image(match.getChildByTag(32)));
		assertEquals("1", ((CCLabel) match.getChildByTag(27)).getString());
		assertEquals("0", ((CCLabel) match.getChildByTag(28)).getString());
		// Tapping the pause menu's first item and then the match menu's first item freezes
		// m_nMoveTimeCount. A tap anywhere removes the popup, moves to level 1-2 and restarts the
		// count from 0.
		player.tap(match.getChildByTag(match.PAUSEMENU).getChildren().get(0));
		player.tap(Player.item(match, 0));
		int ticks = match.m_nMoveTimeCount;
		player.play(500);
		assertEquals(ticks, match.m_nMoveTimeCount);

		player.tap(100, 100);
		assertNull(match.getChildByTag(32));
		assertEquals("1-2", ((CCLabel) match.getChildByTag(match.LEVEL_LABEL)).getString());
		assertEquals(0, match.m_nMoveTimeCount);
		player.play(500);
		assertTrue(match.m_nMoveTimeCount > 0);

		// With 5 games, one set and 40, the won point takes the match. Expected: the win images,
		// both side names, a flower particle system and 6 in user_scoreInfo[1], with no GAME OVER.
		match.m_nUserLevelScore = 5;
		match.m_nUserTotalLevelScore = 1;
		match.m_nUserScore = 40;
		player.winPoint(match, true);
		player.tap(match.getChildByTag(match.PAUSEMENU).getChildren().get(0));
		player.tap(Player.item(match, 0));
		ticks = match.m_nMoveTimeCount;
		player.play(500);
		assertEquals(ticks, match.m_nMoveTimeCount);
		List<String> shown = Player.shown(match);
		assertTrue(shown.containsAll(Arrays.asList("gfx/play/win.png", "gfx/play/win01.png", "PLAYER", "COMPUTER")));
		assertFalse(shown.contains("GAME OVER"));
		assertTrue(match.getChildren().stream().anyMatch(node -> node instanceof CCParticleFlower));
		assertEquals(6, match.user_scoreInfo[1]);
		assertEquals(2, Player.menu(match).getChildren().size());
	}

	@Test
	public void pauseFreezesAndDimsResumeGoesOnMainLeavesForTheMenu() throws Exception {
		Player player = new Player();
		// Normal difficulty; the pause tap during the countdown keeps m_nTime unchanged for 3 s.
		player.pick(1);
		player.playUntil(() -> Player.layer() instanceof PlayLayer_, 6000);
		PlayLayer_ match = (PlayLayer_) Player.layer();
		player.play(1500);
		player.tap(Player.item(match, 0));
		int count = match.m_nTime;
		player.play(3000);
		assertEquals(count, match.m_nTime);
		player.tap(Player.item(match, 0));
		player.playUntil(() -> !match.b_ScoreBoardState, 8000);

		// A pause in play freezes m_nMoveTimeCount, dims m_Background to opacity 70 and adds the
		// pause image. Resume removes both resume nodes, restores 255 and lets the count run
		// again.
		player.tap(Player.item(match, 0));
		int ticks = match.m_nMoveTimeCount;
		player.play(500);
		assertEquals(ticks, match.m_nMoveTimeCount);
		assertEquals(70, match.m_Background.getOpacity());
		assertEquals("gfx/main/pause_bg.png", Player.image(match.getChildByTag(match.RESUMESPRIE)));

		player.tap(Player.item(match, 0));
		assertNull(match.getChildByTag(match.RESUMESPRIE));
		assertNull(match.getChildByTag(match.RESUMEMENU));
		assertEquals(255, match.m_Background.getOpacity());
		player.play(500);
		assertTrue(match.m_nMoveTimeCount > ticks);

		// From pause, the second item goes to MainMenuLayer. This is expected to clear m_Val_Ad,
		// show one more interstitial, show the banner and play music_2.
		int shown = player.interstitialsShown();
		player.tap(Player.item(match, 0));
		player.tap(Player.item(match, 1));
		player.play(100);
		assertTrue(Player.layer() instanceof MainMenuLayer);
		assertEquals(0, IcecreamDriver.m_Val_Ad);
		assertEquals(shown + 1, player.interstitialsShown());
		assertEquals(View.VISIBLE, player.activity.adView.getVisibility());
		assertEquals(R.raw.music_2, SoundEngine.sharedEngine().getCurrentTrack());
	}
}
