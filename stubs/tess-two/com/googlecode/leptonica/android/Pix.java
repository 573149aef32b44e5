// Stand-in for the tess-two library (com.rmtheis:tess-two), whose native libraries can't load here:
// an 8-bit greyscale image that TessBaseAPI hands to Debian's `tesseract` command.
package com.googlecode.leptonica.android;

public class Pix {
	private final int width;
	private final int height;
	private final byte[] data;

	/** data: one grey byte per pixel, row by row. */
	public Pix(int width, int height, byte[] data) {
		this.width = width;
		this.height = height;
		this.data = data;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public byte[] getData() {
		return data;
	}
}
