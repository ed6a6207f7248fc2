package app.ui;

import android.graphics.Bitmap;

/**
 * Pairs a bitmap with an integer index.
 */
public class BitmapEntry {

	Bitmap bitmap;
	int index=0;
	
	public BitmapEntry(Bitmap bitmp, int i) {
		
		bitmap=bitmp;
		index=i;
	}
	
	public Bitmap getBitmap() {
		
		return bitmap;
	}
	
	public int getIndex() {
		
		return index;
	}
}
