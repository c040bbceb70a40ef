/*
 * Settings screen: a seek bar sets the sensitivity saved under SENS, and a gallery of Main's coin
 * bitmaps picks the coin index saved under MONEDA, both in the "PRE" preferences that Coin and
 * Main read. The label updates while dragging, but the value is committed only when the user
 * releases the bar. Tapping a gallery item saves its position and finishes, which sends control
 * back to Main.onActivityResult because Main opens this screen with startActivityForResult.
 */
package com.alnovel.magiccoin2free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.util.ArrayList;

public class CoinActivity extends Activity {

    private Gallery g;
    private TextView tvSensitive;
    private SeekBar sensitive;
    private SharedPreferences spr;
    private SharedPreferences.Editor edit;
    private static final String PREFERENCE = "PRE";
    private static final String SENS="SENS";
    private static final String MONEDA="MONEDA";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
  		requestWindowFeature(Window.FEATURE_NO_TITLE);
  		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        spr=getSharedPreferences(PREFERENCE, MODE_PRIVATE);
        edit=spr.edit();
        
        tvSensitive=(TextView)findViewById(R.id.tvSensitive);
        sensitive=(SeekBar)findViewById(R.id.SeekBar);
        // A maximum of 9 together with the +1 offset keeps the stored sensitivity in the range 1
        // to 10, and Coin multiplies tilt by it.
        sensitive.setMax(9);
        int sens=spr.getInt(SENS, 1);
        tvSensitive.setText(""+sens);
        // the stored sensitivity is the bar progress plus one
        sensitive.setProgress(sens-1);

        sensitive.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				tvSensitive.setText(""+(progress+1));
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				// Writing only on release avoids a commit for every intermediate step of the drag.
				int val=seekBar.getProgress()+1;
				edit.putInt(SENS, val);
				edit.commit();
			} 
        	
        });            
        // Main.coins is a static list filled in Main.onCreate, so this screen depends on Main
        // having created it first.
        ArrayList<Bitmap> coins = Main.coins;
        g = (Gallery) findViewById(R.id.gallery);
        g.setSpacing(3);
        g.setAdapter(new ImageAdapter(this,coins));
        g.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	// The gallery position is used directly as the index into Main.coins by Main.init,
            	// so both lists must stay in the same order.
            	edit.putInt(MONEDA, position);
            	edit.commit();
                finish();
            }
        });
        }
}
