// Stand-in for ironSource's mobileCore ad SDK: no ad network is reachable here, so no unit is ever ready.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

	public enum AD_UNITS { INTERSTITIAL }

	public enum AD_UNIT_TRIGGER { DEFAULT }

	public enum LOG_TYPE { DEBUG }

	public static void setAdUnitEventListener(AdUnitEventListener listener) {
	}

	public static void init(Activity activity, String hashCode, LOG_TYPE logType, AD_UNITS... adUnits) {
	}

	public static void loadAdUnit(AD_UNITS adUnit, AD_UNIT_TRIGGER trigger) {
	}

	/**
	 * This is always false here, unlike the real SDK once loaded.
	 */
	public static boolean isReady(AD_UNITS adUnit, AD_UNIT_TRIGGER trigger) {
		return false;
	}

	public static void showInterstitial(Activity activity, AD_UNIT_TRIGGER trigger, Object callback) {
	}
}
