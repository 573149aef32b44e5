/*
 * Shows a full-screen splash whose progress bar fills over a fixed wait, then starts the setup
 * task. goToNextScreen and closeApp are public for callers outside this class. goToNextScreen
 * marks the first-launch preference and opens the main screen unless back was pressed. closeApp
 * shows a no-connection message and closes after two seconds. A back key press is recorded in
 * isBackpressed and then handled as usual.
 */
package com.evrano.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evrano.android.R;
import com.evrano.android.asynctasks.SetupAsyncTask;

public class SplashScreen extends Activity {

	CountDownTimer countDownTimer;
	private SharedPreferences mEvranoSharedPreferences;
	private SharedPreferences.Editor mEvranoPreferenceEditor;

	/**
	 * Together, the wait length and the tick period set the per-tick progress step computed in
	 * onTick.
	 */
	private int timeToWaitInSec = 2;
	private int updateProgressBarInterval = 50;
	private boolean isBackpressed = false;
	private ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpScreen();
		initAndRunCountDownTimer();
	}

	private void setUpApp() {
		new SetupAsyncTask(this).execute();
	}

	private void setUpScreen() {
		// Window features must be requested before setContentView, so this runs before the layout
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_screen);

		pb = (ProgressBar) findViewById(R.id.splash_pb);
		mEvranoSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
	}

	private void initAndRunCountDownTimer() {
		countDownTimer = new CountDownTimer(timeToWaitInSec * 1000,
				updateProgressBarInterval) {

			int increment;

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer math: with a max of 100, 100*50/2000 = 5000/2000 = 2 per tick (2.5
				// truncated), so the bar can fall short, and onFinish sets it to max.
				increment = ((pb.getMax() * updateProgressBarInterval) / (timeToWaitInSec * 1000));
				pb.setProgress(pb.getProgress() + increment);
			}

			@Override
			public void onFinish() {
				pb.setProgress(pb.getMax());
				// The setup task starts only after the wait has ended.
				setUpApp();
			}
		};
		countDownTimer.start();
	}

	public void goToNextScreen() {
		setDefaultPreferences();
		// The preference is written even when back was pressed; only the main-screen launch is
		// skipped, and the transition and finish still happen.
		if (!isBackpressed) {
			startActivity(new Intent(getApplicationContext(),
					MainScreenActivity.class)
					.putExtra("flag", "firstOpenFlag"));
		}
		overridePendingTransition(R.animator.activity_fade_in_enter,
				R.animator.activity_fade_out_exit);
		finish();
	}

	public void closeApp() {
		Toast.makeText(getApplicationContext(),
				"No internet connection.  Shutting down.", Toast.LENGTH_SHORT)
				.show();
		// The timer does no work per tick and serves only as a delay, so the activity closes about
		// two seconds after the message is shown.
		new CountDownTimer(2000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				finish();
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			isBackpressed = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setDefaultPreferences() {
		mEvranoPreferenceEditor = mEvranoSharedPreferences.edit();
		mEvranoPreferenceEditor.putBoolean(
				getString(R.string.home_first_launch), true);
		// commit writes synchronously before the screen is left.
		mEvranoPreferenceEditor.commit();
	}
}
