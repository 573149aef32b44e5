/*
 * Runs a voice search screen on Android's SpeechRecognizer. A tap on any of the four screen areas,
 * or a start flag from the arguments or host activity, first checks that some activity can handle
 * speech recognition, then starts listening and shows a 30-second countdown. The listener
 * callbacks set the shared status field and swap the microphone image and prompt text, which
 * decides whether the countdown's end counts as a timeout. The first recognised phrase is reduced
 * to a string that must contain '#', and that string is handed to a VoiceResultFragment put on the
 * back stack. The recognizer is torn down in onStop and after every error, and init builds a new
 * one.
 */
package com.evrano.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrano.android.R;
import com.evrano.android.activities.MainScreenActivity;

import java.util.ArrayList;
import java.util.List;

public class VoiceFragment extends BaseFragment implements View.OnClickListener,
		RecognitionListener {
	private TextView mResultTv, mTimerTextView;
	private ImageView mVoiceIv;
	protected Context mContext;
	private View mVoiceFragmentView;
	private SpeechRecognizer mSpeechRecognizer;
	private CountDownTimer mCountDownTimer;
	private VoiceResultFragment mVoiceResultFragment;
	private LinearLayout mImageLayout, mTextLayout;
	private RelativeLayout mOuterLayout;
	/**
	 * Countdown length in milliseconds, 30 seconds, ticked once per second.
	 */
	private static int VOICE_TEXT_WAIT_DURATION = 30000;
	private int mContainerId;
	/**
	 * Recognition phase set by the callbacks: -1 before any session, 0 ready, 1 speech begun, 2
	 * speech ended, 3 results delivered.
	 */
	int status = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView has already run by now, so getView() returns the inflated layout whose
		// window token is used to close the keyboard.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mVoiceFragmentView = inflater.inflate(R.layout.voice_layout,
				container, false);
		mContext = mVoiceFragmentView.getContext();
		init();
		// Listening starts at once when the arguments name VoiceResultFragment, or when there are
		// no arguments and the activity's firstFlag is non-empty. Clearing firstFlag below means
		// that second path fires only once.
		if (getArguments() != null) {
			if (getArguments().getString("fragment").equalsIgnoreCase(
					"VoiceResultFragment")) {
				startRecognizer();

			}
		} else {
			if (!((MainScreenActivity) getActivity()).firstFlag
					.equalsIgnoreCase("")) {
				startRecognizer();
				((MainScreenActivity) getActivity()).firstFlag = "";
			}
		}
		((MainScreenActivity) getActivity()).mActionBar
				.setDisplayShowCustomEnabled(false);
		return mVoiceFragmentView;
	}

	public void startRecognizer() {
		if (!voiceToText()) {

			Toast.makeText(mContext, "Voice search not available",
					Toast.LENGTH_SHORT).show();

		} else {
			startSpeechRecognizerService();
		}
	}

	/**
	 * Reports true when queryIntentActivities finds at least one activity for
	 * ACTION_RECOGNIZE_SPEECH, and false when the list is empty.
	 */
	private boolean voiceToText() {
		boolean available = false;
		PackageManager pm = mContext.getPackageManager();
		Intent intent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		final List<ResolveInfo> activities = pm.queryIntentActivities(intent,
				0);
		if (activities.size() != 0) {
			available = true;
		}

		return available;
	}

	private void startSpeechRecognizerService() {

		// A countdown left from an earlier tap is cancelled so that two timers never update the
		// same text view.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		final Intent intent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
				"voice.recognition.test");
		// Asks for up to five candidate phrases; onResults uses only the first.
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);

		mSpeechRecognizer.startListening(intent);
		mTimerTextView.setVisibility(View.VISIBLE);
		mCountDownTimer = new CountDownTimer(VOICE_TEXT_WAIT_DURATION, 1000) {

			public void onTick(long millisUntilFinished) {
				// The cast binds before the division, so 29500 ms left shows as 29.
				int s = (int) millisUntilFinished / 1000;
				mTimerTextView.setText("" + s);
			}

			public void onFinish() {
				// Only status 0 or 1 counts as a timeout, so a session that has reached processing
				// (2) or results (3) is left alone.
				if (status == 0 || status == 1) {
					mTimerTextView.setVisibility(View.GONE);
					mSpeechRecognizer.stopListening();
					mVoiceIv.setImageResource(R.drawable.img3);
					Toast.makeText(mContext, R.string.try_again_,
							Toast.LENGTH_SHORT).show();
					mResultTv
							.setText(R.string.tap_screen_when_ready_for_device_to_begin_listening);
				}

			}
		}.start();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onStop destroys the recognizer, so it is recreated here when the fragment comes back;
		// the one onCreateView made, perhaps listening already, is kept.
		if (mSpeechRecognizer == null) {
			init();
		}
		((MainScreenActivity) getActivity()).mActionBar
				.setDisplayShowCustomEnabled(false);
	}

	/**
	 * Rebinds the views and listeners and creates a fresh recognizer. It needs mVoiceFragmentView
	 * and mContext, which onCreateView sets.
	 */
	private void init() {
		setIdsToViews();
		mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
		mSpeechRecognizer.setRecognitionListener(this);
		mVoiceIv.setOnClickListener(this);
		mImageLayout.setOnClickListener(this);
		mTextLayout.setOnClickListener(this);
		mOuterLayout.setOnClickListener(this);

	}

	private void setIdsToViews() {
		mResultTv = (TextView) mVoiceFragmentView
				.findViewById(R.id.voice_result_tv);
		mTimerTextView = (TextView) mVoiceFragmentView
				.findViewById(R.id.voice_timer);
		mVoiceIv = (ImageView) mVoiceFragmentView
				.findViewById(R.id.voice_result_iv);
		mImageLayout = (LinearLayout) mVoiceFragmentView
				.findViewById(R.id.voice_result_imglayout);
		mTextLayout = (LinearLayout) mVoiceFragmentView
				.findViewById(R.id.voice_result_tvlayout);
		mOuterLayout = (RelativeLayout) mVoiceFragmentView
				.findViewById(R.id.outer_screen_layout);

	}

	@Override
	public void onClick(View v) {
		// Every one of the four click targets does the same thing, so a tap anywhere on the screen
		// restarts recognition.
		switch (v.getId()) {
		case R.id.voice_result_imglayout:
			startRecognizer();
			break;
		case R.id.voice_result_iv:
			startRecognizer();
			break;
		case R.id.voice_result_tvlayout:
			startRecognizer();
			break;
		case R.id.outer_screen_layout:
			System.out.println(" OUTER_LAYOUT ");
			startRecognizer();
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels the countdown before the recognizer is destroyed so onFinish cannot call
		// stopListening on it. Setting the field to null is what makes onResume rebuild it.
		if (mSpeechRecognizer != null) {
			if (mCountDownTimer != null) {
				mCountDownTimer.cancel();
			}
			mSpeechRecognizer.stopListening();
			mSpeechRecognizer.cancel();
			mSpeechRecognizer.destroy();
			mSpeechRecognizer = null;
		}
	}

	@Override
	public void onBeginningOfSpeech() {
		status = 1;
		Log.d("Speech", "speech - onBeginningOfSpeech");
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
		Log.d("Speech", "speech - onBufferReceived");
	}

	@Override
	public void onEndOfSpeech() {
		Log.d("Speech", "speech - onEndOfSpeech");
		status = 2;
		mVoiceIv.setImageResource(R.drawable.img1);
		mResultTv.setText(R.string.processing_);
	}

	@Override
	public void onError(int error) {
		Log.d("Speech", "speech - error");
		mVoiceIv.setImageResource(R.drawable.img3);

		// The failed recognizer is destroyed here, and init at the end replaces it, so the next
		// tap gets a working instance.
		if (mSpeechRecognizer != null) {
			mSpeechRecognizer.stopListening();
			mSpeechRecognizer.cancel();
			mSpeechRecognizer.destroy();
		}
		// The timer field is set to null so startSpeechRecognizerService does not cancel an
		// already cancelled timer.
		if (mCountDownTimer != null) {
			mTimerTextView.setVisibility(View.GONE);
			mCountDownTimer.cancel();
			mCountDownTimer = null;
			mTimerTextView.setText("");
		}
		// Only a client error shows the retry toast; every other error just resets the prompt.
		if (error == SpeechRecognizer.ERROR_CLIENT) {
			Toast.makeText(mContext, R.string.try_again_, Toast.LENGTH_SHORT)
					.show();
		}
		mResultTv
				.setText(R.string.tap_screen_when_ready_for_device_to_begin_listening);
		init();

	}

	@Override
	public void onEvent(int eventType, Bundle params) {
		Log.d("Speech", "speech - onEvent");
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
		Log.d("Speech", "speech - onPartialResults");
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
		Log.d("Speech", "speech - onReadyForSpeech");
		status = 0;
		mVoiceIv.setImageResource(R.drawable.img2);
		mResultTv.setText(R.string.listening_);
	}

	@Override
	public void onResults(Bundle results) {
		Log.d("Speech", "speech - onResults");
		status = 3;
		mVoiceIv.setImageResource(R.drawable.img3);
		// Hides and clears the countdown so the pending onFinish has nothing to undo; status 3
		// would already keep it from acting.
		if (mCountDownTimer != null) {
			mTimerTextView.setVisibility(View.GONE);
			mCountDownTimer.cancel();
			mTimerTextView.setText("");
		}
		ArrayList<String> strlist = results
				.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

		mResultTv
				.setText(R.string.tap_screen_when_ready_for_device_to_begin_listening);
		for (int i = 0; i < strlist.size(); i++) {
			Log.w("", "speech - processed voice is: " + strlist.get(i));
		}
		// Only the first candidate, the recogniser's top-ranked match, goes through
		// resultedString; an empty outcome is dropped without feedback.
		String result = resultedString(strlist.get(0));

		Log.i("", "speech - processed voice final result is: " + result);

		if (result.length() > 0) {
			validateResult(result);
		}

	}

	private void validateResult(String voiceResult) {
		// A result without '#' is refused with an error toast, and the screen stays as it is.
		if (voiceResult.contains("#")) {
			setResultFragment(formattedResult(voiceResult));
		} else {
			showToast(getActivity().getString(R.string.invalid_keyword_please_try_again));
		}
	}

	/**
	 * Replaces the home container with the result fragment, passing the formatted text under
	 * RESULT and marking the sender as VoiceFragment. The back-stack entry lets Back return to
	 * this screen.
	 */
	private void setResultFragment(String result) {
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		setFragmentSlideTransition(fragmentTransaction);
		Bundle b = new Bundle();
		b.putString("RESULT", result);
		b.putString("fragment", "VoiceFragment");
		mVoiceResultFragment = new VoiceResultFragment();
		mVoiceResultFragment.setArguments(b);
		fragmentTransaction
				.replace(R.id.home_fragment_container, mVoiceResultFragment)
				.addToBackStack("VoiceResultFragment");
		fragmentTransaction.commit();

	}

	/**
	 * The first two animators run when moving forward and the last two when the back stack is
	 * popped, so returning slides the other way.
	 */
	private void setFragmentSlideTransition(FragmentTransaction fragmentTransaction) {
		fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
				R.animator.fragment_slide_left_exit,
				R.animator.fragment_slide_right_enter,
				R.animator.fragment_slide_right_exit);

	}

	@Override
	public void onRmsChanged(float rmsdB) {

	}

	/**
	 * Keeps the given container id in mContainerId.
	 */
	public void setContainerId(int id) {
		
		this.mContainerId = id;
	}
	
	

}
