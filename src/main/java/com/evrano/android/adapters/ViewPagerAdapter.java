package com.evrano.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evrano.android.fragments.ScanFragment;
import com.evrano.android.fragments.TypeFragment;
import com.evrano.android.fragments.VoiceFragment;

/**
 * Adapter Class for View Pager to load fragments in the view pager
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private String[] pages;
	private ScanFragment mScanFragment;
	private VoiceFragment mVoiceFragment;
	private TypeFragment mTypeFragment;

	public ViewPagerAdapter(FragmentManager fm, String[] pages,
			ScanFragment mScanFragment, VoiceFragment mVoiceFragment,
			TypeFragment mTypeFragment) {
		// FragmentPagerAdapter keeps the fragments it creates, so these passed-in instances are
		// what it shows.
		super(fm);
		this.pages = pages;
		this.mScanFragment = mScanFragment;
		this.mVoiceFragment = mVoiceFragment;
		this.mTypeFragment = mTypeFragment;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions 0, 1 and 2 map to scan, voice and type; any position beyond them returns null,
		// so the pages array passed in should hold at most three entries.
		Fragment fragment = null;

		if (position == 0) {
			fragment = mScanFragment;
		} else if (position == 1) {
			fragment = mVoiceFragment;
		} else if (position == 2) {
			fragment = mTypeFragment;
		}
		return fragment;
	}
}
