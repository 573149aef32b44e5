package com.evrano.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.evrano.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * ListView whose rows open by a horizontal swipe. Each row has a front view (R.id.front) over a
 * back view (R.id.back); opening moves the front aside so the back shows, keeping offset px of
 * the front in view. Open rows are kept by their adapter item, so an open row keeps its look when
 * rows above it go, and recycled row views get their front's place back whenever the list lays out
 * or scrolls.
 */
public class SwipeListView extends ListView {

	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_BOTH = 1;
	public static final int SWIPE_MODE_RIGHT = 2;
	public static final int SWIPE_MODE_LEFT = 3;

	/** Row the owner means to delete next; -1 when none. */
	public int deletePosition = -1;

	private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();
	private int swipeMode = SWIPE_MODE_BOTH;
	private int actionLeft, actionRight;
	private int offsetLeft, offsetRight;
	private long animationTime;
	private boolean openOnLongPress = true;

	/** Open rows: adapter item to -1 (front moved left) or 1 (moved right). */
	private final Map<Object, Integer> opened = new HashMap<Object, Integer>();
	/**
	 * Movement in px below which a touch is neither a swipe nor a scroll yet.
	 */
	private final int touchSlop;

	/** Row under the current touch, or -1; swiping once it is taken as a horizontal swipe. */
	private int touchPosition = -1;
	private boolean swiping;
	private float downX, downY;

