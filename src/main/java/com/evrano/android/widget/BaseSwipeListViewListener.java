package com.evrano.android.widget;

/**
 * Callbacks of a {@link SwipeListView}. Every method does nothing, so a subclass overrides only
 * the ones it needs.
 */
public class BaseSwipeListViewListener {

	/** A row finished opening; toRight tells the direction its front moved. */
	public void onOpened(int position, boolean toRight) {
	}

	/** A row's front is back in place; fromRight tells the side it came back from. */
	public void onClosed(int position, boolean fromRight) {
	}

	/** The adapter's data changed. */
	public void onListChanged() {
	}

	/** The front of a row being swiped is now at x px from its place. */
	public void onMove(int position, float x) {
	}

	/** A row starts opening with the swipe action set for that side. */
	public void onStartOpen(int position, int action, boolean right) {
	}

	/** An opened row starts closing. */
	public void onStartClose(int position, boolean right) {
	}

	/** A tap on a closed row that no child view of the row took. */
	public void onClickFrontView(int position) {
	}

	/** A tap on an opened row that no child view of the row took. */
	public void onClickBackView(int position) {
	}

	/** Rows were dismissed, positions highest first. */
	public void onDismiss(int[] reverseSortedPositions) {
	}
}
