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
	private VoiceResultFragment mVoiceFragment;

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTypeFragment(TypeFragment typeFragment) {
		mTypeFragment = typeFragment;
	}

	public void setVoiceFragment(VoiceResultFragment voiceFragment) {
		mVoiceFragment = voiceFragment;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (mTypeFragment != null) {
				if (mTypeFragment.mSuggetionsPopUp != null) {
					mTypeFragment.mSuggetionsPopUp.dismiss();
				}
				mTypeFragment.setVisibilityOfViews();
			}
			if (mVoiceFragment != null) {
				if (mVoiceFragment.mSuggetionsPopUp != null) {
					mVoiceFragment.mSuggetionsPopUp.dismiss();
				}
				mVoiceFragment.setVisibilityOfViews();
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
