/*
 * Draws auto-suggestion dropdown rows from a list of AutoSuggestElement and turns taps on a row's
 * action views into calls on the owning fragment. Each row shows title, keyword identifier and
 * address. It then hides the call, location and web views and shows only those the element's type
 * list asks for. Every handler sets the fragment's keyword and tag id, stores a history entry with
 * that action's icon, then performs the dial, address or web action. The row count comes from the
 * element list, not from ArrayAdapter's own storage.
 */
package com.evrano.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draritra.common.utils.DraritraLogger;
import com.evrano.android.R;
import com.evrano.android.fragments.BaseFragment;
import com.evrano.android.fragments.VoiceResultFragment;
import com.evrano.android.model.json.AutoCompleteTypeObject;
import com.evrano.android.model.simple.AutoSuggestElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for auto suggestion drop down list
 * 
 */
public class SuggestionsAdapter extends ArrayAdapter<String> {

	/**
	 * Must be an ArrayList: both constructors cast the given List, and any other List type throws
	 * ClassCastException.
	 */
	private ArrayList<AutoSuggestElement> mAutoCompleteDocs;
	private LayoutInflater mLayoutInflater;
	private BaseFragment baseFragment;
	private VoiceResultFragment mVoiceResultFragment;

	/**
	 * Both constructors set baseFragment, which the click handlers below all call through.
	 */
	public SuggestionsAdapter(BaseFragment baseFragment, int resourceID,
			List<AutoSuggestElement> autoCompleteDocs) {
		// The superclass gets no items; getCount and getView read mAutoCompleteDocs instead.
		super(baseFragment.getActivity(), resourceID);
		this.baseFragment = baseFragment;
		mAutoCompleteDocs = (ArrayList<AutoSuggestElement>) autoCompleteDocs;
		mLayoutInflater = (LayoutInflater) baseFragment.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public SuggestionsAdapter(VoiceResultFragment voiceResultFragment, int resourceID,
			List<AutoSuggestElement> autoCompleteDocs) {
		super(voiceResultFragment.getActivity(), resourceID);
		this.mVoiceResultFragment = voiceResultFragment;
		// This compiles only because VoiceResultFragment is a BaseFragment, so the click handlers
		// behave the same for either constructor.
		this.baseFragment = voiceResultFragment;
		mAutoCompleteDocs = (ArrayList<AutoSuggestElement>) autoCompleteDocs;
		mLayoutInflater = (LayoutInflater) voiceResultFragment.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public String getItem(int position) {
		// Returns null for every position, so callers reading items through the adapter get no
		// data; rows are drawn from mAutoCompleteDocs in getView.
		return null;
	}

	@Override
	public int getCount() {
		return mAutoCompleteDocs.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AutoSuggestElement autoCompleteObject = mAutoCompleteDocs
				.get(position);
		if (convertView == null) {
			// Inflated without a parent, so the layout params on the row layout's root are not
			// applied.
			convertView = mLayoutInflater.inflate(
					R.layout.custom_autocomplete_layout, null);
		}
		((TextView) convertView.findViewById(R.id.custom_auto_txt))
				.setText(autoCompleteObject.title);
		((TextView) convertView.findViewById(R.id.custom_auto_txt_domain))
				.setText(autoCompleteObject.keywordIdentifier);
		((TextView) convertView.findViewById(R.id.custom_auto_txt_address))
				.setText(autoCompleteObject.address);
		DraritraLogger.infoLog("EvraNo", "type Length " + autoCompleteObject.typeList.size());

		// All three action views are hidden first so a recycled row does not keep actions from the
		// element it showed before.
		convertView.findViewById(R.id.call_textview)
				.setVisibility(View.GONE);
		convertView.findViewById(R.id.location_textview)
				.setVisibility(View.GONE);
		convertView.findViewById(R.id.web_textview)
				.setVisibility(View.GONE);

		// Types are matched with case-sensitive equals, and unknown types are ignored. If two
		// entries share a type, the later listener replaces the earlier one on the same view, so
		// only the last entry acts.
		for (int k = 0; k < autoCompleteObject.typeList.size(); k++) {
			final AutoCompleteTypeObject tempObject = autoCompleteObject.typeList
					.get(k);

			if (tempObject.type.equals("dialNumber")) {
				TextView dialNumber = (TextView) convertView
						.findViewById(R.id.call_textview);
				dialNumber.setVisibility(View.VISIBLE);

				// The keyword is the type entry's title while the tag id is the whole element's
				// id; the call icon is stored before the entry's phoneNumber is dialed.
				dialNumber.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println(" TITLE " + tempObject.title);

						baseFragment.setmKeyword(tempObject.title);
						baseFragment.setmKeyTagId(autoCompleteObject.id);
						baseFragment.storeHistory(R.drawable.ic_key_action_call);
						baseFragment.dailNumber(tempObject.phoneNumber);
					}
				});

				// The location view is only offered inside the dialNumber case. An element with an
				// address but no dialNumber entry shows no location action, and an empty address
				// also keeps it hidden.
				if (!autoCompleteObject.address.equals("")) {
					TextView locationTextView = (TextView) convertView
							.findViewById(R.id.location_textview);
					locationTextView.setVisibility(View.VISIBLE);
					locationTextView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							baseFragment.setmKeyword(tempObject.title);
							baseFragment.setmKeyTagId(autoCompleteObject.id);
							baseFragment.storeHistory(R.drawable.location);
							baseFragment.showAddress(autoCompleteObject.address);
						}
					});
				}

			} else if (tempObject.type.equals("textMessage")) {
				// text messages have no action in this list

			} else if (tempObject.type.equals("websiteurl")) {
				TextView webTextView = (TextView) convertView
						.findViewById(R.id.web_textview);
				webTextView.setVisibility(View.VISIBLE);
				// Stores history with the web icon, then opens the type entry's url.
				webTextView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						baseFragment.setmKeyword(tempObject.title);
						baseFragment.setmKeyTagId(autoCompleteObject.id);
						baseFragment
								.storeHistory(R.drawable.ic_key_action_web_url);
						baseFragment.showWebPage(tempObject.url);
					}
				});

			}
		}

		return convertView;
	}

}
