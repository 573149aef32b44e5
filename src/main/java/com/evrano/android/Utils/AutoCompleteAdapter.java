/*
 * Feeds auto-complete suggestions into two kinds of views. One is the drop-down of the custom
 * auto-complete text field, built as a SimpleAdapter over one string map per suggestion. The other
 * is a ListView whose rows show the title, keyword identifier and address, plus action buttons
 * that call back into the owning fragment. A background task loads stored history from the
 * database, then on the UI thread rebuilds the set of saved domains and publishes the list.
 * getAdapter stays null until setAutoCompleteAdapter runs, and getAutoSuggestElements stays null
 * until startGetHistoryTask has finished once.
 */
package com.evrano.android.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.draritra.common.utils.DraritraLogger;
import com.evrano.android.R;
import com.evrano.android.database.HistoryController;
import com.evrano.android.fragments.BaseFragment;
import com.evrano.android.model.json.AutoCompleteTypeObject;
import com.evrano.android.model.simple.AutoSuggestElement;
import com.evrano.android.widget.CustomAutoCompleteTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for showing the auto complete suggestions.
 */

public class AutoCompleteAdapter {

	/**
	 * Holds only the SimpleAdapter built by the latest setAutoCompleteAdapter call; the ListView
	 * adapter is never stored here.
	 */
	private SimpleAdapter adapter;
	private CustomAutoCompleteTextView mCustomAutoCompleteTextView;
	private Context context;
	/**
	 * Written only by GetHistoryTask.onPostExecute, so it is null until the first history load
	 * completes.
	 */
	private List<AutoSuggestElement> mAutoSuggestElements;
	private BaseFragment baseFragment;
	
	/**
	 * The from and to arrays pair by index: the value stored under from[k] in each row map is
	 * bound to the view whose id is to[k].
	 */
	private String[] from = { "custom_auto_txt", "custom_auto_flag_icon", "custom_auto_txt_domain", "custom_auto_txt_address" };
	private int[] to = { R.id.custom_auto_txt, R.id.custom_auto_flag_icon, R.id.custom_auto_txt_domain, R.id.custom_auto_txt_address };
	
	/**
	 * Holds each history keyword identifier's tail from its first "#" onward, e.g. "shop#pizza"
	 * gives "#pizza"; it is rebuilt by savedDomains after each load.
	 */
	public Set<String> mSavedDomains = new HashSet<String>();
	
	public AutoCompleteAdapter(BaseFragment baseFragment, Context context,
			CustomAutoCompleteTextView customAutoCompleteTextView) {
		this.context = context;
		this.mCustomAutoCompleteTextView = customAutoCompleteTextView;
		this.baseFragment = baseFragment;
	}

	public SimpleAdapter getAdapter() {

		return adapter;
	}

	/**
	 * Replaces any earlier adapter, and the text field then filters and shows these rows.
	 */
	public void setAutoCompleteAdapter(List<AutoSuggestElement> kiList) {
		adapter = new SimpleAdapter(context, initHashMapList(kiList),
				R.layout.custom_autocomplete_layout, from, to);
		mCustomAutoCompleteTextView.setAdapter(adapter);
	}

	/**
	 * Unlike setAutoCompleteAdapter, this keeps no reference to the adapter it creates, so
	 * getAdapter cannot reach it.
	 */
	public void setListAutoCompleteAdapter(List<AutoSuggestElement> kiList,
			ListView mListView) {
		mListView.setAdapter(new AutoListAdapter(context, kiList));
	}

