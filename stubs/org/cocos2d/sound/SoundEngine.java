/*
 * Stand-in for the cocos2d-android engine's sound engine. There is no audio device here: playing
 * opens the raw resource (so a missing one fails) and keeps the current track, whether it plays
 * or is paused, and the effects played.
 */
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundEngine {
	private static SoundEngine sharedEngine;
	private int currentTrack;
	private boolean playing;
	private final ArrayList<Integer> effects = new ArrayList<Integer>();

	public static SoundEngine sharedEngine() {
		if (sharedEngine == null)
			sharedEngine = new SoundEngine();
		return sharedEngine;
	}

	/**
	 * The loop flag is ignored here; the engine repeats the track.
	 */
	public void playSound(Context context, int resId, boolean loop) {
		open(context, resId);
		currentTrack = resId;
		playing = true;
	}

	public void pauseSound() {
		playing = false;
	}

	public void resumeSound() {
		playing = currentTrack != 0;
	}

	public void realesSound(int resId) {
		if (currentTrack == resId)
			realesAllSounds();
	}

	public void realesAllSounds() {
		currentTrack = 0;
		playing = false;
	}

	public void playEffect(Context context, int resId) {
		open(context, resId);
		effects.add(resId);
	}

	public void realesAllEffects() {
		effects.clear();
	}

	public int getCurrentTrack() {
		return currentTrack;
	}

	public boolean isPlaying() {
		return playing;
	}

	public List<Integer> getEffectsPlayed() {
		return new ArrayList<Integer>(effects);
	}

	private static void open(Context context, int resId) {
		try {
			context.getResources().openRawResource(resId).close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
