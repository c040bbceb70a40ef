/*
 * Shows a list of coin bitmaps in an adapter-backed widget. The count and each item come straight
 * from the list, an item's id is its position, and each row is an ImageView showing the bitmap at
 * that position.
 */
package com.alnovel.magiccoin2free;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The gallery's adapter over the coin bitmaps: one image a coin, at its position in the list.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Bitmap> coins;

	public ImageAdapter(Context context, ArrayList<Bitmap> coins) {
		this.context = context;
		this.coins = coins;
	}

	public int getCount() {
		return coins.size();
	}

	public Object getItem(int position) {
		return coins.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast back to ImageView, so this only works while the parent hands
		// back views this adapter made.
		ImageView i = convertView == null ? new ImageView(context) : (ImageView) convertView;
		i.setImageBitmap(coins.get(position));
		return i;
	}
}
