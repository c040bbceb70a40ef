/*
 * Moves a coin drawn by a CoinView from sensor readings. Accelerometer tilt changes the stored x
 * and y, which are clamped to a box sized from the view and pushed into the view on each event. A
 * proximity reading of 0 or 3 hides the view. When y falls below zero, the shared MediaPlayer
 * starts, and its completion listener ends the process while finish is true; Main clears finish
 * through setFinished before it opens the picker. The sensitivity factor and the exit flag are
 * read once from the "PRE" preferences.
 */
package com.alnovel.magiccoin2free;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;
import android.view.View;

public class Coin implements SensorEventListener {
	private float x;
	private float y;
	private int factor;
	private int xlimited;
	private int ylimited;
	private CoinView view;
	private boolean fast;
	private boolean once;
	private MediaPlayer mp;

	private SharedPreferences spr;
	private static final String PREFERENCE = "PRE";
	private static final String SENS = "SENS";

	private boolean ready;
	private boolean finish;

	private boolean exit;
	private boolean disappear;

	public Coin(Context context, MediaPlayer medP, CoinView view) {
		this.view = view;
		fast = true;
		once = true;
		mp = medP;
		finish = true;
		disappear = false;
		// Completion kills the whole process, so any path that must survive the sound has to call
		// setFinished(false) before it ends.
		mp.setOnCompletionListener(new OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				if (finish) {
					Log.e("saliendo", "saliendo ------------ ");
					System.exit(0);
				}
			}
		});
		spr = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

		factor = spr.getInt(SENS, 1);
		exit = spr.getBoolean("exit", true);
		Log.e("Exit", "Exit get: " + exit);

	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setFinished(boolean b) {
		finish = b;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		// Limits are recomputed on every event from the current view size, so they track layout
		// changes; for example, a view 480 high gives ylimited 290, and anything taller gives 480.
		if (view.getHeight() == 480) {
			ylimited = 290;
		} else if (view.getHeight() > 480) {
			ylimited = 480;
		} else {
			ylimited = 220;
		}
		if (view.getWidth() == 320) {
			xlimited = 115;
		} else if (view.getWidth() > 320) {
			xlimited = 280;
		} else {
			xlimited = 135;
		}

		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			Log.e("Prox", "Proxi " + event.values[0]);
			if (event.values[0] == 0.0 || event.values[0] == 3.0) {
				Log.e("Dis", "Dis");
				disappear = true;
				view.disappear();
			}
		}
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float xi = event.values[0];
			float yi = event.values[1];
			float zi = event.values[2];
			if (view.getVisibility() == View.INVISIBLE && zi > 12.f) {
				view.setVisibility(View.VISIBLE);
			}

			// x accumulates the negated x acceleration, and the rotation is taken from x before it
			// is clamped, so it can exceed the clamped range.
			x = x - xi;
			view.rotate(-x);
			if (x > xlimited) {
				x = xlimited;
			} else if (x < 0.f) {
				x = 0.f;
			}
			if (yi > 0.f) {
				y = y + factor * yi;
				fast = false;
			} else if (yi < 0.f) {
				// On the first downward reading, the view is moved and the sensor thread sleeps
				// 250 ms, and y is then decreased a second time; with yi = -2 and factor 1, y
				// drops by 4.
				if (once) {
					y = y - (-yi) * factor;
					view.setX(x);
					view.setY(y);
					try {
						Thread.sleep(250);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					once = false;
				}
				y = y - (-yi) * factor;
			}
			if (y > ylimited) {
				y = ylimited;

			} else if (y < 0.f) {
				y = 0.f;
				if (mp != null && finish && exit) {
					mp.start();
				}
				// fast turns false after any upward reading; the coin is then parked at y = -250
				// and hidden, and dropping mp stops the guard above from playing the sound again.
				if (!fast) {
					mp = null;
					y = -250;
					view.setVisibility(View.INVISIBLE);
				}
			}
			view.setX(x);
			view.setY(y);
		}
	}
}
