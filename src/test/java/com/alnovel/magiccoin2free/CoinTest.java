package com.alnovel.magiccoin2free;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.Sensor;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The limits that Coin picks from the view size. */
@RunWith(RobolectricTestRunner.class)
public class CoinTest {

	/** Tilts a coin on a view of the given size far right and down; returns where it stops. */
	private static float[] limits(int width, int height) {
		Application app = RuntimeEnvironment.getApplication();
		CoinView view = new CoinView(app);
		view.layout(0, 0, width, height);
		Coin coin = new Coin(app, new MediaPlayer(), view);
		coin.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {-1000, 1000, 0}).build());
		return new float[] {view.getX(), view.getY()};
	}

	@Test
	public void limitsFollowTheViewSize() {
		assertEquals(135f, limits(0, 0)[0], 0);
		float[] wide = limits(321, 480);
		assertEquals(280f, wide[0], 0);
		assertEquals(290f, wide[1], 0);
		assertEquals(480f, limits(320, 481)[1], 0);
	}
}
