/*
 * Drives the camera-to-text path of the Scan page. onResume opens the camera, starts a fresh
 * DecodeThread, and starts the preview once a surface exists. The shutter asks CameraManager for
 * one frame for the decode thread's handler, and OCR outcomes come back to mHandler on the main
 * thread. onPause quits the decode thread and releases the camera, and the Tesseract engine lives
 * from onCreate to onDestroy.
 */
package com.evrano.android.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.evrano.android.R;
import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.ocr.CameraManager;
import com.evrano.android.ocr.DecodeThread;
import com.evrano.android.ocr.OcrResult;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.IOException;

/**
 * Scan page: the camera preview and a shutter. The shutter sends one preview frame to OCR on the
 * decode thread; the recognised text goes to the Type page.
 */
public class ScanFragment extends BaseFragment implements SurfaceHolder.Callback, View.OnClickListener {
	private final CameraManager mCameraManager = new CameraManager();
	private TessBaseAPI mBaseApi;
	private DecodeThread mDecodeThread;
	private SurfaceView mPreviewView;
	/**
	 * True between surfaceCreated and surfaceDestroyed. It decides whether onResume can start the
	 * preview at once or must wait for the callback.
	 */
	private boolean mHasSurface;

	/** Takes the outcome of OcrRecognizeAsyncTask. */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ocr_decode_succeeded:
				OcrResult ocrResult = (OcrResult) msg.obj;
				MainScreenActivity a = (MainScreenActivity) getActivity();
				// Page 2 is the Type page; the pager switches to it before its field gets the
				// text.
				a.mPager.setCurrentItem(2);
				a.mTypeFragment.setActivityResultValues(ocrResult.getText());
				break;
			// The OcrResultFailure carried in obj is not read, so a toast is all the user sees.
			case R.id.ocr_decode_failed:
				showToast(getString(R.string.ocr_failed_message));
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseApi = new TessBaseAPI();
		// init expects a tessdata folder holding the English data under this path, so that data
		// must be in place before the fragment is created.
		mBaseApi.init(getActivity().getFilesDir().getAbsolutePath(), "eng");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scan_page, container, false);
		mPreviewView = (SurfaceView) view.findViewById(R.id.preview_view);
		// A new view has a surface of its own, created later.
		mHasSurface = false;
		view.findViewById(R.id.camera_button_view).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mCameraManager.openDriver();
		// A new thread is made on each resume, because stopHandler in onPause quits the previous
		// one's looper.
		mDecodeThread = new DecodeThread(this);
		mDecodeThread.start();
		if (mHasSurface) {
			startPreview(mPreviewView.getHolder());
		} else {
			// With no surface yet, surfaceCreated starts the preview when it arrives.
			mPreviewView.getHolder().addCallback(this);
		}
	}

	@Override
	public void onPause() {
		stopHandler();
		mCameraManager.closeDriver();
		// The callback is dropped only while no surface has come. Otherwise it stays, so
		// surfaceDestroyed can reset mHasSurface.
		if (!mHasSurface) {
			mPreviewView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// end frees the native engine, so no recognition may run after this.
		mBaseApi.end();
		super.onDestroy();
	}

	/** The shutter: the next preview frame goes to DecodeHandler as R.id.ocr_decode. */
	@Override
	public void onClick(View v) {
		// getHandler blocks until the decode thread has built its handler.
		mCameraManager.requestOcrFrame(mDecodeThread.getHandler(), R.id.ocr_decode);
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			mCameraManager.startPreview(holder);
		} catch (IOException e) {
			showToast(getString(R.string.camera_init_error));
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Keeps the preview from being started twice for the same surface.
		if (!mHasSurface) {
			mHasSurface = true;
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
	}

	public TessBaseAPI getBaseApi() {
		return mBaseApi;
	}

	public CameraManager getCameraManager() {
		return mCameraManager;
	}

	public Handler getHandler() {
		return mHandler;
	}

	/** Ends decoding: DecodeHandler quits its looper and is dropped. */
	public void stopHandler() {
		if (mDecodeThread != null) {
			// The quit message is queued on the decode thread's own handler, so it runs after any
			// frame already waiting there.
			Message.obtain(mDecodeThread.getHandler(), R.id.quit).sendToTarget();
			mDecodeThread = null;
		}
	}
}
