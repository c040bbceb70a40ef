/*
 * On creation it sets up the Airpush client on API levels above 3, decodes fourteen coin drawables
 * into the static coins list that CoinActivity also reads, creates the coin sound player and calls
 * init. init draws the saved coin in the CoinView, builds a fresh Coin sharing that player and
 * registers it for both sensors. Returning from the picker unregisters the old Coin and runs init
 * again, so a new choice takes effect. The instructions dialog is shown only while the MENSAJE
 * flag is still true.
 */
package com.alnovel.magiccoin2free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.airpush.android.Airpush;

import java.util.ArrayList;

/**
 * Loads the coin bitmaps, drives a Coin from the accelerometer and proximity sensor, and opens the
 * coin picker on the menu key.
 */
public class Main extends Activity {
	private SensorManager mSensorManager;
	private CoinView view;
	private RelativeLayout parent;
	private Coin coin;
	private AlertDialog alert;

	private SharedPreferences spr;
	private SharedPreferences.Editor edit;
	private static final String PREFERENCE = "PRE";
	private static final String MSG = "MENSAJE";
	private static final String MONEDA = "MONEDA";
	/**
	 * Shared with CoinActivity; its indexes 0 to 13 are the values stored under MONEDA.
	 */
	public static ArrayList<Bitmap> coins;

	private MediaPlayer mp;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sdkVersion > 3) {
			new Airpush(getApplicationContext(), "YOUR_AIRPUSH_APP_ID",
					"YOUR_AIRPUSH_API_KEY");

		}
		setContentView(R.layout.view);
		parent = (RelativeLayout) findViewById(R.id.LLMain);
		spr = getSharedPreferences(PREFERENCE, MODE_PRIVATE);

		// The order of these adds defines the index that MONEDA stores, so reordering them changes
		// which coin a saved choice selects.
		coins = new ArrayList<Bitmap>();
		Resources r = this.getResources();
		Bitmap b = BitmapFactory.decodeResource(r, R.drawable.cincuentap);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.fiftycent);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.onedollar);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.quarter);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.usquater);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.ushalfdollar);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.anotherdollar);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.dollarcointwo);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.oneeuro);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.twoeuros);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.onepound);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.chinesecoin);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.onejapan);
		coins.add(b);
		b = BitmapFactory.decodeResource(r, R.drawable.twojapan);
		coins.add(b);

		// This single player is handed to every Coin that init builds and is released only in
		// onDestroy.
		mp = MediaPlayer.create(this, R.raw.coin);
		init();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clearing finish stops the completion sound from ending the process while the picker is
		// open. The next init builds a Coin with finish true again.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			coin.setFinished(false);
			Intent i = new Intent(Main.this, CoinActivity.class);
			startActivityForResult(i, 0);

		}
		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		// A default of 0 selects the first bitmap when no coin has been picked yet.
		int moneda = spr.getInt(MONEDA, 0);
		Bitmap bit = coins.get(moneda);
		view = (CoinView) findViewById(R.id.CoinView);
		view.init(bit);
		// During onCreate, layout has not run, so these sizes can be 0; Coin reads the size again
		// on every sensor event.
		Log.e("View", "Height view: " + view.getHeight());
		Log.e("View", "Weidgh view: " + view.getWidth());

		coin = new Coin(this, mp, view);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The accelerometer at the fastest rate drives movement, while the proximity sensor at the
		// normal rate only triggers hiding.
		mSensorManager.registerListener(coin, mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
		mSensorManager.registerListener(coin, mSensorManager
				.getDefaultSensor(Sensor.TYPE_PROXIMITY),
				SensorManager.SENSOR_DELAY_NORMAL);

		// The flag is committed as false right after the dialog is first shown, so later calls to
		// init skip it.
		boolean show = spr.getBoolean(MSG, true);
		if (show) {
			alert = new AlertDialog.Builder(this).setTitle("Instructions")
					.setMessage(
							"Move the phone side to side to move the coin.\n"
									+ "Shake the phone up and down"
									+ " to make the coin disappear.\n"
									+ "You can choose different coins by pressing the Menu button.\n"
									+ "Have fun showing it to your friends!\n\n"
									+ "ChangeLog: \n" + "Ver 1.6: \n"
									+ "- Proximity sensor to make de coin disappear"
									+ "- Check out the Magic coin for Android on Youtube.")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}

							}).create();
			alert.show();
			edit = spr.edit();
			edit.putBoolean(MSG, false);
			edit.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The previous Coin is unregistered first so that only the one built by init receives
		// events; this runs for any result code, including leaving the picker with back.
		mSensorManager.unregisterListener(coin);
		init();
	}

	@Override
	protected void onDestroy() {
		// Stops sensor callbacks to the Coin built by the latest init, then frees the player.
		mSensorManager.unregisterListener(coin);
		mp.release();
		super.onDestroy();
	}
}
