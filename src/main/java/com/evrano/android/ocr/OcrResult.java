/*
 * Holds what recognition found in one frame. OcrRecognizeAsyncTask fills it through the setters,
 * and ScanFragment reads only its text through the single getter.
 */
package com.evrano.android.ocr;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

/**
 * What recognition found in one frame: the text, with its confidences and boxes and the image read.
 */
public class OcrResult {
	private int[] wordConfidences;
	/**
	 * The engine's mean confidence for the whole cropped image, from meanConfidence().
	 */
	private int meanConfidence;
	/**
	 * These boxes are in the pixel coordinates of the cropped bitmap that was given to the engine.
	 */
	private List<Rect> textlineBoundingBoxes;
	private List<Rect> wordBoundingBoxes;
	private Bitmap bitmap;
	private String text;
	/**
	 * Milliseconds from building the bitmap to the end of recognition.
	 */
	private long recognitionTimeRequired;

	public String getText() {
		return text;
	}

	public void setWordConfidences(int[] wordConfidences) {
		this.wordConfidences = wordConfidences;
	}

	public void setMeanConfidence(int meanConfidence) {
		this.meanConfidence = meanConfidence;
	}

	public void setTextlineBoundingBoxes(List<Rect> textlineBoundingBoxes) {
		this.textlineBoundingBoxes = textlineBoundingBoxes;
	}

	public void setWordBoundingBoxes(List<Rect> wordBoundingBoxes) {
		this.wordBoundingBoxes = wordBoundingBoxes;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setRecognitionTimeRequired(long recognitionTimeRequired) {
		this.recognitionTimeRequired = recognitionTimeRequired;
	}
}
