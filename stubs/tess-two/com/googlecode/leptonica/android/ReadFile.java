// Stand-in for the tess-two library (com.rmtheis:tess-two), whose native libraries can't load here:
// turns a Bitmap into the greyscale Pix that TessBaseAPI hands to Debian's `tesseract` command.
package com.googlecode.leptonica.android;

import android.graphics.Bitmap;

public class ReadFile {

	/** Grey level of each pixel: the mean of its red, green and blue. */
	public static Pix readBitmap(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] pixels = new int[width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] grey = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// Unlike tess-two, whose readBitmap keeps colour, this stub makes an 8-bit grey Pix.
			grey[i] = (byte) ((((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff)) / 3);
		}
		return new Pix(width, height, grey);
	}
}
