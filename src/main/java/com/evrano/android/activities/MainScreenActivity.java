/*
 * Hosts a three-page pager and keeps it in step with the action bar's navigation list: choosing a
 * list item moves the pager, and swiping the pager selects the list item. onCreate builds the
 * pager before setActionBarList assigns mActionBar, and only then moves to the middle page.
 * Fragments reach the public fields directly, and History or the voice screen replace the home
 * container with a slide animation that Back undoes.
 */
package com.evrano.android.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrano.android.R;
import com.evrano.android.Utils.Util;
import com.evrano.android.adapters.ViewPagerAdapter;
import com.evrano.android.fragments.HistoryFragment;
import com.evrano.android.fragments.ScanFragment;
import com.evrano.android.fragments.TypeFragment;
import com.evrano.android.fragments.VoiceFragment;
import com.evrano.android.model.simple.Navigator;

/**
 * Main screen: a pager with the Scan, Voice and Type pages, moved by the action bar's navigation
 * list; the options menu opens History and Settings.
 */
public class MainScreenActivity extends FragmentActivity implements ActionBar.OnNavigationListener {

	/**
	 * The page listener registered in onCreate reads this, so it must be set before any page
	 * change fires; onCreate moves the pager only after setActionBarList has run.
	 */
	public ActionBar mActionBar;
	/**
	 * "firstOpenFlag" when opened from the splash screen; VoiceFragment clears it after listening
	 * once by itself.
	 */
	public String firstFlag = "";
	public TextToSpeech ttobj;
	public ViewPager mPager;
	public TypeFragment mTypeFragment;

	/**
	 * Indexed by page position to match the titles in R.array.listValues; setActionBarList reads
	 * PAGE_ICONS[i] for each title, so that array must hold no more than three entries.
	 */
	private static final int[] PAGE_ICONS = { R.drawable.image_border, R.drawable.mic, R.drawable.text_message };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Without a "flag" extra, firstFlag keeps its empty default.
		if (getIntent().getStringExtra("flag") != null) {
			firstFlag = getIntent().getStringExtra("flag");
		}
		String[] pages = getResources().getStringArray(R.array.listValues);
		// This same instance is kept so ScanFragment can hand recognised text to it after
		// switching to page 2.
		mTypeFragment = new TypeFragment();
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), pages, new ScanFragment(),
				new VoiceFragment(), mTypeFragment));
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mActionBar.setSelectedNavigationItem(position);
			}
		});
		setActionBarList(pages);
		// The pager opens on page 1, the mic page in PAGE_ICONS order.
		mPager.setCurrentItem(1);
	}

	private void setActionBarList(String[] pages) {
		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		Navigator[] navigators = new Navigator[pages.length];
		for (int i = 0; i < pages.length; i++) {
			navigators[i] = new Navigator();
			navigators[i].iconId = PAGE_ICONS[i];
			navigators[i].title = pages[i];
		}
		// Each row shows the icon and title of the Navigator at its position, and convertView is
		// reused when one is given.
		mActionBar.setListNavigationCallbacks(new ArrayAdapter<Navigator>(mActionBar.getThemedContext(), R.layout.navigation_list_item, navigators) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.navigation_list_item, parent, false);
				}
				((ImageView) convertView.findViewById(R.id.imageView1)).setImageResource(getItem(position).iconId);
				((TextView) convertView.findViewById(R.id.navigation_title)).setText(getItem(position).title);
				return convertView;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				// Drop-down rows use the same layout and binding as the row shown in the bar.
				return getView(position, convertView, parent);
			}
		}, this);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning true marks the selection as handled.
		mPager.setCurrentItem(itemPosition);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_screen_action_bar_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_history:
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			setFragmentSlideTransition(transaction);
			// Adding to the back stack lets Back pop History and return to the pager.
			transaction.replace(R.id.home_fragment_container, new HistoryFragment()).addToBackStack("HistoryFragment");
			transaction.commit();
			return true;
		case R.id.action_settings:
			startActivity(new Intent(this, ServerActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Puts the mic in the action bar; tapping it opens the voice screen listening at once.
	 */
	public void actionbarView() {
		// This needs mActionBar, so it may only be called after onCreate has run setActionBarList.
		View micView = LayoutInflater.from(this).inflate(R.layout.voice_mic_view, null);
		micView.findViewById(R.id.mic_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				// Unlike the pager's VoiceFragment, which has no arguments, this instance gets a
				// "fragment" argument of "VoiceResultFragment".
				b.putString("fragment", "VoiceResultFragment");
				VoiceFragment voiceFragment = new VoiceFragment();
				voiceFragment.setArguments(b);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				setFragmentSlideTransition(transaction);
				transaction.replace(R.id.home_fragment_container, voiceFragment).addToBackStack("VoiceFragment");
				transaction.commit();
			}
		});
		mActionBar.setCustomView(micView);
	}

	public void setFragmentSlideTransition(FragmentTransaction fragmentTransaction) {
		// The first two animations play when the transaction runs, and the last two play when Back
		// pops it.
		fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_left_enter,
				R.animator.fragment_slide_left_exit,
				R.animator.fragment_slide_right_enter,
				R.animator.fragment_slide_right_exit);
	}

	/**
	 * Speaks the text while the text-to-voice setting is on.
	 */
	public void speakText(String text, TextToSpeech textToSpeech) {
		if (textToSpeech != null && Util.isTextToVoiceService(this)) {
			// QUEUE_FLUSH drops any speech still queued, so only the latest text is spoken.
			textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
}
