// Stand-in for the tess-two library (com.rmtheis:tess-two), whose native libraries can't load here:
// the boxes of the lines or words that Debian's `tesseract` command found.
package com.googlecode.leptonica.android;

import android.graphics.Rect;

import java.util.ArrayList;

public class Pixa {
	private final ArrayList<Rect> boxRects;

	public Pixa(ArrayList<Rect> boxRects) {
		this.boxRects = boxRects;
	}

	public ArrayList<Rect> getBoxRects() {
		return boxRects;
	}
}
