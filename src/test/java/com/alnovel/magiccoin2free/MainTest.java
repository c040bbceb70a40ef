/*
 * Checks Main's coin screen, with each test starting from a fresh launch and with the MediaPlayer
 * that Main creates captured in sound. Helper send pushes readings to Main's listeners, and shows
 * compares a drawn pixel with a coin bitmap; CoinActivityTest reuses both. The tests cover the
 * saved coin, the one-time instructions, tilting and the drop sound, and the hiding and showing of
 * the coin.
 */
package com.alnovel.magiccoin2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The coin screen as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Main main;
	private CoinView view;
	private MediaPlayer sound;

	@Before
	public void start() throws Exception {
		// The listener has to be set before launch, or the player Main makes while starting would
		// not be captured.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = player);
		main = (Main) StartExample.launch();
		view = main.findViewById(R.id.CoinView);
	}

	/** Sends a reading of the given sensor type to the listeners that Main registered. */
	static void send(Main main, int type, float... values) {
		SensorManager sensors = (SensorManager) main.getSystemService(Main.SENSOR_SERVICE);
		Sensor sensor = sensors.getDefaultSensor(type);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
	}

	/** Whether the screen shows coin n: the pixel 100 px into the drawn coin is that coin's. */
	static boolean shows(Main main, int n) {
		CoinView view = main.findViewById(R.id.CoinView);
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		// The 100 px offset samples inside the drawn coin; at the start position 0,0 it compares
		// pixel 100,100 of the screen with that of coin n.
		int x = (int) view.getX() + 100;
		int y = (int) view.getY() + 100;
		return screen.getPixel(x, y) == Main.coins.get(n).getPixel(100, 100);
	}

	@Test
	public void startShowsSavedCoinAndInstructionsOnFirstStartOnly() throws Exception {
		assertEquals(14, Main.coins.size());
		assertTrue(shows(main, 0));
		AlertDialog instructions = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(instructions.isShowing());
		assertEquals("Instructions", shadowOf(instructions).getTitle());

		main.getSharedPreferences("PRE", Main.MODE_PRIVATE).edit().putInt("MONEDA", 3).commit();
		Main again = (Main) StartExample.launch();
		assertTrue(shows(again, 3));
		// The latest dialog is still the first one, so the second launch showed no new
		// instructions.
		assertSame(instructions, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void tiltMovesAndClampsCoin() {
		send(main, Sensor.TYPE_ACCELEROMETER, -10, 5, 0);
		// A reading of -10, 5 moves the coin to x 10 and y 5, so x follows the negated first value
		// and y the second.
		assertEquals(10f, view.getX(), 0);
		assertEquals(5f, view.getY(), 0);

		send(main, Sensor.TYPE_ACCELEROMETER, -1000, 1000, 0);
		// Extreme readings stop at 115 and 220, the limits for this view size, and a large
		// positive first value stops x at 0.
		assertEquals(115f, view.getX(), 0);
		assertEquals(220f, view.getY(), 0);
		send(main, Sensor.TYPE_ACCELEROMETER, 1000, 0, 0);
		assertEquals(0f, view.getX(), 0);
	}

	@Test
	public void tiltPastTopAfterMovingDownPlaysSoundAndHidesCoin() {
		send(main, Sensor.TYPE_ACCELEROMETER, 0, 5, 0);
		// Moving down and then reading -10 carries the coin past the top, so the sound starts and
		// the coin is parked at y -250 and hidden.
		send(main, Sensor.TYPE_ACCELEROMETER, 0, -10, 0);
		assertTrue(sound.isPlaying());
		assertEquals(-250f, view.getY(), 0);
		assertEquals(View.INVISIBLE, view.getVisibility());
	}

	@Test
	public void shakeAbove12ShowsHiddenCoinAgain() {
		send(main, Sensor.TYPE_PROXIMITY, 0);
		// A z of 12 does not show the coin that the proximity reading 0 hid; 13 does.
		send(main, Sensor.TYPE_ACCELEROMETER, 0, 0, 12);
		assertEquals(View.INVISIBLE, view.getVisibility());
		send(main, Sensor.TYPE_ACCELEROMETER, 0, 0, 13);
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void nearProximityReadingHidesCoin() {
		// A reading of 5 leaves the coin shown and 3 hides it, so the near threshold lies between
		// them.
		send(main, Sensor.TYPE_PROXIMITY, 5);
		assertEquals(View.VISIBLE, view.getVisibility());
		send(main, Sensor.TYPE_PROXIMITY, 3);
		assertEquals(View.INVISIBLE, view.getVisibility());
	}

	@Test
	public void touchOnCoinHidesIt() {
		// With the coin at 0,0, a touch at x 150 misses it and one at x 99 hits it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 50, 0));
		assertEquals(View.VISIBLE, view.getVisibility());
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 99, 50, 0));
		assertEquals(View.INVISIBLE, view.getVisibility());
	}

	@Test
	public void menuKeyOpensPickerForResultAndStopsTheSoundFromStarting() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CoinActivity.class.getName(), picker.intent.getComponent().getClassName());
		assertEquals(0, picker.requestCode);

		// With the picker open, the same down-then-up tilt still hides the coin, but no sound
		// starts.
		send(main, Sensor.TYPE_ACCELEROMETER, 0, 5, 0);
		send(main, Sensor.TYPE_ACCELEROMETER, 0, -10, 0);
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertFalse(sound.isPlaying());

		// Back from the picker only the new Coin moves the view: the vanished one would hide it again.
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		// Z 13 shows the coin first, so the last check sees only the effect of the y reading of 1.
		send(main, Sensor.TYPE_ACCELEROMETER, 0, 0, 13);
		send(main, Sensor.TYPE_ACCELEROMETER, 0, 1, 0);
		assertEquals(View.VISIBLE, view.getVisibility());
	}
}
