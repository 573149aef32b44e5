/*
 * Exercises HistoryFragment's list and HistoryController's table. Each test seeds rows with put,
 * which writes through a fresh HistoryController on the application context, so every controller
 * sees the same table. openHistory launches the app once per test, keeps it in main, and opens
 * History from the menu. settle drains the AsyncTask serial executor and the main looper. row,
 * text and front map list positions to visible child views. swipe feeds raw touch events straight
 * to the SwipeListView, so the swipe-to-delete logic runs as it does for a finger.
 */
package com.evrano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrano.android.Utils.Util;
import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.database.History;
import com.evrano.android.database.HistoryController;
import com.evrano.android.fragments.HistoryFragment;
import com.evrano.android.widget.SwipeListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The History screen over HistoryController's table, then the rules it rests on. */
public class HistoryTest extends AppTestBase {

	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 86400000L;

	private MainScreenActivity main;
	private HistoryFragment history;
	private SwipeListView list;

	@Test
	public void historyListsNewestFirstWithDayLabelsAndTapRunsTheLookup() {
		long now = System.currentTimeMillis();
		put("wifi#shop.com", now - 10 * DAY, R.drawable.ic_key_action_wifi);
		put("offer#shop.com", now - 3 * DAY, R.drawable.ic_key_action_text_message);
		put("menu#shop.com", now - DAY, R.drawable.ic_key_action_web_url);
		put("pizza#shop.com", now, R.drawable.ic_key_action_call);
		openHistory();

		// Rows are inserted oldest first, yet the list must come back newest first.
		assertEquals(View.GONE, history.getView().findViewById(R.id.history_empty_tv).getVisibility());
		String[] kis = { "pizza#shop.com", "menu#shop.com", "offer#shop.com", "wifi#shop.com" };
		String[] days = { "Today", "Yesterday", Util.getStringFormattedDay(now - 3 * DAY),
				Util.getStringFormattedDate(now - 10 * DAY) };
		int[] icons = { R.drawable.ic_key_action_call, R.drawable.ic_key_action_web_url,
				R.drawable.ic_key_action_text_message, R.drawable.ic_key_action_wifi };
		assertEquals(4, list.getCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(kis[i], text(i, R.id.new_history_listitem_ki));
			assertEquals(days[i], text(i, R.id.new_history_listitem_date));
			ImageView icon = (ImageView) row(i).findViewById(R.id.new_history_listitem_icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}

		// The click goes to the keyword TextView, not the row, and it runs the lookup for that
		// row's stored id.
		row(0).findViewById(R.id.new_history_listitem_ki).performClick();
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The tel URI carries a space after the colon, so this compares the whole string exactly.
		assertEquals("tel: 555-010-4477", call.getData().toString());
	}

	@Test
	public void swipingARowDeletesTheOnePendingBeforeItAndUndoKeepsARow() {
		long now = System.currentTimeMillis();
		for (String ki : new String[] { "a#x.com", "b#x.com", "c#x.com", "d#x.com" }) {
			// Subtracts the first letter's char code, 97 for a through 100 for d, so a is newest
			// and the list reads a, b, c, d.
			put(ki, now - ki.charAt(0), 0);
		}
		openHistory();
		// A pending row's front view is translated by minus this full width, sliding it fully
		// aside to show Deleted and Undo.
		int width = row(0).getWidth();

		swipe(1);
		assertEquals(-width, front(1), 0f);
		assertEquals("Deleted", text(1, R.id.new_history_listitem_deleted));
		assertEquals("Undo", text(1, R.id.new_history_listitem_undo));
		// The first swipe only marks a row as pending; the table still holds all four rows.
		assertEquals(4, store().getAllKi().size());

		// Swiping the row below deletes the pending row 1; the swiped row moves up and is pending.
		swipe(2);
		assertEquals(3, list.getCount());
		assertEquals("c#x.com", text(1, R.id.new_history_listitem_ki));
		assertFalse(store().getAllKi().contains("b#x.com"));
		// deletePosition now tracks the new pending row, c at position 1. Row 2's front is back at
		// 0 because list views are recycled when rows shift.
		assertEquals(1, list.deletePosition);
		assertEquals(-width, front(1), 0f);
		assertEquals(0f, front(2), 0f);

		// Undo closes the pending row, so the next swipe deletes nothing.
		row(1).findViewById(R.id.new_history_listitem_undo).performClick();
		// The idle lets the Undo click's posted work run before the front view is checked.
		idle();
		assertEquals(0f, front(1), 0f);
		swipe(0);
		// With no row pending, this swipe only marks row 0 (deletePosition 0), so the list and
		// table both keep 3 rows.
		assertEquals(3, list.getCount());
		assertEquals(3, store().getAllKi().size());
		assertEquals(0, list.deletePosition);
	}

	@Test
	public void aBlankRowHidesItsTextAndTheRowThatTakesItsViewShowsIt() {
		long now = System.currentTimeMillis();
		// An empty keyword gives a row whose keyword view is GONE. It is inserted 1 ms later than
		// a#x.com so it sorts first.
		put("", now, 0);
		put("a#x.com", now - 1, 0);
		openHistory();
		assertEquals(View.GONE, row(0).findViewById(R.id.new_history_listitem_ki).getVisibility());
		View blankRow = row(0);

		// Swiping row 0 marks the blank as pending. Swiping row 1 then deletes it, and a#x.com
		// moves up into the very View object the blank used.
		swipe(0);
		swipe(1);
		assertEquals(blankRow, row(0));
		assertEquals("a#x.com", text(0, R.id.new_history_listitem_ki));
		// The rebind must set the keyword and icon back to VISIBLE, the icon even though type is
		// 0; otherwise the recycled view would stay hidden.
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.new_history_listitem_ki).getVisibility());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.new_history_listitem_icon).getVisibility());
	}

	@Test
	public void noRowsShowNoHistoryAndClearHistoryEmptiesListAndTable() {
		openHistory();
		TextView empty = (TextView) history.getView().findViewById(R.id.history_empty_tv);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No history", empty.getText().toString());
		assertEquals(0, list.getCount());

		// Back leaves History, so the next openHistory reloads the list from the table.
		main.onBackPressed();
		put("a#x.com", System.currentTimeMillis(), 0);
		put("b#x.com", System.currentTimeMillis() - 1, 0);
		openHistory();
		assertEquals(2, list.getCount());
		// The Clear history menu item uses the string resource id R.string.clear_history as its
		// item id.
		assertEquals("Clear history", shadowOf(main).getOptionsMenu().findItem(R.string.clear_history).getTitle());
		shadowOf(main).clickMenuItem(R.string.clear_history);
		settle();
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertTrue(store().getAllKi().isEmpty());
	}

	@Test
	public void openingWith65RowsShowsThemAllThenKeepsThe61Newest() {
		long now = System.currentTimeMillis();
		for (int i = 1; i <= 65; i++) {
			// k1 is 64 s old and k65 is now, so the newest-first list runs k65 down to k1.
			put("k" + i + "#x.com", now - 65000 + i * 1000L, 0);
		}
		openHistory();
		assertEquals(65, list.getCount());
		List<History> kept = store().getAllHistoryKis();
		assertEquals(61, kept.size());
		// The list still shows all 65 rows, but the table keeps k65 to k5; index 60, the 61st
		// newest, is k65 − 60 = k5.
		assertEquals("k5#x.com", kept.get(60).keywordIdentifier);
	}

	@Test
	public void storeReplacesSameKeywordGroupsByDayAndCutsOnlyRowsOlderThanThe61st() {
		// Integer division floors the current time to the start of its UTC day.
		long today = System.currentTimeMillis() / DAY * DAY;
		put("a#x.com", today - 9 * DAY, 1);
		put("a#x.com", today - 9 * DAY + 5, 2);
		List<History> rows = store().getAllHistoryKis();
		assertEquals(1, rows.size());
		// A second insert of the same keyword on the same day replaces the row and takes its type
		// and time.
		assertEquals(2, rows.get(0).type);
		assertEquals(today - 9 * DAY + 5, rows.get(0).dateTime);

		// Newest first: tomorrow, today's first ms, the day before's last and first ms, then
		// two and three days back, and the ms before that.
		long[] times = { today + DAY, today, today - 1, today - DAY, today - DAY - 1, today - 3 * DAY,
				today - 3 * DAY - 1 };
		store().clearHistory();
		for (long t : times) {
			put("t" + t + "#x.com", t, 0);
		}
		StringBuilder blocks = new StringBuilder();
		for (History h : store().getAllHistoryKis()) {
			blocks.append(h.block);
		}
		// Traced against times: tomorrow gives D, today gives A, and both ends of the previous day
		// give B. today − DAY − 1 through today − 3·DAY give C, and anything before that gives D.
		assertEquals("DABBCCD", blocks.toString());

		store().clearHistory();
		for (int i = 1; i <= 61; i++) {
			put("k" + i + "#x.com", today + i, 0);
		}
		// Exactly 61 rows, k1 to k61 at today+1 to today+61, so nothing is older than the 61st
		// newest.
		assertEquals(0, store().deleteOldKiList());
		put("tie#x.com", today + 1, 0);
		put("old#x.com", today, 0);
		// The 61st newest time is today+1, which k1 and tie share, so both stay and only old#x.com
		// is deleted, leaving 62 rows.
		assertEquals(1, store().deleteOldKiList());
		assertEquals(62, store().getAllKi().size());
		assertTrue(store().getAllKi().contains("tie#x.com"));
	}

	/**
	 * A new controller on each call; the rows persist between calls because all of them open the
	 * same table.
	 */
	private static HistoryController store() {
		return new HistoryController(RuntimeEnvironment.getApplication());
	}

	private static void put(String ki, long time, int type) {
		History h = new History();
		h.keywordIdentifier = ki;
		h.dateTime = time;
		h.type = type;
		// Only pizza#shop.com is looked up; its id is the stand-in's dialNumber keytag.
		h.id = ki.startsWith("pizza") ? "51b303e2a7e3318cce000036" : "0";
		store().insertHistory(h);
	}

	/** Opens History from the main screen's menu (launching the app first) and waits for its load. */
	private void openHistory() {
		// main is kept, so a second call in the same test reuses the activity and only reopens
		// History.
		if (main == null) {
			main = launchApp().get();
		}
		shadowOf(main).clickMenuItem(R.id.menu_history);
		// Runs the menu's fragment transaction so the fragment can be found; settle then waits for
		// its list load.
		idle();
		history = (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
		list = history.mHistorySwipeListView;
		settle();
	}

	/** Lets the queued AsyncTasks finish, then runs their results on the main looper. */
	private static void settle() {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in order, so this latch counts down only after every
		// AsyncTask queued before it has finished. idle then runs the results they posted.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		waitUntil(() -> done.getCount() == 0);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(int position) {
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible position.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private String text(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	private float front(int position) {
		return row(position).findViewById(R.id.front).getTranslationX();
	}

	/** Drags the row 100 px to the left the way a finger does. */
	private void swipe(int position) {
		// Targets the vertical middle of the row in list coordinates. Down at x = 250, a move to
		// 150 and up at 150 make a 100 px leftward drag.
		float y = row(position).getTop() + row(position).getHeight() / 2f;
		touch(MotionEvent.ACTION_DOWN, 250, y);
		touch(MotionEvent.ACTION_MOVE, 150, y);
		touch(MotionEvent.ACTION_UP, 150, y);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		list.dispatchTouchEvent(event);
		event.recycle();
		// Idles after each event so anything the list posts while handling the touch runs before
		// the next event.
		idle();
	}
}
