// Stand-in for the Aviary photo editor's content service: it does nothing.
package com.aviary.android.feather.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AviaryCdsService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
