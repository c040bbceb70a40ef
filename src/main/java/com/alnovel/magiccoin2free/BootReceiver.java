/*
 * On each broadcast it receives, builds an Airpush client with the app's credentials, but only
 * when the API level parsed from Build.VERSION.SDK is above 3.
 */
package com.alnovel.magiccoin2free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sdkVersion > 3) {
			new Airpush(context, "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY");
		}

	}

}
