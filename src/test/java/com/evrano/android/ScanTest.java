/*
 * Drives the Scan page under Robolectric. A shutter tap is followed by a synthetic NV21 frame,
 * with or without drawn text, passed to the camera's preview callback. The tests check where
 * recognition leads: either to the Type page holding the text and its server suggestions, or to
 * the failure toast. The camera object is read from the fragment's camera manager by reflection on
 * every use, because leaving and re-entering the main screen swaps it for a new one. A separate
 * test checks the greyscale crop on a hand-built 4x3 frame.
 */
package com.evrano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.activities.ServerActivity;
import com.evrano.android.adapters.ViewPagerAdapter;
import com.evrano.android.fragments.ScanFragment;
import com.evrano.android.ocr.PlanarYUVLuminanceSource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.util.Arrays;

/** Scan: shutter, camera frame, OCR, text into the Type page. */
public class ScanTest extends AppTestBase {

	/**
	 * Frame size in pixels. The Y plane is W*H bytes, 307200 here, and the whole NV21 buffer is
	 * W*H*3/2, which is 460800.
	 */
	private static final int W = 640, H = 480;

	/** An NV21 preview frame: dark text on white (none when text is null), chroma neutral. */
	private static byte[] frame(String text) {
		// Set before the first AWT call so the image can be drawn with no display.
		System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, W, H);
		if (text != null) {
			g.setColor(Color.BLACK);
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
			// The text baseline sits near the vertical middle of the 480-pixel frame.
			g.drawString(text, 40, 255);
		}
		g.dispose();
		// NV21 holds the W*H luminance bytes first, then W*H/2 interleaved chroma bytes. Filling
		// everything with 128 leaves the chroma neutral, and the copy below overwrites only the
		// luminance part.
		byte[] nv21 = new byte[W * H * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		// A TYPE_BYTE_GRAY image of width W keeps one byte per pixel, row after row, so its buffer
		// maps straight onto the Y plane.
		System.arraycopy(((DataBufferByte) img.getRaster().getDataBuffer()).getData(), 0, nv21, 0, W * H);
		return nv21;
	}

	private static ScanFragment scanPage(MainScreenActivity main) {
		return (ScanFragment) ((ViewPagerAdapter) main.mPager.getAdapter()).getItem(0);
	}

	private static Camera camera(ScanFragment scan) {
		// Read through the field each time rather than kept, since the test expects a different
		// Camera object after the screen is stopped and restarted.
		return ReflectionHelpers.getField(scan.getCameraManager(), "camera");
	}

	/** Taps the shutter and plays the camera's part with the next preview frame. */
	private static void shoot(ScanFragment scan, byte[] frame) {
		// The click comes before the frame, so the frame reaches whatever preview callback the
		// camera holds once the shutter has been pressed.
		scan.getView().findViewById(R.id.camera_button_view).performClick();
		shadowOf(camera(scan)).invokePreviewCallback(frame);
	}

	/** A blank frame: recognition finds no text and the failure toast shows. */
	private static void shootBlank(ScanFragment scan) {
		// The count is taken before shooting so the wait ends only on a toast raised by this shot,
		// which matters when one test shoots blank twice.
		int shown = ShadowToast.shownToastCount();
		shoot(scan, frame(null));
		waitUntil(() -> ShadowToast.shownToastCount() > shown);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ocr_failed_message),
				ShadowToast.getTextOfLatestToast());
	}

	private static TextView typeField(MainScreenActivity main) {
		return (TextView) main.mTypeFragment.getView().findViewById(R.id.new_text_keyword);
	}

	@Test
	public void scannedKeytagGoesToTypePageWithSuggestions() {
		MainScreenActivity main = launchApp().get();
		shoot(scanPage(main), frame("pizza#shop.com"));
		// Page 2 is the Type page, whose keyword field receives the recognised text.
		waitUntil(() -> main.mPager.getCurrentItem() == 2);
		assertEquals("pizza#shop.com", typeField(main).getText().toString());
		// The stand-in server's suggestions follow in the popup.
		waitUntil(() -> main.mTypeFragment.mSuggetionsPopUp != null && main.mTypeFragment.mSuggetionsPopUp.isShowing()
				&& main.mTypeFragment.mSuggetionsPopUp.getListView().getChildCount() > 0);
		View row = main.mTypeFragment.mSuggetionsPopUp.getListView().getChildAt(0);
		assertEquals("Pizza Corner", ((TextView) row.findViewById(R.id.custom_auto_txt)).getText().toString());
	}

	@Test
	public void blankFrameFailsAndCameraFollowsTheScreen() {
		ActivityController<MainScreenActivity> controller = launchApp();
		MainScreenActivity main = controller.get();
		ScanFragment scan = scanPage(main);

		shootBlank(scan);
		// A failed scan leaves the pager on page 1 and the Type field empty.
		assertEquals(1, main.mPager.getCurrentItem());
		assertEquals("", typeField(main).getText().toString());

		// Settings leaves the main screen: the camera is released, and opened anew on coming back.
		Camera first = camera(scan);
		shadowOf(main).clickMenuItem(R.id.action_settings);
		assertEquals(ServerActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// pause then stop must release the camera; restart then resume must open a fresh one,
		// checked both by identity and by its not being released.
		controller.pause().stop();
		assertTrue(shadowOf(first).isReleased());
		controller.restart().resume();
		assertNotSame(first, camera(scan));
		assertFalse(shadowOf(camera(scan)).isReleased());

		// A second blank shot shows that the new camera's preview callback is wired up.
		shootBlank(scan);
	}

	@Test
	public void luminanceSourceCropsTheYPlaneToGrey() {
		// 4x3 frame: Y plane row by row, then 4*3/2 chroma bytes that must not be read.
		byte[] nv21 = { 0, 10, 20, 30, 40, 50, (byte) 200, 60, 70, 80, 90, (byte) 255, 1, 2, 3, 4, 5, 6 };
		Bitmap bitmap = new PlanarYUVLuminanceSource(nv21, 4, 3, 1, 1, 3, 2).renderCroppedGreyscaleBitmap();
		assertEquals(3, bitmap.getWidth());
		assertEquals(2, bitmap.getHeight());
		assertEquals(0xFF323232, bitmap.getPixel(0, 0));
		// 200 is stored as a negative byte, so 0xC8 here shows the value is read unsigned. Each
		// grey pixel repeats the byte in R, G and B with full alpha.
		assertEquals(0xFFC8C8C8, bitmap.getPixel(1, 0));
		assertEquals(0xFF3C3C3C, bitmap.getPixel(2, 0));
		assertEquals(0xFF505050, bitmap.getPixel(0, 1));
		assertEquals(0xFFFFFFFF, bitmap.getPixel(2, 1));
	}
}
