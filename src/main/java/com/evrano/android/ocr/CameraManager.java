package com.evrano.android.ocr;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera, shows its preview on a surface and hands single preview frames to a handler.
 */
public final class CameraManager {
	private Camera camera;

	public void openDriver() {
		// Camera.open() takes the first back-facing camera.
		camera = Camera.open();
	}

	public void startPreview(SurfaceHolder holder) throws IOException {
		// The surface must be attached before the preview starts.
		camera.setPreviewDisplay(holder);
		camera.startPreview();
	}

	public void closeDriver() {
		if (camera != null) {
			// The preview stops before release. Nulling the field makes a second close do nothing.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * The next preview frame goes to the handler as message what: arg1 the preview width, arg2 the
	 * height, obj the NV21 bytes.
	 */
	public void requestOcrFrame(final Handler handler, final int what) {
		// One-shot: the callback fires for a single frame and is then removed, so each tap yields
		// one frame.
		camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
			}
		});
	}

	/** The frame's framing rectangle: its full width and the middle half of its height. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// Example: a 640x480 preview gives a 640x240 crop starting at row 120.
		return new PlanarYUVLuminanceSource(data, width, height, 0, height / 4, width, height / 2);
	}
}
