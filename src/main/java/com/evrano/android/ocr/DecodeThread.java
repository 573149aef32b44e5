package com.evrano.android.ocr;

import android.os.Handler;
import android.os.Looper;

import com.evrano.android.fragments.ScanFragment;

import java.util.concurrent.CountDownLatch;

/**
 * The looper thread DecodeHandler runs on, single-shot (one recognition per frame request).
 */
public final class DecodeThread extends Thread {
	private final ScanFragment fragment;
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	public DecodeThread(ScanFragment fragment) {
		this.fragment = fragment;
	}

	/** Waits until the thread has built its handler. */
	public Handler getHandler() {
		try {
			// Blocks until run() has made the handler. On interrupt it returns whatever is set,
			// possibly null, and keeps the interrupt flag.
			handlerReady.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		// The looper must exist before a Handler is made on this thread.
		Looper.prepare();
		handler = new DecodeHandler(fragment, false);
		// Counts down only after the field is assigned, so waiters see the handler.
		handlerReady.countDown();
		Looper.loop();
	}
}
