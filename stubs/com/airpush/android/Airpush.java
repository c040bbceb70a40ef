package com.airpush.android;

import android.content.Context;

/**
 * Stand-in for the Airpush ad client, which is not to be had here: it takes the app's id and key
 * as the real client does and shows no ads.
 */
public class Airpush {

	public Airpush(Context context, String appId, String apiKey) {
	}
}
