/*
 * Loading screen shown after a difficulty is picked. It plays log_music and shows a background, a
 * label and an animated dot sprite, then after about four seconds replaces itself with a
 * PlayLayer_ scene. timerEvent drives both the dot animation and the hand-off.
 */
package com.example.supertennis;

import org.Caldario.TennisGame.IcecreamDriver;
import org.Caldario.TennisGame.R;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class LoadLayer extends CCLayer {
	/**
	 * Ticks before playGame runs. With the 0.2 s timer, the check m_nDelayTime > 20 first passes
	 * on tick 21, about 4.2 s in.
	 */
	static final int LOADIN_DELAY_TIME = 20;
	CCSprite background;
	CCSprite load;
	CCSprite m_pointSprite;
	int m_nLoadingPointCount;
	int m_nDelayTime;

	public LoadLayer() {
		IcecreamDriver.m_Val_Ad = 1;
		Global.g_Activity.showBanner();
		loadSprite();
		schedule("timerEvent", 0.2f);
	}

	public void timerEvent(float fd) {
		m_nDelayTime++;
		// Every third tick advances the dot frame: ticks 3, 6 and 9 show point_1, point_2 and
		// point_0, and so on. The old sprite is removed and replaced by a new one that copies its
		// position and scale.
		if (m_nDelayTime % 3 == 0) {
			m_nLoadingPointCount++;
			int nFrame = m_nLoadingPointCount % 3;

			CGPoint cgpTemp = CGPoint.make(m_pointSprite.getPosition().x,
					m_pointSprite.getPosition().y);
			float rTempScale_x = m_pointSprite.getScaleX();
			float rTempScale_y = m_pointSprite.getScaleY();
			removeChild(m_pointSprite, true);
			m_pointSprite = CCSprite.sprite(String.format(
					"gfx/main/point_%d.png", nFrame));
			m_pointSprite.setScaleX(rTempScale_x);
			m_pointSprite.setScaleY(rTempScale_y);
			m_pointSprite.setPosition(cgpTemp.x, cgpTemp.y);
			addChild(m_pointSprite, 2);
		}
		if (m_nDelayTime > LOADIN_DELAY_TIME) {
			// The timer is unscheduled before playGame so it cannot fire again during the scene
			// change.
			unschedule("timerEvent");
			playGame();
		}
	}

	public void playGame() {
		CCScene scene = CCScene.node();
		scene.addChild(new PlayLayer_(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
	}

	public void loadSprite() {
		Global.g_Music.releaseAll();
		Global.g_Music.playBackgroundMusic(R.raw.log_music);
		background = CCSprite.sprite("gfx/main/load.png");
		background.setPosition(Global.window_width / 2, Global.window_height / 2);
		background.setScaleX(Global.scaled_width);
		background.setScaleY(Global.scaled_height);
		addChild(background);

		load = CCSprite.sprite("gfx/main/loading_ch.png");
		load.setPosition(Global.window_width / 2 - 50 * Global.scaled_width,
				Global.scaled_height * 150);
		load.setScaleX(Global.scaled_width);
		load.setScaleY(Global.scaled_height);
		addChild(load, 2);
		m_pointSprite = CCSprite.sprite("gfx/main/point_0.png");
		m_pointSprite.setPosition(Global.window_width / 2 + Global.scaled_width
				* 150, 140 * Global.scaled_height);

		m_pointSprite.setScaleX(Global.scaled_width);
		m_pointSprite.setScaleY(Global.scaled_height);
		addChild(m_pointSprite, 2);

	}

}
