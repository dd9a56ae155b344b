/* Stand-in for Google's ad SDK (no ad network here): ad events, doing nothing until overridden. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
