/*
 * Runs a keyword search screen. Each edit cancels any pending server request, and for focused text
 * of two or more characters it asks the controller for autocomplete matches, which reach
 * autoCompleteResultHandler and appear in a popup under the field. An editor action such as Enter
 * sends the text on the GO path instead; that handler fills the in-page list and may run the first
 * action (dial, text-to-voice or web page) of a result whose keytag equals the typed text. The
 * chips, the hashtag label and the clear button all edit the field through setText, so each of
 * them goes back through the same watcher. isDataLoading marks a typing request as out. It is
 * cleared when that request is cancelled, when the reply is empty, when the popup is dismissed,
 * when the field is cleared or when a GO reply is handled.
 */
package com.evrano.android.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.draritra.common.api.data.results.GenericDataResult;
import com.draritra.common.utils.DraritraLogger;
import com.draritra.common.utils.NetworkConnection;
import com.evrano.android.R;
import com.evrano.android.Utils.AutoCompleteAdapter;
import com.evrano.android.Utils.Util;
import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.adapters.SuggestionsAdapter;
import com.evrano.android.controllers.EvraNoController;
import com.evrano.android.database.HistoryController;
import com.evrano.android.model.json.AutoCompleteDocs;
import com.evrano.android.model.json.AutoCompleteResult;
import com.evrano.android.model.json.AutoCompleteTypeObject;
import com.evrano.android.model.simple.AutoSuggestElement;
import com.evrano.android.widget.CustomAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TypeFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, OnEditorActionListener {

	private Button mClearButton;
	private LinearLayout mHorizontalScrollingLayout;
	private LinearLayout mBottomLayout;
	private TextView mHashTagTv;
	private AutoCompleteAdapter mAutoCompleteAdapter;
	private ListView mListView;
	private View myTypeFragmentView;
	/**
	 * Each reply builds a new list here instead of editing the old one; launchGetKeyTag reads it
	 * by position, so a click must come from a view showing this same list.
	 */
	protected List<AutoSuggestElement> autoSuggestList;
	/**
	 * Null until the first popup is made; a new popup is built for each reply, and each dismissal
	 * clears isDataLoading.
	 */
	public ListPopupWindow mSuggetionsPopUp;
	/**
	 * Rebuilt on every init; afterTextChanged and resetController cancel its dataApiAsyncTask.
	 */
	private EvraNoController controller;
	/**
	 * Set true by an editor action and reset by the next text change; requestAutoCompleteResult
	 * uses it to choose the GO handler and progress dialog over the typing handler.
	 */
	private boolean mIsGoButtonTapped = false;
	/**
	 * Set true only in afterTextChanged, just before a typing request is sent.
	 */
	private boolean isDataLoading = false;
	private CustomAutoCompleteTextView mCustomAutoCompleteTextView;
	/**
	 * Taken from the inflated view before init runs, because the adapter, the history lookup and
	 * the domain chips all use it.
	 */
	private Context mContext;

	@Override
	public void onCreate(Bundle onSavedInstance) {
		super.onCreate(onSavedInstance);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		myTypeFragmentView = inflater.inflate(R.layout.new_text_layout,
				container, false);

		mContext = myTypeFragmentView.getContext();

		// init finds every view from myTypeFragmentView, so the inflate must come first.
		init();

		((MainScreenActivity) getActivity()).actionbarView();

		((MainScreenActivity) getActivity()).mActionBar
				.setDisplayShowCustomEnabled(true);

		return myTypeFragmentView;
	}

	@Override
	protected ProgressDialog getProgressDialog() {
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getActivity().getString(
				R.string.splash_loading_message));
		// Not cancelable, so Back does not close it while a GO request runs; it is passed only on
		// the GO path of requestAutoCompleteResult.
		progressDialog.setCancelable(false);
		return progressDialog;

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// With the call in onCreateView, init runs twice on first display, and each run makes a
		// new adapter, controller and history load.
		init();
		// Clearing the text goes through the watcher, which dismisses any popup and cancels a
		// pending request; the clear button is hidden, but the bottom bar is left as it is.
		resetAutCompleteTextView();
	}

	private void init() {
		// Views must be found first, since setListenersToViews uses the fields filled here.
		setIdsToViews();
		setListenersToViews();
		controller = new EvraNoController(getActivity());

	}

	private void setListenersToViews() {
		// init runs again on every resume, so the watcher is taken off first and stays added once.
		mCustomAutoCompleteTextView.removeTextChangedListener(watcher);
		mCustomAutoCompleteTextView.addTextChangedListener(watcher);
		// The field, the clear button and the hashtag label all go to onClick, which tells them
		// apart by view id.
		mCustomAutoCompleteTextView.setOnClickListener(this);
		// Picks from the field's own dropdown go to keywordOnItemClickListener, which reads
		// autoSuggestList by position.
		mCustomAutoCompleteTextView.setOnItemClickListener(keywordOnItemClickListener);
		mListView.setOnItemClickListener(this);
		mClearButton.setOnClickListener(this);
		mHashTagTv.setOnClickListener(this);
		mCustomAutoCompleteTextView.setOnEditorActionListener(this);
			

	}

	private void setIdsToViews() {
		mCustomAutoCompleteTextView = (CustomAutoCompleteTextView) myTypeFragmentView.findViewById(R.id.new_text_keyword);
		// A text field without the keyboard's suggestions.
		mCustomAutoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		mCustomAutoCompleteTextView.setTypeFragment(this);
		mListView = (ListView) myTypeFragmentView.findViewById(R.id.new_text_auto_list);
		mClearButton = (Button) myTypeFragmentView.findViewById(R.id.new_text_button_clear);
		mHorizontalScrollingLayout = (LinearLayout) myTypeFragmentView.findViewById(R.id.new_text_horizontallyScrollingLayout);
		mBottomLayout = (LinearLayout) myTypeFragmentView.findViewById(R.id.new_text_bottom_layout);
		mHashTagTv = (TextView) myTypeFragmentView.findViewById(R.id.new_text_hastag);
		// Focus matters here, because afterTextChanged only sends a typing request while this
		// field is focused.
		mCustomAutoCompleteTextView.requestFocus();
		// The adapter gets this fragment and the field, and its history load starts at once;
		// inflateDomainViews later reads its mSavedDomains.
		mAutoCompleteAdapter = new AutoCompleteAdapter(this,
				mContext, mCustomAutoCompleteTextView);
		mAutoCompleteAdapter.startGetHistoryTask();
		// Starts empty, so a position from a click made before any reply would be out of range.
		autoSuggestList = new ArrayList<AutoSuggestElement>();
	}

	/**
	 * Hides the bottom bar and the chips' row; onTextChanged shows both again on the next
	 * non-empty edit.
	 */
	public void setVisibilityOfViews() {
		mBottomLayout.setVisibility(View.GONE);
		mHorizontalScrollingLayout.setVisibility(View.GONE);
	}

	/**
	 * On a dropdown pick, hides the bottom bar and closes the suggestions popup if one exists,
	 * then requests the picked entry.
	 */
	private OnItemClickListener keywordOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mBottomLayout.setVisibility(View.GONE);
			if (mSuggetionsPopUp != null) {
				mSuggetionsPopUp.dismiss();
			}
			launchGetKeyTag(parent, position);

		}

	};

	private void launchGetKeyTag(AdapterView parent, int position) {
		// The entry's title is passed as both arguments; position must be within the list last
		// built.
		requestKiResult(autoSuggestList.get(position).title,
				autoSuggestList.get(position).title);

	}

	private TextWatcher watcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			// Any edit, including setText from this class, drops back to the typing path until the
			// next editor action.
			mIsGoButtonTapped = false;
			// Dismissing the popup also runs its dismiss listener, which clears isDataLoading.
			if (mSuggetionsPopUp != null && mSuggetionsPopUp.isShowing()) {
				mSuggetionsPopUp.dismiss();
			}

			// A new edit cancels the request still out, with interruption, so the newest text gets
			// the next request.
			if (controller != null) {
				if (controller.dataApiAsyncTask != null) {
					controller.dataApiAsyncTask.cancel(true);
					isDataLoading = false;
				}
			}
			// Typing "a" sends nothing. Typing "ab" in the focused field with nothing loading sets
			// isDataLoading and sends "ab" on the typing path, because mIsGoButtonTapped was just
			// reset.
			if (mCustomAutoCompleteTextView.getText().toString().length() > 1 && !isDataLoading
					&& mCustomAutoCompleteTextView.isFocused()) {
				isDataLoading = true;
				Log.w("", "typed word is: " + mCustomAutoCompleteTextView.getText().toString() + " string is:" + s.toString());
				requestAutoCompleteResult(mCustomAutoCompleteTextView.getText().toString(), mIsGoButtonTapped);
			} else if (mCustomAutoCompleteTextView.getText().toString().length() == 1 && !isDataLoading) {
				mCustomAutoCompleteTextView.isFocused();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Any non-empty text shows the bottom bar, the chips' row and the clear button and
			// rebuilds the domain chips on every keystroke. Emptying the field does not hide them
			// again here.
			if (s.toString().length() > 0) {
				mBottomLayout.setVisibility(View.VISIBLE);
				mHorizontalScrollingLayout.setVisibility(View.VISIBLE);
				mClearButton.setVisibility(View.VISIBLE);

				inflateDomainViews();

			}

		}
	};

	public void setActivityResultValues(String ocrResult) {
		// The output of resultedString becomes the field's text.
		setKeywordDomain(resultedString(ocrResult));
	}

	private void setKeywordDomain(String kiResult) {
		// setText runs the watcher first, which resets mIsGoButtonTapped and may send its own
		// typing request; the request below therefore always goes on the typing path as well.
		mCustomAutoCompleteTextView.setText(kiResult);
		requestAutoCompleteResult(kiResult, mIsGoButtonTapped);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// A tap on the field hides the in-page list filled on the GO path and keeps the field
		// focusable.
		case R.id.new_text_keyword:
			setListViewVisibility();

			break;

		case R.id.new_text_button_clear:
			// Cleared before the reset, so the next text typed can send a request right away.
			isDataLoading = false; 
			resetAutCompleteTextView();
			break;

		case R.id.new_text_hastag:
			setAutoCompleteTextView();
			break;

		}
	}

	private void setAutoCompleteTextView() {
		// Sets the whole text again, so the watcher runs. Because the text now holds "#", later
		// requests set Util.isHashTyped and skip Util.replaceSpace.
		mCustomAutoCompleteTextView.setText(mCustomAutoCompleteTextView.getText().toString() + "#");
		mCustomAutoCompleteTextView.setSelection(mCustomAutoCompleteTextView.getText().toString().length());
	}

	private void resetAutCompleteTextView() {
		mCustomAutoCompleteTextView.setText("");
		mClearButton.setVisibility(View.GONE);

	}

	private void setListViewVisibility() {

		mListView.setVisibility(View.GONE);

		mCustomAutoCompleteTextView.setFocusable(true);
		mCustomAutoCompleteTextView.setFocusableInTouchMode(true);

	}

	public void requestAutoCompleteResult(String searchKiText, boolean issGoButtonTapped) {
		Log.w("", "server - string in requestAutoCompleteResult is: " + searchKiText);
		String replacedString = searchKiText;
		// Text holding "#" is sent as typed, and any other text goes through Util.replaceSpace
		// first. Util.isHashTyped is a shared flag set on every call.
		if (searchKiText.contains("#")) {
			Util.isHashTyped = true;
		} else {
			replacedString = Util.replaceSpace(searchKiText);
			Util.isHashTyped = false;
		}
		// Without a network only a toast is shown; if the watcher set isDataLoading, it stays set.
		if (NetworkConnection.isConnectedToNetwork(getActivity())) {
			// The GO path asks with a progress dialog; the typing path asks with the title-bar
			// spinner on, and its results come to autoCompleteResultHandler.
			if (!issGoButtonTapped) {
				getActivity().setProgressBarIndeterminateVisibility(true);
				controller.getAutoCompleteResult(replacedString, autoCompleteResultHandler, null);
			} else {
				controller.getAutoCompleteResult(replacedString, autoCompleteGOResultHandler, getProgressDialog());
			}
		} else {
			showToast(getActivity().getString(R.string.no_network_connection));
		}
	}

	private Handler autoCompleteGOResultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be a GenericDataResult whose entity is an AutoCompleteResult or null.
			AutoCompleteResult autoCompleteResult = (AutoCompleteResult) ((GenericDataResult) msg.obj).entity;
			// There are three outcomes. Docs present go to handleAutoCompleteResponseonGOButton, a
			// null entity shows a timeout toast, and a reply with no response or no docs is only
			// logged, with the spinner turned off.
			if (autoCompleteResult != null && autoCompleteResult.response != null && autoCompleteResult.response.docs.size() > 0) {
				DraritraLogger.errorLog(
						"EvraNo",
						"autoCompleteResultHandler responce size--->  "
								+ autoCompleteResult.response.docs.size());
				handleAutoCompleteResponseonGOButton(autoCompleteResult);
			} else if (autoCompleteResult == null) {
				showToast(getActivity().getString(R.string.connection_timeout_pelase_check_the_network_connectivity));
			} else {
				DraritraLogger.errorLog("EvraNo", "Error in autoCompleteGOResultHandler ");
				getActivity().setProgressBarIndeterminateVisibility(false);
			}
		}
	};

	private Handler autoCompleteResultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			AutoCompleteResult autoCompleteResult = (AutoCompleteResult) ((GenericDataResult) msg.obj).entity;
			if (autoCompleteResult != null && autoCompleteResult.response != null && autoCompleteResult.response.docs.size() > 0) {
				DraritraLogger.errorLog(
						"EvraNo",
						"autoCompleteResultHandler responce size--->  "
								+ autoCompleteResult.response.docs.size());
				// Exceptions thrown while the spinner is turned off and the suggestions are shown
				// are caught and logged.
				try {
					getActivity().setProgressBarIndeterminateVisibility(false);
					handleAutoCompleteResponse(autoCompleteResult);
				} catch (Exception e) {
					DraritraLogger.errorLog("EvraNo", "autoCompleteResultHandler  ", e);
				}

			} else {
				// An empty or null reply clears isDataLoading here, since no popup will appear to
				// clear it on dismissal.
				isDataLoading = false;
				DraritraLogger.errorLog("EvraNo", "Erro in autoCompleteResultHandler ");

			}
		}
	};

	private void handleAutoCompleteResponseonGOButton( AutoCompleteResult autoCompleteResult) {

		DraritraLogger.infoLog(
				"EvraNo",
				String.format("AutoComplete  response from server : %b ",
						autoCompleteResult));
		if (autoCompleteResult != null) {
			// Passing false lets setAutoCompleteList run the first action of an exact keytag
			// match; entries built before the match stay in autoSuggestList.
			setAutoCompleteList(autoCompleteResult, false);

			// The remaining entries go to the in-page list through the adapter. If none remain,
			// for example when the first doc matched and ran, the list is hidden.
			if (autoSuggestList.size() > 0) {
				mAutoCompleteAdapter.setListAutoCompleteAdapter(autoSuggestList, mListView);

			} else {
				mListView.setVisibility(View.GONE);
			}

		} else {
			showToast(getString(R.string.server_is_not_responding_please_try_again_));
		}
		// Cleared even though the GO path never sets it, so typing can start requests again.
		isDataLoading = false;
	}

	private List<AutoSuggestElement> getHistoryList() {
		// This local controller is a HistoryController, not the controller field.
		HistoryController controller = new HistoryController(mContext);
		List<AutoSuggestElement> kiList = new ArrayList<AutoSuggestElement>();
		// On any exception the empty list made above is returned.
		try {
			kiList = controller.getAllValidKi();
		} catch (Exception e) {
			DraritraLogger.errorLog("EvraNo", "Get KI History List", e);
		}
		return kiList;
	}

	private void handleAutoCompleteResponse(AutoCompleteResult autoCompleteResult) {
		DraritraLogger.infoLog("EvraNo",
				String.format("AutoComplete  response from server : %b ", autoCompleteResult));
		getActivity().setProgressBarIndeterminateVisibility(false);
		if (autoCompleteResult != null) {
			// Passing true builds the list without running any action, so every doc becomes an
			// entry.
			setAutoCompleteList(autoCompleteResult, true);

			// Coming from autoCompleteResultHandler, docs is non-empty and every doc is added, so
			// this check passes on that path.
			if (autoSuggestList.size() > 0) {
				// Only one popup stays on screen; the old one is closed before a new one is made
				// for the fresh list.
				if (mSuggetionsPopUp != null && mSuggetionsPopUp.isShowing()) {
					mSuggetionsPopUp.dismiss();
				}
				showSuggestionsPopup(autoSuggestList);
			}
		} else {
			showToast(getString(R.string.server_is_not_responding_please_try_again_));
		}
	}

	public void showSuggestionsPopup(
			List<AutoSuggestElement> autoCompleteDocs) {

		// A new popup is made for each call, anchored to the field at full width.
		mSuggetionsPopUp = new ListPopupWindow(getActivity());
		mSuggetionsPopUp.setAdapter(new SuggestionsAdapter(this, android.R.layout.simple_list_item_1, autoCompleteDocs));
		mSuggetionsPopUp.setAnchorView(mCustomAutoCompleteTextView);
		mSuggetionsPopUp.setWidth(ListPopupWindow.MATCH_PARENT);
		// A pick here only hides the bottom bar and closes the popup; it sends no request.
		mSuggetionsPopUp.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mBottomLayout.setVisibility(View.GONE);
				mSuggetionsPopUp.dismiss();
			}

		});
		// Every dismissal, whether by a pick, an outside tap or code, clears isDataLoading so the
		// next edit can send a request.
		mSuggetionsPopUp.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				isDataLoading = false;
			}
		});
		mSuggetionsPopUp.show();
		getActivity().setProgressBarIndeterminateVisibility(false);

	}

	private void setAutoCompleteList(AutoCompleteResult autoCompleteResult, boolean isFromSuggestionAdapter) {
		

		// response and docs must be non-null; both callers reach this only after a handler has
		// checked the size of docs.
		List<AutoCompleteDocs> docs = autoCompleteResult.response.docs;
		autoSuggestList = new ArrayList<AutoSuggestElement>();
		autoSuggestList.clear();
		for (int index = 0; index < docs.size(); index++) {

			AutoSuggestElement element = new AutoSuggestElement();
			element.id = docs.get(index).id;
			element.keywordIdentifier = docs.get(index).keytag;
			// This icon stays when a doc has no types or when its first type matches none of the
			// five names below.
			element.type = R.drawable.ic_key_action_unknown;
			element.title = docs.get(index).title;
			DraritraLogger.infoLog(getTag(), "Title :-" + docs.get(index).title);

			if (docs.get(index).types != null && docs.get(index).types.size() > 0) {
				// Only the first type picks the icon and the address, compared ignoring case, so
				// "WebsiteURL" still gets the web icon.
				String type = docs.get(index).types.get(0).type;
				element.address = checkAddressForNull(docs.get(index).types.get(0));

				if (type.equalsIgnoreCase("websiteurl")) {
					element.type = R.drawable.ic_key_action_web_url;
				} else if (type.equalsIgnoreCase("wifiLogin")) {

					element.type = R.drawable.ic_key_action_wifi;
				} else if (type.equalsIgnoreCase("textMessage")) {
					element.type = R.drawable.ic_key_action_text_message;
				} else if (type.equalsIgnoreCase("downloadApp")) {
					element.type = R.drawable.ic_key_action_download;
				} else if (type.equalsIgnoreCase("dialNumber")) {
					element.type = R.drawable.ic_key_action_call;
				}

				// Every type is copied field by field into a new AutoCompleteTypeObject, so
				// typeList holds one entry per type, in order.
				for (int j = 0; j < docs.get(index).types.size(); j++) {
					AutoCompleteTypeObject autoCompleteTypeObject = new AutoCompleteTypeObject();
					autoCompleteTypeObject.street = docs.get(index).types.get(j).street;
					autoCompleteTypeObject.city = docs.get(index).types.get(j).city;
					autoCompleteTypeObject.state = docs.get(index).types.get(j).state;
					autoCompleteTypeObject.zip = docs.get(index).types.get(j).zip;
					autoCompleteTypeObject.type = docs.get(index).types.get(j).type;
					autoCompleteTypeObject.title = docs.get(index).types.get(j).title;
					autoCompleteTypeObject.url = docs.get(index).types.get(j).url;
					autoCompleteTypeObject.description = docs.get(index).types.get(j).description;
					autoCompleteTypeObject.phoneNumber =docs.get(index).types.get(j).phoneNumber;
					element.typeList.add(autoCompleteTypeObject);
				}
			}
			// Only on the GO path: a doc with types whose keytag equals the typed text, ignoring
			// case, runs its first action and ends the loop, so it and any later docs never reach
			// autoSuggestList. A doc without types is listed.
			if (!element.typeList.isEmpty() && docs.get(index).keytag.toLowerCase(Locale.getDefault()).equals(
					mCustomAutoCompleteTextView.getText().toString().toLowerCase(Locale.getDefault()))
					&& !isFromSuggestionAdapter) {
				// The action check compares the first type exactly, unlike the icon check: a first
				// type of "WebsiteUrl" gets the web icon but runs no action, yet the loop still
				// stops. Trace: with typed text "Pizza" and docs keyed "pizza" then "pasta" on the
				// GO path, the first doc matches, its action runs and autoSuggestList stays empty.
				if(element.typeList.get(0).type.equals("dialNumber")){
					 setmKeyword(element.typeList.get(0).title);
					 setmKeyTagId(element.id);
					 // dialNumber and websiteurl record the keyword and id and store a history
					 // entry with their own icon before leaving the screen.
					 storeHistory(R.drawable.ic_key_action_call);				
					 dailNumber(element.typeList.get(0).phoneNumber);
				}else if(element.typeList.get(0).type.equals("textMessage")){					
					 // textMessage only opens the text-to-voice screen with the description and
					 // stores no history.
					 goTotextToVoiceScreen(element.typeList.get(0).description);
			   }else if(element.typeList.get(0).type.equals("websiteurl")){
				   setmKeyword(element.typeList.get(0).title);
				   setmKeyTagId(element.id);				  
				   storeHistory(R.drawable.ic_key_action_web_url);
				   showWebPage(element.typeList.get(0).url);
				   
			   }				
				break;
			} else {
				autoSuggestList.add(element);
			}
		}
	}

	public String checkAddressForNull(
			AutoCompleteTypeObject autoCompleteTypeObject) {

		// Each non-null part except zip is followed by a space. Street "S", city null, state "T"
		// and zip "Z" give "S T Z"; with zip null the result ends in a space, and with all four
		// null it is empty.
		StringBuffer addressString = new StringBuffer();

		if (autoCompleteTypeObject.street != null) {
			addressString.append(autoCompleteTypeObject.street + " ");
		}

		if (autoCompleteTypeObject.city != null) {
			addressString.append(autoCompleteTypeObject.city + " ");
		}

		if (autoCompleteTypeObject.state != null) {
			addressString.append(autoCompleteTypeObject.state + " ");
		}

		if (autoCompleteTypeObject.zip != null) {
			addressString.append(autoCompleteTypeObject.zip);

		}

		return addressString.toString();

	}

	private class GetHistoryTask extends
			AsyncTask<Void, Void, List<AutoSuggestElement>> {

		@Override
		protected List<AutoSuggestElement> doInBackground(Void... params) {
			// Runs the local history query off the main thread.
			return getHistoryList();
		}

		@Override
		protected void onPostExecute(List<AutoSuggestElement> result) {
			super.onPostExecute(result);

			// The history replaces autoSuggestList and is shown in a new popup; an empty history
			// still opens an empty popup.
			autoSuggestList = result;
			showSuggestionsPopup(autoSuggestList);
		}

	}

	private void launchGetKeyTagFromPopUp(View view, int position) {
		// The row's tag must hold its AutoSuggestElement. The keytag and id are sent, not the
		// title.
		AutoSuggestElement autoSuggestElement = (AutoSuggestElement) view
				.getTag();
		requestKiResult(autoSuggestElement.keywordIdentifier, autoSuggestElement.id);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		System.out.println("ActionId--------->" + actionId);
		boolean handled = false;
		// The hardware Enter key comes as IME_NULL twice, down and up; the search runs on the down.
		if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
			return true;
		}
		// IME_NULL covers the hardware Enter key; other actions, such as NEXT, return false and
		// are left to the default handling.
		if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
			// Empty text only shows a toast, but the action is still reported as handled.
			if (mCustomAutoCompleteTextView.getText().toString().length() > 0) {
				// Set before setListView so that requestAutoCompleteResult picks the GO handler;
				// any later edit resets it.
				mIsGoButtonTapped = true;
				getActivity().setProgressBarIndeterminateVisibility(false);
				if (mSuggetionsPopUp != null && mSuggetionsPopUp.isShowing()) {
					mSuggetionsPopUp.dismiss();
				}
				// The text is read from v, the view that raised the action, which is this field.
				setListView(v.getText().toString());
			} else {
				showToast(getActivity().getString(R.string.please_enter_the_keyword));
			}
			handled = true;
		}
		return handled;
	}

	private void setListView(String searchKiText) {
		mListView.setVisibility(View.VISIBLE);
		mBottomLayout.setVisibility(View.GONE);
		requestAutoCompleteResult(searchKiText, mIsGoButtonTapped);
		// The keyboard is hidden after the request is sent, so the in-page list stays in view.
		hideKeyPad();
	}

	/**
	 * Adds a tappable text view for each saved domain; tapping one appends
	 * its text to the keyword field.
	 */
	private void inflateDomainViews() {
		// Cleared first, so rebuilding on each keystroke does not stack duplicate chips.
		mHorizontalScrollingLayout.removeAllViews();

		// One LayoutParams object is shared by all chips, each centred in the row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lp.gravity = Gravity.CENTER;
		for (String str : mAutoCompleteAdapter.mSavedDomains) {

			final TextView tv = new TextView(mContext);

			// The padding of 5 goes through convertPixelsToDp: at 320 dpi that is 5 / 2 = 2.5,
			// which is cast to 2.
			tv.setPadding((int) convertPixelsToDp(5, mContext),
					(int) convertPixelsToDp(5, mContext),
					(int) convertPixelsToDp(5, mContext),
					(int) convertPixelsToDp(5, mContext));
			tv.setText(str);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sets the whole text, so the watcher runs again, this row is rebuilt, and
					// text of two or more characters sends a typing request.
					mCustomAutoCompleteTextView.setText(mCustomAutoCompleteTextView.getText().toString() + tv.getText().toString());
					mCustomAutoCompleteTextView.setSelection(mCustomAutoCompleteTextView.getText().toString().length());
				}
			});
			tv.setTextColor(getResources().getColor(android.R.color.white));
			tv.setTypeface(null, Typeface.BOLD);
			tv.setBackgroundResource(R.drawable.tv_background);
			tv.setLeft((int) convertPixelsToDp(2, mContext));
			tv.setRight((int) convertPixelsToDp(2, mContext));
			tv.setLayoutParams(lp);
			mHorizontalScrollingLayout.addView(tv);
		}
	}

	/**
	 * This method to change px to dp
	 */
	public static float convertPixelsToDp(float px, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Divides by densityDpi / 160, the screen's scale against the 160 dpi baseline. At 480
		// dpi, 5 becomes about 1.67; at 160 dpi the value comes back unchanged.
		return px / (metrics.densityDpi / 160f);
	}

	public void hideKeyPad() {
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
		inputManager.hideSoftInputFromWindow(myTypeFragmentView.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Cancels the controller's pending request and closes the popup, whose dismiss listener clears
	 * isDataLoading.
	 */
	public void resetController() {
		if (controller != null) {
			if (controller.dataApiAsyncTask != null) {
				controller.dataApiAsyncTask.cancel(true);
			}
		}
		if (mSuggetionsPopUp != null && mSuggetionsPopUp.isShowing()) {
			mSuggetionsPopUp.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The pending request and the popup are stopped before the keyboard is hidden.
		resetController();
		hideKeyPad();
	}

}
