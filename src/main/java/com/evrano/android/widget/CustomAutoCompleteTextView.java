package com.evrano.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import com.evrano.android.fragments.TypeFragment;
import com.evrano.android.fragments.VoiceResultFragment;

/**
 * Keyword field of the Type and voice result screens. Back pressed while the keyboard is up also
 * closes the owning fragment's suggestions popup and hides its bottom bar.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

	private TypeFragment mTypeFragment;
	private VoiceResultFragment mVoiceResultFragment;

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTypeFragment(TypeFragment typeFragment) {
		mTypeFragment = typeFragment;
	}

	public void setVoiceResultFragment(VoiceResultFragment voiceResultFragment) {
		mVoiceResultFragment = voiceResultFragment;
	}

	/**
	 * Back reaches this before the keyboard handles it, so the popup closes along with the
	 * keyboard.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Acts on key up only, so once per press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			// Either fragment, both or neither may be set; each one that is set gets the same
			// handling.
			if (mTypeFragment != null) {
				if (mTypeFragment.mSuggetionsPopUp != null) {
					mTypeFragment.mSuggetionsPopUp.dismiss();
				}
				mTypeFragment.setVisibilityOfViews();
			}
			if (mVoiceResultFragment != null) {
				if (mVoiceResultFragment.mSuggetionsPopUp != null) {
					mVoiceResultFragment.mSuggetionsPopUp.dismiss();
				}
				mVoiceResultFragment.setVisibilityOfViews();
			}
		}
		// Passed on, so the keyboard still closes as usual.
		return super.onKeyPreIme(keyCode, event);
	}
}
