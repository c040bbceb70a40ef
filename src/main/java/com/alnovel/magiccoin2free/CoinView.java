/*
 * Draws one bitmap at its own x and y, rotated by the angle set through rotate, and hides itself
 * when a touch lands within 100 px of that point. The position accessors are overridden to hold
 * plain fields, so Coin's setX and setY move only the drawing, not the view's layout. init must
 * run before the first draw, because onDraw uses the bitmap and paint it sets.
 */
package com.alnovel.magiccoin2free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CoinView extends View implements View.OnTouchListener {

	private float x;
	private float y;
	private float degrees;
	private float xc;
	private float yc;
	private Paint paint;
	private Bitmap coin;

	@Override
	public float getX() {
		return x;
	}
	@Override
	public void setX(float x){
		this.x=x;
	}
	@Override
	public float getY() {
		return y;
	}
	@Override
	public void setY(float y){
		this.y=y;
	}
	public CoinView(Context context) {
		super(context);
	}

	public CoinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(Bitmap bit) {
		coin=bit;
		setFocusable(true);
		paint = new Paint();
		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {	
		canvas.rotate(-degrees,xc,yc);
		canvas.drawBitmap(coin, x, y, paint);
		canvas.save();
		// Invalidating from onDraw requests another frame, so the view redraws continuously and
		// picks up the positions Coin writes from the sensor thread.
		invalidate();
	}
	
	public void rotate(float rot){
		// The pivot sits 100 px right of and below the bitmap's top-left corner; for example, rot
		// -30 gives degrees -10, which onDraw applies as +10.
		degrees = rot/3;
		xc=x+100;
		yc=y+100;
	}

	public boolean onTouch(View v, MotionEvent event) {
		float ex=event.getX();
		float ey=event.getY();
		if(x-100<ex && ex<x+100 && y-100< ey && ey<y+100){
			setVisibility(INVISIBLE);
		}
		return false;
	}
	
	public void disappear(){
		setVisibility(INVISIBLE);
	}
}
