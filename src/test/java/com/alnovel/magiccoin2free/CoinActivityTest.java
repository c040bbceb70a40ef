/*
 * Drives the coin picker as a user would. The menu key on Main starts CoinActivity for a result,
 * the picker is built from that same intent, and returning is imitated by handing Main a cancelled
 * result. One test checks that releasing the seek bar stores a sensitivity that Main's next Coin
 * uses. The other checks that tapping a gallery item stores that coin's index and that Main then
 * draws that coin.
 */
package com.alnovel.magiccoin2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.view.KeyEvent;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picker that the menu key opens from the coin screen. */
@RunWith(RobolectricTestRunner.class)
public class CoinActivityTest {
	private Main main;
	private Intent pickerIntent;

	@Before
	public void start() throws Exception {
		main = (Main) StartExample.launch();
	}

	private CoinActivity openPicker() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// Keeps the started intent so backToMain can return it as the result.
		pickerIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(CoinActivity.class, pickerIntent).setup().get();
	}

	private void backToMain() {
		shadowOf(main).receiveResult(pickerIntent, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void barShowsStoredSensitivityAndReleaseSetsTheNextCoinsFactor() {
		CoinActivity picker = openPicker();
		SeekBar bar = picker.findViewById(R.id.SeekBar);
		TextView label = picker.findViewById(R.id.tvSensitive);
		assertEquals(0, bar.getProgress());
		assertEquals("1", label.getText().toString());

		bar.setProgress(6);
		// The label reads one more than the progress, so progress 6 shows 7.
		assertEquals("7", label.getText().toString());
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		picker.finish();
		backToMain();

		MainTest.send(main, Sensor.TYPE_ACCELEROMETER, 0, 2, 0);
		// Progress 6 gives a factor of 7, so a y reading of 2 moves the coin to 14, where
		// MainTest's starting sensitivity moves it 5 for a reading of 5.
		assertEquals(14f, main.<CoinView>findViewById(R.id.CoinView).getY(), 0);
		assertEquals(6, openPicker().<SeekBar>findViewById(R.id.SeekBar).getProgress());
	}

	@Test
	public void galleryTapStoresCoinAndMainShowsIt() {
		CoinActivity picker = openPicker();
		Gallery gallery = picker.findViewById(R.id.gallery);
		assertEquals(14, gallery.getAdapter().getCount());

		gallery.performItemClick(gallery.getAdapter().getView(5, null, gallery), 5, 5);
		assertEquals(5, main.getSharedPreferences("PRE", Main.MODE_PRIVATE).getInt("MONEDA", 0));
		assertTrue(picker.isFinishing());
		backToMain();
		assertTrue(MainTest.shows(main, 5));
	}
}
