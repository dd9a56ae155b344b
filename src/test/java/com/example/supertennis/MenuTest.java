/*
 * Walks the menu screens from a fresh launch by tapping items through Player. Each test checks the
 * top layer or scene, its background image, banner visibility and the current music track. Help
 * and Score are expected to be pushed over the menu scene, so going back restores that same
 * CCScene object. The difficulty picker is a child of the menu layer, and its back item yields a
 * new MainMenuLayer.
 */
package com.example.supertennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.Caldario.TennisGame.IcecreamDriver;
import org.Caldario.TennisGame.R;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void helpShowsItsScreenAndBackPopsToTheMenu() {
		Player player = new Player();
		// Saved before Help opens so assertSame can show Back pops to this very scene; the track
		// is log_music while Help is up and music_2 after.
		CCScene menuScene = Player.scene();
		player.tap(Player.item(Player.layer(), 1));
		HelpLayer help = (HelpLayer) Player.layer();
		assertEquals("gfx/main/bg_help.png", Player.image(help.getChildren().get(0)));
		assertEquals(View.VISIBLE, player.activity.adView.getVisibility());
		assertEquals(R.raw.log_music, SoundEngine.sharedEngine().getCurrentTrack());

		player.tap(Player.item(help, 0));
		assertSame(menuScene, Player.scene());
		assertEquals(R.raw.music_2, SoundEngine.sharedEngine().getCurrentTrack());
	}

	@Test
	public void startOpensThePickerWhoseBackGivesAFreshMenu() {
		Player player = new Player();
		MainMenuLayer menu = (MainMenuLayer) Player.layer();
		player.tap(Player.item(menu, 0));
		// The picker is the menu layer's last child, not a scene of its own; of its four items the
		// fourth leads back to a new menu.
		CCNode top = menu.getChildren().get(menu.getChildren().size() - 1);
		GameDifficultyLayer picker = (GameDifficultyLayer) top;
		assertEquals("gfx/main/select_bg.png", Player.image(picker.getChildren().get(0)));
		assertEquals(4, Player.menu(picker).getChildren().size());

		player.tap(Player.item(picker, 3));
		assertTrue(Player.layer() instanceof MainMenuLayer);
		assertNotSame(menu, Player.layer());
	}

	@Test
	public void eachDifficultyLoadsThenHandsOverToTheMatch() {
		// Picker rows 0, 1 and 2 set Game_Mode to Easy, Normal and Hard. Each run has its own
		// Player whose activity is destroyed before the next launch.
		int[] modes = { Global.Mode_Easy, Global.Mode_Normal, Global.Mode_Hard };
		for (int pick = 0; pick < 3; pick++) {
			Player player = new Player();
			player.pick(pick);
			assertEquals(modes[pick], Global.Game_Mode);
			LoadLayer loading = (LoadLayer) Player.layer();
			assertEquals("gfx/main/load.png", Player.image(loading.background));
			assertEquals("gfx/main/loading_ch.png", Player.image(loading.load));
			assertEquals(View.VISIBLE, player.activity.adView.getVisibility());
			assertEquals(1, IcecreamDriver.m_Val_Ad);
			assertEquals(R.raw.log_music, SoundEngine.sharedEngine().getCurrentTrack());
			player.controller.destroy();
		}

		Player player = new Player();
		player.pick(0);
		LoadLayer loading = (LoadLayer) Player.layer();
		// The dot image follows m_nDelayTime: point_1, point_2 and point_0 at 3, 6 and 9. The
		// layer hands over to PlayLayer_ when the count reaches 21. The banner is gone within 100
		// ms, and the match is still there 3 s later.
		String[] dots = { "gfx/main/point_1.png", "gfx/main/point_2.png", "gfx/main/point_0.png" };
		for (int i = 0; i < 3; i++) {
			int tick = 3 * (i + 1);
			player.playUntil(() -> loading.m_nDelayTime == tick, 3000);
			assertEquals(dots[i], Player.image(loading.m_pointSprite));
		}
		player.playUntil(() -> Player.layer() != loading, 5000);
		assertEquals(21, loading.m_nDelayTime);
		CCNode match = Player.layer();
		assertTrue(match instanceof PlayLayer_);
		player.play(100);
		assertEquals(View.GONE, player.activity.adView.getVisibility());
		player.play(3000);
		assertSame(match, Player.layer());
	}

	@Test
	public void scoreScreenIsPushedAndItsBackPops() {
		Player player = new Player();
		CCScene menuScene = Player.scene();
		((MainMenuLayer) Player.layer()).onScore(null);
		ScoreLayer score = (ScoreLayer) Player.layer();
		assertEquals("gfx/main/bg_score.png", Player.image(score.background));

		player.tap(Player.item(score, 0));
		assertSame(menuScene, Player.scene());
	}
}
