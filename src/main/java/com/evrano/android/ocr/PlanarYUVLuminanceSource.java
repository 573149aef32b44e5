package com.evrano.android.ocr;

import android.graphics.Bitmap;

/**
 * The luminance (Y) plane of an NV21 camera frame, cropped to a rectangle. The Y plane is the
 * frame's first dataWidth * dataHeight bytes, one per pixel, row by row.
 */
public final class PlanarYUVLuminanceSource {
	private final byte[] yuvData;
	private final int dataWidth;
	private final int left;
	private final int top;
	private final int width;
	private final int height;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height) {
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/** The cropped rectangle as an opaque grey bitmap, each pixel's grey its luminance. */
	public Bitmap renderCroppedGreyscaleBitmap() {
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Example: dataWidth 640, top 120, left 0 and y 0 start at byte 76800.
			int inputOffset = (top + y) * dataWidth + left;
			for (int x = 0; x < width; x++) {
				// The mask turns the signed byte into 0..255.
				int grey = yuvData[inputOffset + x] & 0xff;
				// Multiplying by 0x010101 copies grey into R, G and B; for example, 0x80 gives
				// 0xFF808080.
				pixels[y * width + x] = 0xFF000000 | (grey * 0x00010101);
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
