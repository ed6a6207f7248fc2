/*
 * Holder pairing a Bitmap with an int color, both set by the constructor and read through getters.
 */
package app.ui;

import android.graphics.Bitmap;

/**
 * Pairs a bitmap with a color.
 */
public class BitmapEntry {

	Bitmap bitmap;
	int color=0;
	
	public BitmapEntry(Bitmap bitmap, int color) {
		
		this.bitmap=bitmap;
		this.color=color;
	}
	
	public Bitmap getBitmap() {
		
		return bitmap;
	}
	
	public int getColor() {
		
		return color;
	}
}
