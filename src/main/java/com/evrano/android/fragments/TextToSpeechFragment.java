/*
 * Shows a text message passed in the fragment arguments under "textmessage" and speaks it through
 * a TextToSpeech engine kept on the hosting MainScreenActivity as ttobj. onCreateView builds a new
 * engine, and its async init callback sets US English, then speaks the message when
 * Util.isTextToVoiceService allows it. setIdsToViews also calls speakText at once, before that
 * callback has run. onPause, onStop, onDestroyView, onDestroy and onDetach each stop and shut down
 * the shared engine if ttobj is non-null.
 */
package com.evrano.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evrano.android.R;
import com.evrano.android.Utils.Util;
import com.evrano.android.activities.MainScreenActivity;

import java.util.Locale;

public class TextToSpeechFragment extends BaseFragment {
	/**
	 * Holds the message text, filled from the "textmessage" argument in setIdsToViews.
	 */
	private TextView textMessage;

	/**
	 * Root view inflated in onCreateView; setIdsToViews looks up its child, so this must be
	 * assigned before init() runs.
	 */
	private View myTextToSpeechFragmentView;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);

	}

	/**
	 * Stops and shuts down the activity's engine before calling super; ttobj stays non-null, so
	 * later lifecycle callbacks repeat stop and shutdown on the same instance.
	 */
	@Override
	public void onPause() {

		if (((MainScreenActivity) getActivity()).ttobj != null) {
			((MainScreenActivity) getActivity()).ttobj.stop();

			((MainScreenActivity) getActivity()).ttobj.shutdown();
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (((MainScreenActivity) getActivity()).ttobj != null) {
			((MainScreenActivity) getActivity()).ttobj.stop();

			((MainScreenActivity) getActivity()).ttobj.shutdown();
		}
		super.onDestroy();

	}

	@Override
	public void onDestroyView() {

		if (((MainScreenActivity) getActivity()).ttobj != null) {
			((MainScreenActivity) getActivity()).ttobj.stop();

			((MainScreenActivity) getActivity()).ttobj.shutdown();
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		if (((MainScreenActivity) getActivity()).ttobj != null) {
			((MainScreenActivity) getActivity()).ttobj.stop();

			((MainScreenActivity) getActivity()).ttobj.shutdown();
		}
		super.onDetach();
	}

	@Override
	public void onStop() {
		if (((MainScreenActivity) getActivity()).ttobj != null) {
			((MainScreenActivity) getActivity()).ttobj.stop();

			((MainScreenActivity) getActivity()).ttobj.shutdown();
		}
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflation comes first because mContext, taken from this view, is the context the new
		// engine is built with.
		myTextToSpeechFragmentView = inflater.inflate(
				R.layout.test_to_speech_fragment, container, false);
		mContext = myTextToSpeechFragmentView.getContext();

		// initilize ttobj
		((MainScreenActivity) getActivity()).ttobj = new TextToSpeech(
				mContext, new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							// onInit fires asynchronously after construction. Speech here happens
							// only when US English is available and Util.isTextToVoiceService
							// allows it.
							int result = ((MainScreenActivity) getActivity()).ttobj
									.setLanguage(Locale.US);

							// A missing or unsupported US English voice only logs an error;
							// nothing is spoken from this callback.
							if (result == TextToSpeech.LANG_MISSING_DATA
									|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
								Log.e("error", "This Language is not supported");
							} else {

								if (Util.isTextToVoiceService(getActivity())) {
									((MainScreenActivity) getActivity())
											.speakText(
													getArguments().getString(
															"textmessage"),
													((MainScreenActivity) getActivity()).ttobj);
								}
							}

						} else {
							Log.e("error", "Initilization Failed!");
						}

					}
				});

		// Runs after ttobj is assigned, so speakText in setIdsToViews gets the new engine even
		// though its onInit may not have fired yet.
		init();
		return myTextToSpeechFragmentView;
	}

	/**
	 * Method that inits the fragment
	 */
	private void init() {

		/**
		 * set ids to ui
		 */
		setIdsToViews();

	}

	/**
	 * Method that sets ids to views and shows and speaks the message
	 */
	private void setIdsToViews() {

		// getArguments() must be non-null here; a fragment created without arguments throws a
		// NullPointerException.
		textMessage = (TextView) myTextToSpeechFragmentView.findViewById(R.id.test_to_be_speeched);
		textMessage.setVisibility(View.VISIBLE);
		if (getArguments().getString("textmessage") != null) {

			textMessage.setText(getArguments().getString("textmessage"));
		}

		textMessage.setText(getArguments().getString("textmessage"));

		((MainScreenActivity) getActivity()).speakText(
				getArguments().getString("textmessage"),
				((MainScreenActivity) getActivity()).ttobj);

	}

}