	/**
	 * To fill the data in hash map
	 */
	private List<HashMap<String, String>> initHashMapList(
			List<AutoSuggestElement> kiList) {
		// Returns an empty list for an empty kiList; a null kiList throws at size().
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
		if (kiList.size() > 0) {
			HashMap<String, String> hm;
			for (int i = 0; i < kiList.size(); i++) {
				hm = new HashMap<String, String>();
				
				String keywordIdentifier = kiList.get(i).keywordIdentifier;

				// When the shared Util.isHashSpelled flag is false, each "#" in the identifier is
				// shown as a space, e.g. "shop#pizza" displays as "shop pizza"; title and address
				// pass through unchanged.
				if (!Util.isHashSpelled
						&& kiList.get(i).keywordIdentifier != ""
						&& kiList.get(i).keywordIdentifier.contains("#"))
					keywordIdentifier = kiList.get(i).keywordIdentifier
							.replace("#", " ");

				hm.put("custom_auto_txt", kiList.get(i).title);
				// The keys "campany_name", "address" and "custom_auto_id" are not in from, so they
				// stay in the row map as data only and are bound to no view.
				hm.put("campany_name", kiList.get(i).title);
				hm.put("custom_auto_txt_domain",
						keywordIdentifier);
				hm.put("custom_auto_txt_address", kiList.get(i).address);
				hm.put("address", kiList.get(i).address);
				hm.put("custom_auto_id", kiList.get(i).id);

				aList.add(hm);
			}

			return aList;
		} else {
			return aList;
		}
	}

	public List<AutoSuggestElement> getAutoSuggestElements() {
		return mAutoSuggestElements;
	}
	

	/**
	 * Row adapter for the ListView path; it holds the caller's list itself, so later changes to
	 * that list show on the next redraw.
	 */
	private class AutoListAdapter extends BaseAdapter {

		Context mContext;
		List<AutoSuggestElement> kiList;

		public AutoListAdapter(Context context, List<AutoSuggestElement> kiList) {
			mContext = context;
			this.kiList = kiList;
		}