	/**
	 * Posted on ACTION_DOWN. A move past touchSlop, the start of a swipe or lifting the finger
	 * removes it.
	 */
	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			if (touchPosition != -1 && !swiping) {
				startSwipe();
				// Opens to the right only in right-only mode; in every other mode, to the left.
				open(touchPosition, swipeMode == SWIPE_MODE_RIGHT);
			}
		}
	};

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	/** 0 no swipes, 1 both ways, 2 right only, 3 left only. */
	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	/** Action reported by onStartOpen for a left swipe; 0 reveals the back. */
	public void setSwipeActionLeft(int action) {
		actionLeft = action;
	}

	public void setSwipeActionRight(int action) {
		actionRight = action;
	}

	/** Px of the front that stays in view when a row is opened to the left. */
	public void setOffsetLeft(int px) {
		offsetLeft = px;
	}

	public void setOffsetRight(int px) {
		offsetRight = px;
	}

	/** Length of the open and close animations in ms; 0 moves the front at once. */
	public void setAnimationTime(long ms) {
		animationTime = ms;
	}

	/** Whether holding a finger on a row opens it. */
	public void setSwipeOpenOnLongPress(boolean open) {
		openOnLongPress = open;
	}

	/** Opens the row at position, or closes it when it is open already. */
	public void openAnimate(int position) {
		if (side(position) != 0) {
			closeAnimate(position);
		} else {
			open(position, swipeMode == SWIPE_MODE_RIGHT);
		}
	}

	/** Moves the front of the row at position back in place. */
	public void closeAnimate(int position) {
		// Read before the item leaves opened; side() then returns 0.
		boolean fromRight = side(position) > 0;
		listener.onStartClose(position, fromRight);
		opened.remove(itemAt(position));
		// place() reads the state just changed, so the map update must come first.
		place(position, animationTime > 0);
		listener.onClosed(position, fromRight);
	}

	private void open(int position, boolean toRight) {
		// Keyed by item, so equal items share one open state.
		opened.put(itemAt(position), toRight ? 1 : -1);
		place(position, animationTime > 0);
		// The front is placed before listeners hear. With animation on, onOpened comes before the
		// animation ends.
		listener.onStartOpen(position, toRight ? actionRight : actionLeft, toRight);
		listener.onOpened(position, toRight);
	}

	/** -1 when the row at position is open to the left, 1 to the right, 0 when closed. */
	private int side(int position) {
		Integer side = opened.get(itemAt(position));
		return side == null ? 0 : side;
	}

	private Object itemAt(int position) {
		// Out-of-range positions, such as -1 from pointToPosition, map to a null item.
		return position >= 0 && position < getCount() ? getItemAtPosition(position) : null;
	}

	/** Puts the front of the row at position, if shown, where its open state says. */
	private void place(int position, boolean animate) {
		// Rows off screen have no view; the scroll pass places them once they are shown.
		View row = getChildAt(position - getFirstVisiblePosition());
		View front = row == null ? null : row.findViewById(R.id.front);
		if (front == null) {
			return;
		}
		int side = side(position);
		// Example: width 720 and offsetLeft 100 put a left-opened front at -620, leaving 100 px in
		// view.
		float x = side < 0 ? offsetLeft - row.getWidth() : side > 0 ? row.getWidth() - offsetRight : 0;
		if (animate) {
			front.animate().translationX(x).setDuration(animationTime);
		} else if (front.getTranslationX() != x) {
			front.animate().cancel();
			front.setTranslationX(x);
		}
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		listener.onListChanged();
	}

	/** Runs after every layout and scroll step, when rows may have been bound anew. */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (int i = 0; i < getChildCount(); i++) {
			int position = getFirstVisiblePosition() + i;
			// The row under a live swipe follows the finger and is skipped.
			if (!swiping || position != touchPosition) {
				place(position, false);
			}
		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// The callback depends on the open state; the normal item click still follows.
		if (side(position) != 0) {
			listener.onClickBackView(position);
		} else {
			listener.onClickFrontView(position);
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A DOWN no child takes reaches swipe() again in onTouchEvent; it only resets state, so
		// the repeat changes nothing.
		return swipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onTouchEvent(ev);
	}

	/** Follows a swipe on a closed row; true while the touch is taken as one. */
	private boolean swipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(longPress);
			swiping = false;
			downX = ev.getX();
			downY = ev.getY();
			touchPosition = pointToPosition((int) downX, (int) downY);
			// Open rows and SWIPE_MODE_NONE are not tracked; open rows close through closeAnimate
			// or openAnimate.
			if (swipeMode == SWIPE_MODE_NONE || side(touchPosition) != 0) {
				touchPosition = -1;
			} else if (openOnLongPress && touchPosition != -1) {
				postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			}
			// DOWN is never taken, so clicks and child views still get it.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (touchPosition == -1) {
				return false;
			}
			float dx = ev.getX() - downX;
			if (!swiping) {
				float dy = Math.abs(ev.getY() - downY);
				if (Math.max(dy, Math.abs(dx)) > touchSlop) {
					removeCallbacks(longPress);
				}
				// A mostly vertical move is left to the list as a scroll, and the row is dropped
				// for this gesture.
				if (dy > touchSlop && dy >= Math.abs(dx)) {
					touchPosition = -1;
				} else if (Math.abs(dx) > touchSlop && allowed(dx)) {
					startSwipe();
				}
				return swiping;
			}
			// The long press may have opened the row already; its front then stays where open()
			// put it.
			if (side(touchPosition) == 0) {
				// A drag in a refused direction holds the front at 0.
				float x = allowed(dx) ? dx : 0;
				View row = getChildAt(touchPosition - getFirstVisiblePosition());
				row.findViewById(R.id.front).setTranslationX(x);
				listener.onMove(touchPosition, x);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			if (!swiping) {
				touchPosition = -1;
				return false;
			}
			int position = touchPosition;
			// Measured from the down point, not from the last move.
			float endX = ev.getX() - downX;
			swiping = false;
			touchPosition = -1;
			if (side(position) == 0) {
				// CANCEL, or a drag that is short or in a refused direction, puts the front back.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(endX) > touchSlop && allowed(endX)) {
					open(position, endX > 0);
				} else {
					place(position, animationTime > 0);
				}
			}
			// The lift is consumed, so no item click follows a swipe.
			return true;
		}
		// Other actions, such as a second pointer, are taken only while swiping.
		return swiping;
	}

	private boolean allowed(float dx) {
		// dx 0 counts as leftward. Example: dx 30 passes in BOTH and RIGHT but not in LEFT; NONE
		// refuses all.
		return swipeMode == SWIPE_MODE_BOTH || (dx > 0 ? swipeMode == SWIPE_MODE_RIGHT : swipeMode == SWIPE_MODE_LEFT);
	}

	/** Takes the touch from the list and the row's children once a swipe is recognised. */
	private void startSwipe() {
		swiping = true;
		removeCallbacks(longPress);
		// Stops ancestors such as a pager from intercepting the rest of the gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		// A synthetic cancel ends the list's own press and pending click for this touch.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}
}
