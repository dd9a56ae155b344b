/*
 * Stand-in for Google's ad SDK (no ad network here): loadAd answers later on the main thread with
 * a blank placeholder ad and calls onAdLoaded; the ad is loaded from then until shown. show only
 * records that it was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;
	private int timesShown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always loads here; the real SDK can fail to load.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		timesShown++;
	}

	public int getTimesShown() {
		return timesShown;
	}
}
