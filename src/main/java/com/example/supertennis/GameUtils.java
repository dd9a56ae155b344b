/*
 * Wraps the shared SoundEngine with a one-track background-music player and one-shot effects.
 * g_resId remembers the looping track: 0 means none, a new id releases the old track first, and
 * the same id only resumes it.
 */
package com.example.supertennis;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class GameUtils {
	private int g_resId = 0;
	private SoundEngine m_SoundEngine;

	public GameUtils() {
		m_SoundEngine = SoundEngine.sharedEngine();
	}

	public void playBackgroundMusic(int resId) {
		if (g_resId == 0) {
			m_SoundEngine.playSound(CCDirector.sharedDirector().getActivity(),
					resId, true);
			g_resId = resId;
		} else if (g_resId != resId) {
			m_SoundEngine.realesSound(g_resId);
			m_SoundEngine.playSound(CCDirector.sharedDirector().getActivity(),
					resId, true);
			g_resId = resId;
		} else if (g_resId == resId) {
			m_SoundEngine.resumeSound();
		}
	}

	/**
	 * Pauses rather than releases, so replaying the same id later resumes the track.
	 */
	public void stopBackgroundMusic() {
		m_SoundEngine.pauseSound();
	}

	public void playSoundEffect(int resId) {
		m_SoundEngine.playEffect(CCDirector.sharedDirector().getActivity(),
				resId);
	}

	public void releaseAll() {
		m_SoundEngine.realesAllSounds();
		m_SoundEngine.realesAllEffects();
	}
}
