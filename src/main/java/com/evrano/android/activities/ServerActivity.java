/*
 * Lets the user view and edit the API base server address and toggle a text-to-voice setting, then
 * apply them from a finish button in the action bar. onCreate builds the content view and the
 * switch in init, then builds the action bar. The action bar's custom view must exist before the
 * finish button inside it can be looked up. Pressing finish writes the trimmed address to the
 * static EvraNoUrlBuilder.urlBase, stores it through Util and closes the screen, while the home
 * button closes without saving.
 */
package com.evrano.android.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.draritra.common.utils.DraritraLogger;
import com.evrano.android.R;
import com.evrano.android.Utils.Util;
import com.evrano.android.api.builders.EvraNoUrlBuilder;

/**
 * Activity class for Server Activity
 */
public class ServerActivity extends FragmentActivity implements View.OnClickListener {

	private Button mFinishButton;
	private ActionBar mActionBar;
	/**
	 * Custom action bar view; setActionBarList inflates it and setIdstoFinish searches it for the
	 * finish button.
	 */
	public View customNav;
	private EditText apiServerEditText;
	private LinearLayout serverlayout;
	private Switch textToVoiceService;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		setActionBarList();
	}

	/**
	 * Method to do basic initialization
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		setContentView(R.layout.server_fragment);
		apiServerEditText = (EditText) findViewById(R.id.server_api_text_field);
		// The field starts with the address currently held in the static, so finishing without
		// edits stores that same value.
		apiServerEditText.setText(EvraNoUrlBuilder.urlBase);
		serverlayout = (LinearLayout) findViewById(R.id.server_layout);
		// The server row is hidden when the url_base string resource equals PROD, ignoring case,
		// so the address cannot be edited here in that case; any other value shows the row.
		if (getString(R.string.url_base).equalsIgnoreCase("PROD")) {
			serverlayout.setVisibility(View.GONE);
		} else {
			serverlayout.setVisibility(View.VISIBLE);
		}
		
		textToVoiceService = (Switch) findViewById(R.id.voice_toggle);
		// The saved state is applied before the listener is attached, so this initial setChecked
		// does not trigger a save.
		textToVoiceService.setChecked(Util.isTextToVoiceService(this));
		
		textToVoiceService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				System.out.println(" STATE " + isChecked);
				// Each toggle is stored at once, apart from the finish button.
				Util.saveTextToVoiceService(ServerActivity.this, isChecked);
			}
		});
		
		DraritraLogger.infoLog("EvraNo","In Activity onCreated()");
	}

	/**
	 * Method to return fragment manager of this activity
	 * 
	 * @return {@link FragmentManager} of this activity
	 */
	public FragmentManager getFragmentmanager() {
		return getSupportFragmentManager();
	}

	@Override
	public void onClick(View v) {
		// Only the finish button's id has an action; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.help_done:
			finishServerScreen();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Method to set ActionBar with the custom finish view
	 */
	private void setActionBarList() {
		mActionBar = getActionBar();
		mActionBar.setIcon(R.drawable.logo_small);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayUseLogoEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		LayoutInflater inflator = LayoutInflater.from(ServerActivity.this);
		customNav = inflator.inflate(R.layout.custom_view_finish, null);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL| Gravity.RIGHT);
		mActionBar.setCustomView(customNav, lp);
		mActionBar.setDisplayShowCustomEnabled(true);
		// Must run after customNav is inflated above, since the button is looked up inside that
		// view.
		setIdstoFinish();
	}
	
	/**
	 * Method to do initialization of IDs with actionbar view
	 */
	private void setIdstoFinish() {
		mFinishButton = (Button) customNav.findViewById(R.id.help_done);
		mFinishButton.setVisibility(View.VISIBLE);
		mFinishButton.setOnClickListener(this);
	}

	/**
	 * Method to finish server activities
	 */
	private void finishServerScreen() {
		// Trimming drops surrounding whitespace, so "  host  " becomes "host". The in-memory
		// static and the stored value below both receive the trimmed text.
		EvraNoUrlBuilder.urlBase = apiServerEditText.getEditableText().toString().trim();
		System.out.println(" EDIT TEXT  " + apiServerEditText.getEditableText().toString().trim());
		System.out.println(" URL  " +  EvraNoUrlBuilder.urlBase);
		mActionBar.setDisplayShowCustomEnabled(false);
		Util.saveBaseServer(this, apiServerEditText.getEditableText()
				.toString().trim());
		finish();

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Returns true for every item, so all selections count as handled; only the home (up) item
		// acts, closing the screen without saving the address.
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return true;
	}
}