		@Override
		public int getCount() {
			return kiList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				// mContext must be an Activity or this cast throws. Recycled views skip inflation,
				// so all row state is reset below.
				v = ((Activity) mContext).getLayoutInflater().inflate(
						R.layout.custom_autocomplete_layout, null);
			}
			((TextView) v.findViewById(R.id.custom_auto_txt))
					.setText(kiList.get(position).title);
			((TextView) v.findViewById(R.id.custom_auto_txt_domain))
					.setText(kiList.get(position).keywordIdentifier);
			((TextView) v.findViewById(R.id.custom_auto_txt_address))
					.setText(kiList.get(position).address);
			View viewSecondline = v.findViewById(R.id.divider_two);
			View viewThirdline = v.findViewById(R.id.divider_three);
			View viewFourthline = v.findViewById(R.id.divider_four);
			DraritraLogger.infoLog("EvraNo",
					"type Length " + kiList.get(position).typeList.size());
			// All four action views are hidden first because a recycled row may still show another
			// suggestion's buttons; the loop turns on only those this item's types call for.
			v.findViewById(R.id.call_textview)
					.setVisibility(View.GONE);
			v.findViewById(R.id.location_textview)
					.setVisibility(View.GONE);
			v.findViewById(R.id.web_textview)
					.setVisibility(View.GONE);
			v.findViewById(R.id.text_message_textview)
					.setVisibility(View.GONE);
			// Divider visibility is rewritten on every pass, so the last entry in typeList decides
			// the dividers; with an empty typeList the dividers keep the state of the inflated or
			// recycled view.
			for (int k = 0; k < kiList.get(position).typeList.size(); k++) {
				final AutoCompleteTypeObject tempObject = kiList.get(position).typeList
						.get(k);
				
				if (tempObject.phoneNumber != null
						&& !tempObject.phoneNumber.equalsIgnoreCase(""))
					viewSecondline.setVisibility(View.VISIBLE);
				else
					viewSecondline.setVisibility(View.GONE);
				if (kiList.get(position).address != null
						&& !kiList.get(position).address.equals(""))
					viewThirdline.setVisibility(View.VISIBLE);
				else
					viewThirdline.setVisibility(View.GONE);
				if (tempObject.url != null && !tempObject.url.equals(""))
					viewFourthline.setVisibility(View.VISIBLE);
				else
					viewFourthline.setVisibility(View.GONE);
				// The type string picks the action. "dialNumber" shows the call button, and also
				// the location button when the address is non-empty. "textMessage" shows the
				// message button. "websiteurl" with a non-empty url shows the web button. Any
				// other type changes only the dividers.
				if (tempObject.type.equals("dialNumber")
						&& tempObject.phoneNumber != null) {
					TextView dialNumber = ((TextView) v
							.findViewById(R.id.call_textview));
					dialNumber.setVisibility(View.VISIBLE);
					dialNumber.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Sets the fragment's keyword and tag id to this row, then records
							// history with the call icon before dialing; the location and web
							// handlers follow the same order with their own icons.
							baseFragment.setmKeyword(kiList.get(position).title);
							baseFragment.setmKeyTagId(kiList.get(position).id);
							baseFragment
									.storeHistory(R.drawable.ic_key_action_call);
							baseFragment.dailNumber(tempObject.phoneNumber);
						}
					});
					if (kiList.get(position).address != null
							&& !kiList.get(position).address.equals("")) {
						TextView locationTextView = ((TextView) v
								.findViewById(R.id.location_textview));
						locationTextView.setVisibility(View.VISIBLE);
						locationTextView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								baseFragment.setmKeyword(kiList.get(position).title);
								baseFragment.setmKeyTagId(kiList.get(position).id);
								baseFragment
										.storeHistory(R.drawable.location);
								baseFragment.showAddress(kiList.get(position).address);
							}
						});
					}
					continue;
				} else if (tempObject.type.equals("textMessage")
						&& tempObject.description != null) {
					TextView messegeTextView = ((TextView) v
							.findViewById(R.id.text_message_textview));
					messegeTextView.setVisibility(View.VISIBLE);
					messegeTextView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The message action sets no keyword and records no history, unlike
							// the call, location and web actions.
							baseFragment.goTotextToVoiceScreen(tempObject.description);
						}
					});
					continue;
				} else if (tempObject.type.equals("websiteurl")
						&& tempObject.url != null && !tempObject.url.equals("")) {
					TextView webTextView = ((TextView) v
							.findViewById(R.id.web_textview));
					webTextView.setVisibility(View.VISIBLE);
					webTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							baseFragment.setmKeyword(kiList.get(position).title);
							baseFragment.setmKeyTagId(kiList.get(position).id);
							baseFragment
									.storeHistory(R.drawable.ic_key_action_web_url);
							baseFragment.showWebPage(tempObject.url);
						}
					});
				}
			}
			return v;
		}
	}
	 
	/**
	 * Get the KI history list
	 */
	private List<AutoSuggestElement> getHistoryList() {

		// An exception during the database read is logged and an empty list is returned instead.
		HistoryController controller=new HistoryController(context);
		List<AutoSuggestElement> kiList=new ArrayList<AutoSuggestElement>();
		try {
			kiList=controller.getAllValidKi();
		} catch (Exception e) {
			DraritraLogger.errorLog("EvraNo", "Get KI History List", e);
		}

		return kiList;
	}

	/**
	 * doInBackground runs the database read off the main thread; onPostExecute runs on the main
	 * thread, so both shared fields are written only there.
	 */
	private class GetHistoryTask extends
			AsyncTask<Void, Void, List<AutoSuggestElement>> {
		@Override
		protected List<AutoSuggestElement> doInBackground(Void... params) {
			return getHistoryList();
		}

		@Override
		protected void onPostExecute(List<AutoSuggestElement> result) {
			super.onPostExecute(result);

			// The domain set is rebuilt before the list is published, so both reflect the same
			// load.
			savedDomains(result);

			mAutoSuggestElements = result;
		}
	}
	
	private void savedDomains(List<AutoSuggestElement> list) {
		// Clearing first keeps domains from an earlier load from persisting; identifiers without
		// "#" add nothing, and duplicate tails collapse in the set.
		mSavedDomains.clear();
		
		for (int i = 0; i < list.size(); i++) {
			String ki = list.get(i).keywordIdentifier;
			
			if (ki.contains("#"))
				mSavedDomains.add(ki.substring(ki.indexOf("#")));
		}
	}

	/**
	 * Each call starts a fresh task, and whichever task finishes last overwrites the earlier
	 * results.
	 */
	public void startGetHistoryTask() {
		new GetHistoryTask().execute();
	}
	
}
