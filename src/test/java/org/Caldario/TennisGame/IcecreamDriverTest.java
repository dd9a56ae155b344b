/*
 * Checks IcecreamDriver through Robolectric's ActivityController. It covers the Global sizes and
 * scale factors set at launch, the GL view with a bottom-centred banner over it, and the launch
 * interstitial and menu music. It also covers the Back-key exit dialog, and how pause, resume,
 * restart and destroy act on the running scene and sound.
 */
package org.Caldario.TennisGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.supertennis.Global;
import com.example.supertennis.LoadLayer;
import com.example.supertennis.MainMenuLayer;
import com.example.supertennis.PlayLayer_;
import com.example.supertennis.Player;
import com.google.android.gms.ads.AdView;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IcecreamDriverTest {
	@Test
	public void launchShowsTheMainMenuWithBannerAndInterstitial() throws Exception {
		Player player = new Player();
		IcecreamDriver activity = player.activity;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, Global.window_width, 0);
		assertEquals(metrics.heightPixels, Global.window_height, 0);
		// Scale factors are the display size over 768 by 1024; a 480×800 screen, for example,
		// gives 0.625 and 0.78125.
		assertEquals(metrics.widthPixels / 768f, Global.scaled_width, 1e-6);
		assertEquals(metrics.heightPixels / 1024f, Global.scaled_height, 1e-6);
		assertSame(activity, Global.g_Activity);
		assertSame(activity, IcecreamDriver.drive);

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The GL view is the first content child and the banner the second. The banner's bottom
		// meets the content's bottom edge, and one interstitial is shown at launch.
		assertEquals(2, content.getChildCount());
		AdView banner = (AdView) content.getChildAt(1);
		assertSame(banner, activity.adView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(content.getHeight(), banner.getBottom());
		assertEquals(1, player.interstitialsShown());

		MainMenuLayer menu = (MainMenuLayer) Player.layer();
		assertEquals("gfx/main/bg_logo.png", Player.image(menu.getChildren().get(0)));
		assertEquals(2, Player.menu(menu).getChildren().size());
		assertEquals(R.raw.music_2, SoundEngine.sharedEngine().getCurrentTrack());
		assertTrue(SoundEngine.sharedEngine().isPlaying());
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		Player player = new Player();
		// onKeyDown returns false for Back and opens the dialog. No closes it and keeps the
		// activity. Yes during a match finishes it and leaves the director with no running scene.
		assertFalse(player.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit the Game?", shadowOf(dialog).getTitle().toString());
		assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		player.play(100);
		assertFalse(dialog.isShowing());
		assertFalse(player.activity.isFinishing());
		player.pick(0);
		player.playUntil(() -> Player.layer() instanceof PlayLayer_, 6000);

		player.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		player.play(100);
		assertTrue(player.activity.isFinishing());
		assertNull(CCDirector.sharedDirector().getRunningScene());
	}

	@Test
	public void pauseStopsTheGameAndTheLateAdResumeGoesOnRestartShowsTheMenu() throws Exception {
		Player player = new Player();
		player.pick(0);
		player.play(500);
		// showADS then pause during loading: 10 s later the load screen is still up, sound is
		// stopped and no extra interstitial has been shown. The match arrives only after resume.
		player.activity.showADS();
		player.controller.pause();
		player.play(10000);
		assertTrue(Player.layer() instanceof LoadLayer);
		assertFalse(SoundEngine.sharedEngine().isPlaying());
		assertEquals(1, IcecreamDriver.m_Val_Ad);
		assertEquals(1, player.interstitialsShown());

		player.controller.resume();
		player.playUntil(() -> Player.layer() instanceof PlayLayer_, 6000);

		CCScene before = Player.scene();
		// Stop and restart build a new scene that opens on MainMenuLayer; destroy leaves the sound
		// engine's current track at 0.
		player.controller.pause().stop().restart().resume();
		assertNotSame(before, Player.scene());
		assertTrue(Player.layer() instanceof MainMenuLayer);

		player.controller.pause().stop().destroy();
		assertEquals(0, SoundEngine.sharedEngine().getCurrentTrack());
	}
}
