/*
 * Crops the middle half of a camera frame into a greyscale bitmap, runs Tesseract on it in the
 * background, and reports to ScanFragment's main-thread handler. doInBackground fills ocrResult
 * and timeRequired. onPostExecute reads them on the main thread once that work has ended.
 */
package com.evrano.android.ocr;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;

import com.evrano.android.R;
import com.evrano.android.fragments.ScanFragment;
import com.googlecode.leptonica.android.ReadFile;
import com.googlecode.tesseract.android.TessBaseAPI;

/**
 * Recognises the text of one camera frame in the background and sends the outcome to the
 * fragment's handler: R.id.ocr_decode_succeeded with an OcrResult, or R.id.ocr_decode_failed with
 * an OcrResultFailure when no text came back.
 */
public final class OcrRecognizeAsyncTask extends AsyncTask<Void, Void, Boolean> {
	private final ScanFragment fragment;
	private final TessBaseAPI baseApi;
	private final byte[] data;
	private final int width;
	private final int height;
	/**
	 * Set only when text was found, and sent only on success.
	 */
	private OcrResult ocrResult;
	private long timeRequired;

	/** isContinuous is not used: every frame is recognised the same way. */
	public OcrRecognizeAsyncTask(ScanFragment fragment, TessBaseAPI baseApi, byte[] data, int width,
			int height, boolean isContinuous) {
		this.fragment = fragment;
		this.baseApi = baseApi;
		this.data = data;
		this.width = width;
		this.height = height;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		long start = System.currentTimeMillis();
		// Example: a 640x480 frame is cropped to rows 120 through 359, which gives a 640x240
		// bitmap.
		Bitmap bitmap = fragment.getCameraManager().buildLuminanceSource(data, width, height)
				.renderCroppedGreyscaleBitmap();
		baseApi.setImage(ReadFile.readBitmap(bitmap));
		String text = baseApi.getUTF8Text();
		// The time covers building the bitmap and recognition, but not the result gathering below.
		timeRequired = System.currentTimeMillis() - start;
		if (text == null || text.equals("")) {
			// The image is cleared from the engine on both paths, so the shared engine is ready
			// for the next frame.
			baseApi.clear();
			return false;
		}
		ocrResult = new OcrResult();
		ocrResult.setWordConfidences(baseApi.wordConfidences());
		ocrResult.setMeanConfidence(baseApi.meanConfidence());
		ocrResult.setTextlineBoundingBoxes(baseApi.getTextlines().getBoxRects());
		ocrResult.setWordBoundingBoxes(baseApi.getWords().getBoxRects());
		ocrResult.setBitmap(bitmap);
		ocrResult.setText(text);
		ocrResult.setRecognitionTimeRequired(timeRequired);
		baseApi.clear();
		return true;
	}

	@Override
	protected void onPostExecute(Boolean succeeded) {
		if (succeeded) {
			Message.obtain(fragment.getHandler(), R.id.ocr_decode_succeeded, ocrResult).sendToTarget();
		} else {
			Message.obtain(fragment.getHandler(), R.id.ocr_decode_failed, new OcrResultFailure(timeRequired))
					.sendToTarget();
		}
	}
}
