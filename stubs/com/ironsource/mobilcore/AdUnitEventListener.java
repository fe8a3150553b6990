// Stand-in for ironSource's mobileCore ad unit listener.
package com.ironsource.mobilcore;

public interface AdUnitEventListener {

	enum EVENT_TYPE { AD_UNIT_INIT_SUCCEEDED, AD_UNIT_DISMISSED, AD_UNIT_SHOW_ERROR }

	void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType, MobileCore.AD_UNIT_TRIGGER... trigger);
}
