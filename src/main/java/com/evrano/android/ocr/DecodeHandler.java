/*
 * Runs Tesseract OCR on camera frames as messages arrive on its Looper, in single-shot or
 * continuous mode. Single-shot requests go to an OcrRecognizeAsyncTask. Continuous requests are
 * cropped to a greyscale bitmap, recognized inline, and answered by posting a succeeded or failed
 * message to the fragment's handler. A static flag accepts only one continuous decode until
 * resetDecodeState clears it. A quit message stops the Looper, and every later message is ignored.
 */
package com.evrano.android.ocr;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.googlecode.leptonica.android.ReadFile;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.evrano.android.R;
import com.evrano.android.fragments.ScanFragment;

public final class DecodeHandler extends Handler {

  private final ScanFragment fragment;

  private boolean running = true;

  private final TessBaseAPI baseApi;

  private boolean isContinuous;

  /**
   * Milliseconds spent on the last recognition; a failure before any recognition still reports the
   * previous value.
   */
  private long timeRequired;
  private Bitmap bitmap;
  /**
   * Static, so every instance shares it; this handler only sets it, and only resetDecodeState
   * clears it.
   */
  private static boolean isDecodePending;

  DecodeHandler(ScanFragment fragment, boolean continuous) {
    this.fragment = fragment;
    baseApi = fragment.getBaseApi();
    isContinuous = continuous;
  }

  @Override
  public void handleMessage(Message message) {
    if (!running) {
      return;
    }
    switch (message.what) {
    case R.id.ocr_continuous_decode:
      // Frames that arrive while a decode is pending are dropped, not queued.
      if (!isDecodePending) {
        isDecodePending = true;
        ocrContinuousDecode((byte[]) message.obj, message.arg1, message.arg2);
      }
      break;
    case R.id.ocr_decode:
      ocrDecode((byte[]) message.obj, message.arg1, message.arg2);
      break;
    case R.id.quit:
      running = false;
      // Quits the Looper of the thread handling this message; running stays false afterward.
      Looper.myLooper().quit();
      break;

    }

  }

  public static void resetDecodeState() {
    isDecodePending = false;
  }

  /**
   * Perform an OCR decode for single-shot mode.
   *
   * @param data
   *          Image data
   * @param width
   *          Image width
   * @param height
   *          Image height
   */
  private void ocrDecode(byte[] data, int width, int height) {

    // The OCR work happens inside the task, so this handler returns as soon as it starts.
    OcrRecognizeAsyncTask task = new OcrRecognizeAsyncTask(fragment, baseApi, data, width, height, isContinuous);
    task.execute();
  }

  /**
   * Perform an OCR decode for realtime recognition mode.
   *
   * @param data
   *          Image data
   * @param width
   *          Image width
   * @param height
   *          Image height
   */
  // 实时识别
  private void ocrContinuousDecode(byte[] data, int width, int height) {

    // A null source ends the frame as a failure without running recognition.
    PlanarYUVLuminanceSource source = fragment.getCameraManager().buildLuminanceSource(data, width, height);
    if (source == null) {
      if (bitmap != null) {
        bitmap.recycle();
      }
      if (baseApi != null)
        baseApi.clear();

      sendContinuousOcrFailMessage();
      return;
    }
    bitmap = source.renderCroppedGreyscaleBitmap();

    // With no fragment handler, resources are released but no message is sent.
    Handler handler = fragment.getHandler();
    if (handler == null) {
      if (bitmap != null) {
        bitmap.recycle();
      }
      if (baseApi != null)
        baseApi.clear();
    } else {
      OcrResult ocrResult = getOcrResult();
      if (ocrResult == null) {
        try {
          if (bitmap != null) {
            bitmap.recycle();
          }
          if (baseApi != null) {
            baseApi.clear();
          }
          sendContinuousOcrFailMessage();
        } catch (NullPointerException e) {
          // Reached when the cleanup or failure message throws a NullPointerException; the
          // fragment's handler is stopped instead of letting it escape.
          System.out.println("DecodeHandler catch block");
          fragment.stopHandler();
        }
      } else {
        try {
          // The bitmap goes on in the result, so it is not recycled here.
          if (baseApi != null) {
            baseApi.clear();
          }
          Message message = Message.obtain(handler, R.id.ocr_continuous_decode_succeeded, ocrResult);
          message.sendToTarget();
        } catch (NullPointerException e) {
          System.out.println("DecodeHandler catch block 2");
          fragment.stopHandler();
        }
      }
    }
  }

  private OcrResult getOcrResult() {
    OcrResult ocrResult;
    String textResult;
    // Started before setImage, so the time includes loading the bitmap.
    long start = System.currentTimeMillis();
    try {
      baseApi.setImage(ReadFile.readBitmap(bitmap));
      textResult = baseApi.getUTF8Text();
      timeRequired = System.currentTimeMillis() - start;
      // Check for failure to recognize text
      if (textResult == null || textResult.equals("")) {
        // Empty text counts as failure; returning null makes the caller send a failure message.
        if (bitmap != null) {
          bitmap.recycle();
        }
        if (baseApi != null) {
          baseApi.clear();
        }

        return null;
      }
      ocrResult = new OcrResult();
      ocrResult.setWordConfidences(baseApi.wordConfidences());
      ocrResult.setMeanConfidence(baseApi.meanConfidence());

      ocrResult.setTextlineBoundingBoxes(baseApi.getTextlines().getBoxRects());
      ocrResult.setWordBoundingBoxes(baseApi.getWords().getBoxRects());

    } catch (RuntimeException e) {
      // Any runtime error from recognition releases the bitmap, clears the engine and stops the
      // fragment's handler before returning null.
      e.printStackTrace();
      try {
        if (bitmap != null) {
          bitmap.recycle();
        }
        if (baseApi != null) {
          baseApi.clear();
        }
        System.out.println("DecodeHandler catch block 3");
        fragment.stopHandler();
      } catch (NullPointerException e1) {
        System.out.println("getOcrResult=====>" + e1.toString());
      }
      return null;
    }
    // Measured again so the time covers reading confidences and bounding boxes too.
    timeRequired = System.currentTimeMillis() - start;
    ocrResult.setBitmap(bitmap);
    ocrResult.setText(textResult);
    ocrResult.setRecognitionTimeRequired(timeRequired);
    return ocrResult;
  }

  private void sendContinuousOcrFailMessage() {

    // The failure message carries the current timeRequired.
    Handler handler = fragment.getHandler();
    if (handler != null) {
      Message message = Message.obtain(handler, R.id.ocr_continuous_decode_failed,
          new OcrResultFailure(timeRequired));
      message.sendToTarget();
    }
  }

}
