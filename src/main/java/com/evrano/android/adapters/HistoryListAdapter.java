/*
 * Binds a list of History records to rows of a swipeable history list owned by HistoryFragment.
 * getView reuses rows through a ViewHolder stored in each view's tag. It fills in the keyword, the
 * type icon and a date label chosen from the record's block letter. It also wires clicks back to
 * the fragment: the icon, keyword or date requests that keyword's result, and undo reopens the
 * swiped row and clears the fragment's delete position.
 */
package com.evrano.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrano.android.R;
import com.evrano.android.Utils.Util;
import com.evrano.android.database.History;
import com.evrano.android.fragments.HistoryFragment;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter {

	/**
	 * Public and read directly by getCount, getItem and getView, so any position passed in must
	 * stay below its current size.
	 */
	public List<History> result;
	private LayoutInflater inflator;
	private static final String today = "Today";
	private static final String yesterday = "Yesterday";
	private HistoryFragment historyFragment;

	/**
	 * Constructor
	 * 
	 * @param historyFragment
	 *            - Reference to {@link HistoryFragment}
	 * 
	 * @param result
	 *            - {@link List} of {@link History}
	 */
	public HistoryListAdapter(HistoryFragment historyFragment,
			List<History> result) {
		this.historyFragment = historyFragment;
		// The fragment must already be attached to an activity, since that activity supplies the
		// inflater.
		inflator = (LayoutInflater) historyFragment.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.result = result;
	}

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int index) {
		return result.get(index);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids shift when earlier records are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Held as final so the click handlers created below act on this row's record.
		final History history = result.get(position);
		// check if view is null or not
		if (convertView == null) {

			// inflate the view
			convertView = inflator.inflate(R.layout.new_history_list_item,
					parent, false);
			// Child views are looked up once per inflated row and kept in the holder, so recycled
			// rows skip findViewById.
			holder = new ViewHolder();

			// Find ViewID and store it in holder
			holder.kiTV = (TextView) convertView
					.findViewById(R.id.new_history_listitem_ki);
			holder.dateTV = (TextView) convertView
					.findViewById(R.id.new_history_listitem_date);
			holder.datatypeIV = (ImageView) convertView
					.findViewById(R.id.new_history_listitem_icon);
			holder.undoTV = (TextView) convertView
					.findViewById(R.id.new_history_listitem_undo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String ki = history.keywordIdentifier;
		// Rows with an empty keyword identifier hide the keyword, date and icon, and get no click
		// handlers; only the undo view stays visible. Other rows show them again on a recycled view.
		if (ki.isEmpty()) {
			holder.kiTV.setVisibility(View.GONE);
			holder.dateTV.setVisibility(View.GONE);
			holder.datatypeIV.setVisibility(View.GONE);
		} else {
			holder.kiTV.setVisibility(View.VISIBLE);
			holder.dateTV.setVisibility(View.VISIBLE);
			holder.datatypeIV.setVisibility(View.VISIBLE);
			// The record's type field is used directly as a drawable resource id.
			holder.datatypeIV.setImageResource(history.type);
			holder.kiTV.setText(ki);
			// The block letter picks the label: 'A' shows Today, 'B' Yesterday, 'C' a formatted
			// day and 'D' a formatted date from dateTime. Any other letter leaves the text as it
			// was.
			switch (history.block) {
			case 'A':
				holder.dateTV.setText(today);
				break;
			case 'B':
				holder.dateTV.setText(yesterday);
				break;
			case 'C':
				holder.dateTV.setText(Util.getStringFormattedDay(history.dateTime));
				break;
			case 'D':
				holder.dateTV.setText(Util.getStringFormattedDate(history.dateTime));
				break;
			default:
				break;
			}
			holder.datatypeIV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Icon, keyword and date clicks all make the same request with this record's
					// keyword identifier and id.
					historyFragment.setRequestKiResult(
							history.keywordIdentifier, history.id );
				}
			});
			holder.kiTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					historyFragment.setRequestKiResult(
							history.keywordIdentifier, history.id);
				}
			});
			holder.dateTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					historyFragment.setRequestKiResult(
							history.keywordIdentifier, history.id);
				}
			});
			holder.undoTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// Undo passes this row's adapter position to the swipe list to reopen it, then
					// -1 resets the fragment's delete position.
					historyFragment.mHistorySwipeListView
							.openAnimate(position);
					historyFragment.setDeletePosition(-1);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds one row's views; it is created once per inflated row and stored as that row's tag.
	 */
	private class ViewHolder {
		TextView kiTV;
		ImageView datatypeIV;
		TextView dateTV;
		TextView undoTV;
	}

}
