/*
 * Covers PlayLayer, the match that Play again starts after a won PlayLayer_ match. playAgain
 * forces the first match's last point, then taps the first menu item. It expects the same scene to
 * now hold only the new PlayLayer. lit collects the light sprites whose x scale is above zero, so
 * the goal test can see which lights are on in each frame.
 */
package com.example.supertennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.Caldario.TennisGame.R;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.particlesystem.CCParticleFlower;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play again: the second match, PlayLayer, where it takes other paths than PlayLayer_. */
@RunWith(RobolectricTestRunner.class)
public class SecondMatchTest {
	/**
	 * JUnit makes a new instance for every test, so each test gets its own launch.
	 */
	final Player player = new Player();

	/** Wins the first match and taps its Play again. */
	PlayLayer playAgain() {
		// 5 games, one set and 40 points let winPoint end the first match in a single rally.
		PlayLayer_ first = player.startMatch(0);
		first.m_nUserLevelScore = 5;
		first.m_nUserTotalLevelScore = 1;
		first.m_nUserScore = 40;
		player.winPoint(first, true);
		CCScene scene = Player.scene();
		player.tap(Player.item(first, 0));
		// Same scene with one child shows Play again replaced the layer in place instead of
		// pushing a scene.
		assertSame(scene, Player.scene());
		assertEquals(1, scene.getChildren().size());
		return (PlayLayer) Player.layer();
	}

	static Set<CCNode> lit(PlayLayer match) {
		Set<CCNode> lit = new HashSet<CCNode>();
		// A light with x scale 0 or less counts as off.
		for (CCNode light : match.m_lightSprite)
			if (light.getScaleX() > 0)
				lit.add(light);
		return lit;
	}

	@Test
	public void playAgainRunsASecondMatchWhoseGoalFlashesTheLightsAndIsReturned() {
		// After the swipe of (40, 127) scores, every frame while the up flag holds must show
		// exactly five lights. At least two different sets of five must appear, so the lights
		// change. All are off within 100 ms of b_Goal clearing.
		PlayLayer match = playAgain();
		assertEquals(R.raw.crowd_0, SoundEngine.sharedEngine().getCurrentTrack());
		player.playUntil(() -> !match.b_ScoreBoardState, 8000);
		assertEquals("1-1", ((CCLabel) match.getChildByTag(match.LEVEL_LABEL)).getString());
		assertEquals(0, lit(match).size());

		player.swipe(160, 100, 40, 127);
		player.playUntil(() -> match.b_Goal, 2000);
		Set<Set<CCNode>> flashes = new HashSet<Set<CCNode>>();
		while (match.m_sMyInfo.m_bUpFlag) {
			player.play(33);
			Set<CCNode> flash = lit(match);
			assertEquals(5, flash.size());
			flashes.add(flash);
		}
		assertTrue(flashes.size() > 1);

		// When the up flag drops, the ball is already heading back with negative y speed, is past
		// the net, and is no longer a serve.
		assertTrue(match.m_sBallInfo.m_rBallSpeedY < 0);
		assertFalse(match.m_BallNet.getVisible());
		assertFalse(match.m_sBallInfo.m_bServeState);
		player.playUntil(() -> !match.b_Goal, 2000);
		player.play(100);
		assertEquals(0, lit(match).size());
		player.playUntil(() -> match.m_nUserScore + match.m_nAutoScore > 0, 10000);
	}

	@Test
	public void itsMatchEndShowsTheFlowerAndItsPlayAgainStartsAnother() {
		PlayLayer match = playAgain();
		player.playUntil(() -> !match.b_ScoreBoardState, 8000);
		// Same forced last point as playAgain but on PlayLayer; the wait is on
		// m_nUserTotalLevelScore reaching 2.
		match.m_nUserTotalLevelScore = 1;
		match.m_nUserLevelScore = 5;
		match.m_nUserScore = 40;
		match.m_sBallInfo.m_bBallIsMoving = true;
		match.m_sBallInfo.m_nBallFallNum = 7;
		match.m_sMyInfo.m_bUpFlag = true;
		match.m_sEnemyInfo.m_bWinFlag = false;
		player.playUntil(() -> match.m_nUserTotalLevelScore == 2, 2000);
		player.tap(match.getChildByTag(match.PAUSEMENU).getChildren().get(0));
		player.tap(Player.item(match, 0));
		int ticks = match.m_nMoveTimeCount;
		player.play(500);
		assertEquals(ticks, match.m_nMoveTimeCount);
		assertEquals("6", match.m_UserLevelScoreLabels[0].getString());
		assertEquals(" ", match.m_UserLevelScoreLabels[1].getString());
		// The end screen shows the win images and a 2 : 0 set score. The flower uses fire.png, and
		// its first item replaces this PlayLayer with a new one.
		assertTrue(Player.shown(match).containsAll(Arrays.asList("gfx/play/win.png", "gfx/play/win01.png", "2", ":", "0")));
		CCParticleFlower flower = null;
		for (CCNode node : match.getChildren())
			if (node instanceof CCParticleFlower)
				flower = (CCParticleFlower) node;
		assertEquals("gfx/main/fire.png", flower.getTexture().getPath());

		player.tap(Player.item(match, 0));
		assertTrue(Player.layer() instanceof PlayLayer);
		assertNotSame(match, Player.layer());
	}

	@Test
	public void itsPauseResumesAndItsMainReturnsToTheMenu() {
		// Two taps during the countdown pause and resume. Once the scoreboard lands, pause must
		// freeze m_nMoveTimeCount and resume restart it. From pause, the second item goes to
		// MainMenuLayer with music_2.
		PlayLayer match = playAgain();
		player.tap(Player.item(match, 0));
		player.tap(Player.item(match, 0));
		player.playUntil(() -> !match.b_ScoreBoardState, 8000);
		player.tap(Player.item(match, 0));
		int ticks = match.m_nMoveTimeCount;
		player.play(500);
		assertEquals(ticks, match.m_nMoveTimeCount);
		player.tap(Player.item(match, 0));
		player.play(500);
		assertTrue(match.m_nMoveTimeCount > ticks);

		player.tap(Player.item(match, 0));
		player.tap(Player.item(match, 1));
		assertTrue(Player.layer() instanceof MainMenuLayer);
		assertEquals(R.raw.music_2, SoundEngine.sharedEngine().getCurrentTrack());
	}
}
