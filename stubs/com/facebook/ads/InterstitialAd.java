// Stand-in for Facebook Audience Network's interstitial: no ad network is reachable here, so it is never loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
	}

	/**
	 * This never calls the listener, unlike the real ad, which reports onAdLoaded or onError.
	 */
	public void loadAd() {
	}

	public boolean isAdLoaded() {
		return false;
	}

	public boolean show() {
		return false;
	}

	public void destroy() {
	}
}
