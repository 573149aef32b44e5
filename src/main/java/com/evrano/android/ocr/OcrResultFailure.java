package com.evrano.android.ocr;

/**
 * A frame in which recognition found no text, with the time the attempt took.
 */
public final class OcrResultFailure {
	/**
	 * Milliseconds spent on the frame that gave no text.
	 */
	private final long timeRequired;

	public OcrResultFailure(long timeRequired) {
		this.timeRequired = timeRequired;
	}
}
