package com.example.supertennis;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.Caldario.TennisGame.IcecreamDriver;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the game under Robolectric as a person would: launches IcecreamDriver, taps and swipes its GL view, lets time pass. */
public class Player {
	public final ActivityController<IcecreamDriver> controller = Robolectric.buildActivity(IcecreamDriver.class).setup();
	public final IcecreamDriver activity = controller.get();
	/**
	 * The GL view is content's first child; the banner comes second.
	 */
	private final View gl = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

	public static CCScene scene() {
		return CCDirector.sharedDirector().getRunningScene();
	}

	/** The running scene's bottom layer. */
	public static CCNode layer() {
		return scene().getChildren().get(0);
	}

	/** The menu drawn on top among the node's children. */
	public static CCMenu menu(CCNode node) {
		// The last CCMenu wins, being drawn on top; with none, null is returned and item() throws
		// NullPointerException.
		CCMenu menu = null;
		for (CCNode child : node.getChildren())
			if (child instanceof CCMenu)
				menu = (CCMenu) child;
		return menu;
	}

	public static CCNode item(CCNode node, int index) {
		return menu(node).getChildren().get(index);
	}

	public static String image(CCNode sprite) {
		return ((CCSprite) sprite).getTexture().getPath();
	}

	/** The texts of the node's labels and the images of its sprites, in drawing order. */
	public static List<String> shown(CCNode node) {
		List<String> shown = new ArrayList<String>();
		for (CCNode child : node.getChildren())
			if (child instanceof CCLabel)
				shown.add(((CCLabel) child).getString());
			else if (child instanceof CCSprite)
				shown.add(image(child));
		return shown;
	}

	/** How often the activity's interstitial has been shown. */
	public int interstitialsShown() throws ReflectiveOperationException {
		// Read by name; renaming the private field breaks this at run time.
		Field field = IcecreamDriver.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		return ((InterstitialAd) field.get(activity)).getTimesShown();
	}

	public void play(long millis) {
		// Advances the clock and runs what falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the game run, a frame at a time, until the condition holds; fails after the given time. */
	public void playUntil(BooleanSupplier condition, long maxMillis) {
		// 33 ms per frame. The check comes first, so up to one frame past maxMillis runs: with
		// 100, frames end at 33, 66, 99 and 132, then it fails.
		for (long t = 0; !condition.getAsBoolean(); t += 33) {
			if (t > maxMillis)
				throw new AssertionError("still waiting after " + maxMillis + " ms");
			play(33);
		}
	}

	/** A touch at a scene point (y up from the view's bottom). */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Android y runs down from the top: in a 480 px view, scene y 100 becomes 380.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, gl.getHeight() - y, 0);
		gl.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(CCNode item) {
		tap(item.getPosition().x, item.getPosition().y);
	}

	/** A swipe from the scene point by (dx, dy): its length is the swing's power, its direction the angle. */
	public void swipe(float x, float y, float dx, float dy) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Five moves at 0, 1/4 … 4/4 of the way: dx 110 gives 0, 27.5, 55, 82.5, 110.
		for (int i = 0; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** From the main menu: Start, then the difficulty at the given row (0 Easy, 1 Normal, 2 Hard). */
	public void pick(int difficulty) {
		MainMenuLayer menu = (MainMenuLayer) layer();
		tap(item(menu, 0));
		// The picker is the last child the tap added to the menu layer.
		CCNode picker = menu.getChildren().get(menu.getChildren().size() - 1);
		tap(item(picker, difficulty));
	}

	/** From the main menu to a match whose scoreboard has landed. */
	public PlayLayer_ startMatch(int difficulty) {
		pick(difficulty);
		playUntil(() -> layer() instanceof PlayLayer_, 6000);
		PlayLayer_ match = (PlayLayer_) layer();
		playUntil(() -> !match.b_ScoreBoardState, 8000);
		return match;
	}

	/** Ends the rally as a dead ball the given side has won; the match's own tick then scores it. */
	public void winPoint(PlayLayer_ match, boolean user) {
		int points = match.m_nUserScore + match.m_nAutoScore;
		match.m_sBallInfo.m_bBallIsMoving = true;
		match.m_sBallInfo.m_nBallFallNum = 7;
		match.m_sMyInfo.m_bUpFlag = user;
		match.m_sEnemyInfo.m_bWinFlag = !user;
		// Waits on the sum, not on one score, so it also ends if a won game resets both scores to
		// 0.
		playUntil(() -> match.m_nUserScore + match.m_nAutoScore != points, 2000);
	}
}
