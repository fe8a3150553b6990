// Stand-in for the Aviary photo editor's intents: its content service is not to be had here.
package com.aviary.android.feather.common;

import android.content.Context;
import android.content.Intent;

public class AviaryIntent {

	/** An explicit intent to the stand-in content service, as Android refuses an implicit one. */
	public static Intent createCdsInitIntent(Context context, String apiKey, String billingKey) {
		return new Intent(context, AviaryCdsService.class);
	}
}
