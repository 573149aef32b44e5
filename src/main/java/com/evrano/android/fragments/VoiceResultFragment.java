/*
 * Shows a keyword recognized elsewhere in an editable auto-complete field and asks a server for
 * matching entries, either while the user types or when they submit from the keyboard. Replies
 * come back on two main-thread Handlers. Replies to typing fill a popup list. Replies to a submit
 * fill the list view through the adapter; there, an entry whose keytag equals the field text and
 * which has at least one type runs its action instead of being listed. The isDataLoading flag
 * allows one typing request at a time: it is set before such a request and cleared on a failed
 * reply, on popup dismissal, on the clear button and when a new edit cancels the running task.
 * Static hash flags in Util are read and written here.
 */
package com.evrano.android.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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
import android.widget.PopupWindow;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is itself the click listener for the field, clear button and hashtag view, the item
 * listener of the result list and the editor-action listener of the field.
 */
public class VoiceResultFragment extends BaseFragment implements OnClickListener, OnItemClickListener, OnEditorActionListener {

	private CustomAutoCompleteTextView mCustomAutoCompleteTextView;
	private AutoCompleteAdapter mAutoCompleteAdapter;
	private Button mClearButton;
	private ListView mListView;
	private TextView mHashTagTv;
	private LinearLayout mHorizontalScrollingLayout;
	private LinearLayout mBottomLayout;
	private Context mContext;
	/**
	 * Entries to display. Each new result assigns a new list object, so a list handed to an
	 * adapter earlier keeps its old contents.
	 */
	protected List<AutoSuggestElement> autoSuggestList;

	/**
	 * Built anew by each showSuggestionsPopup call and null until the first one, so every use
	 * checks for null first.
	 */
	public ListPopupWindow mSuggetionsPopUp;
	private View myVoiceResultFragmentView;

	/**
	 * Starts true, so the request made from init goes through the GO path with a progress dialog.
	 * Clicking the field sets it false, so later typing uses the spinner path. A keyboard submit
	 * sets it true again, and until the field is clicked typed text also goes through the GO path.
	 */
	private boolean mIsGoButtonTapped = true;
	private boolean isDataLoading = false;
	/**
	 * Holds the recognized keyword from the arguments; it is cleared once a GO reply lists at
	 * least one entry.
	 */
	private String result = "";
	/**
	 * onCreate sets this false and init sets it true after the first request. When the same
	 * instance builds its view again without onCreate, the keyword is not requested a second time.
	 */
	private boolean isFromBackStack = true;
	/**
	 * Controller for Processing the Application Logic
	 */
	private EvraNoController controller;

	/**
	 * Switches the action bar to list navigation and clears isFromBackStack, so the first init of
	 * this instance sends the request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFromBackStack = false;
		getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
	}

	/**
	 * Inflating the scan result view and loading the recognized keyword
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		myVoiceResultFragmentView = inflater.inflate(R.layout.scan_result_layout, container, false);
		mContext = myVoiceResultFragmentView.getContext();
		// The arguments are required here, and the "RESULT" string becomes the keyword that init
		// searches for.
		result = getArguments().getString("RESULT");
		init();
		
		// The casts assume the host is MainScreenActivity; they run only when the arguments name
		// VoiceFragment as the caller.
		if (getArguments().getString("fragment") != null && getArguments().getString("fragment").equalsIgnoreCase("VoiceFragment")) {
			((MainScreenActivity) getActivity()).actionbarView();
			((MainScreenActivity)getActivity()).mActionBar.setDisplayShowCustomEnabled(true);
		}
		return myVoiceResultFragmentView;
	}

	@Override
	protected ProgressDialog getProgressDialog() {

		// Each call builds a new cancelable dialog; the GO request hands one to the controller.
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getActivity().getString(R.string.splash_loading_message));
		progressDialog.setCancelable(true);
		return progressDialog;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The bottom and domain-tag layouts are hidden on every resume; the text watcher shows
		// them again once the field has text.
		setVisibilityOfViews();
	}

	/**
	 * Sets up the views and requests results for the recognized keyword
	 */
	private void init() {

		// Views must be found before listeners are attached, and the controller must exist before
		// setKeywordDomain, because requestAutoCompleteResult calls it.
		setIdsToViews();
		setListenersToViews();
		controller = new EvraNoController(getActivity());
		// An empty keyword or an already handled one sends no request.
		if (!result.equals("") && !isFromBackStack) {
			isFromBackStack = true;
			setKeywordDomain(result);
		}
	}

	/**
	 * Set listeners to the view's
	 */
	private void setListenersToViews() {
		// The watcher is attached before setKeywordDomain sets the text, so setting the keyword
		// runs it too. It shows the layouts and may start a typing request if the field is
		// focused.
		mCustomAutoCompleteTextView.addTextChangedListener(watcher);
		mCustomAutoCompleteTextView.setOnClickListener(this);
		mCustomAutoCompleteTextView.setOnItemClickListener(keywordOnItemClickListener);
		mListView.setOnItemClickListener(this);
		mClearButton.setOnClickListener(this);
		mHashTagTv.setOnClickListener(this);
		mCustomAutoCompleteTextView.setOnEditorActionListener(this);

	}

	/**
	 * intializing all the views widgets by its id's
	 */
	private void setIdsToViews() {
		mCustomAutoCompleteTextView = (CustomAutoCompleteTextView) myVoiceResultFragmentView.findViewById(R.id.scan_result_keyword);
		// The input type turns off the keyboard's own suggestions so they don't compete with the
		// server list.
		mCustomAutoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// Gives the custom widget a back-reference to this fragment.
		mCustomAutoCompleteTextView.setVoiceResultFragment(this);
		mListView = (ListView) myVoiceResultFragmentView.findViewById(R.id.scan_result_auto_list);
		mClearButton = (Button) myVoiceResultFragmentView.findViewById(R.id.scan_result_button_clear);
		mHorizontalScrollingLayout = (LinearLayout) myVoiceResultFragmentView.findViewById(R.id.scan_result_horizontallyScrollingLayout);
		mBottomLayout = (LinearLayout) myVoiceResultFragmentView.findViewById(R.id.scan_result_bottom_layout);
		mHashTagTv = (TextView) myVoiceResultFragmentView.findViewById(R.id.scan_result_hastag);
		// The adapter also supplies mSavedDomains, which inflateDomainViews turns into tag views.
		mAutoCompleteAdapter = new AutoCompleteAdapter(this, mContext, mCustomAutoCompleteTextView);
		mAutoCompleteAdapter.startGetHistoryTask();
		// Starts non-null, so size checks are safe before any reply arrives.
		autoSuggestList = new ArrayList<AutoSuggestElement>();

	}

	/**
	 * setting visibilities for Views
	 */
	public void setVisibilityOfViews() {
		mBottomLayout.setVisibility(View.GONE);
		mHorizontalScrollingLayout.setVisibility(View.GONE);

	}

	/**
	 * Listener for the items of the keyword auto-complete dropdown
	 */
	private OnItemClickListener keywordOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// Hides the tag bar and closes the suggestion popup before requesting the chosen
			// entry.
			mBottomLayout.setVisibility(View.GONE);
			if (mSuggetionsPopUp != null) {
				mSuggetionsPopUp.dismiss();
			}

			launchGetKeyTag(adapter, position);

		}
	};

	/**
	 * Requests the key item for the selected auto-complete entry
	 * 
	 * @param adapter
	 * @param position
	 */
	private void launchGetKeyTag(AdapterView adapter, int position) {
		// The dropdown's items must be HashMap<String, String> holding the keys custom_auto_txt
		// and custom_auto_id. A missing key passes null on.
		HashMap<String, String> hm = (HashMap<String, String>) adapter.getAdapter().getItem(position);

		requestKiResult(hm.get("custom_auto_txt"), hm.get("custom_auto_id"));
	}

	/**
	 * Handles clicks on the keyword field, the clear button and the hashtag view
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.scan_result_keyword:
			setListViewVisibility();
			break;

		case R.id.scan_result_button_clear:
			// Cleared before the text is reset, so the next text typed can start a request. The
			// empty text fires the watcher, which does nothing at length 0.
			isDataLoading=false;
			resetAutCompleteTextView();
			break;

		case R.id.scan_result_hastag:
			setAutoCompleteTextView();
			break;

		default:
			break;
		}

	}

	/**
	 * Async task for retreiving the History Ki List from Database
	 */
	private class GetHistoryTask extends AsyncTask<Void, Void, List<AutoSuggestElement>> {

		/**
		 * Reads history off the main thread; onPostExecute then replaces autoSuggestList and shows
		 * it in the popup on the main thread.
		 */
		@Override
		protected List<AutoSuggestElement> doInBackground(Void... params) {

			return getHistoryList();
		}

		@Override
		protected void onPostExecute(List<AutoSuggestElement> result) {
			super.onPostExecute(result);

			autoSuggestList = result;

			showSuggestionsPopup(autoSuggestList);

		}
	}

	/**
	 * Getting the List of KiItems From the History DataBase
	 * 
	 * @return the stored key items, empty on error
	 */
	private List<AutoSuggestElement> getHistoryList() {
		HistoryController controller = new HistoryController(mContext);
		List<AutoSuggestElement> kiList = new ArrayList<AutoSuggestElement>();
		// Any database exception is logged, and the empty list made above is returned in its
		// place.
		try {
			kiList = controller.getAllValidKi();
		} catch (Exception e) {
			DraritraLogger.errorLog("EvraNo", "Get KI History List", e);
		}
		return kiList;
	}

	/**
	 * Sets # to autoxompleteTextView and sets cursor to end
	 */
	private void setAutoCompleteTextView() {

		// Appends "#" and puts the cursor at the end: "pizza" becomes "pizza#" with the cursor at
		// 6. Setting the text fires the watcher.
		mCustomAutoCompleteTextView.setText(mCustomAutoCompleteTextView.getText().toString() + "#");
		mCustomAutoCompleteTextView.setSelection(mCustomAutoCompleteTextView.getText().toString().length());
	}

	/**
	 * sets empty to AutoCompleteTextView
	 */
	private void resetAutCompleteTextView() {
		mCustomAutoCompleteTextView.setText("");
		// The button comes back only when the watcher sees non-empty text.
		mClearButton.setVisibility(View.GONE);
	}

	/**
	 * ListView setVisibility
	 */
	private void setListViewVisibility() {
		// Switches later typing to the spinner path and hides the list of GO results.
		mIsGoButtonTapped = false;
		mListView.setVisibility(View.GONE);
		mCustomAutoCompleteTextView.setFocusable(true);
		mCustomAutoCompleteTextView.setFocusableInTouchMode(true);

	}

	/**
	 * Shows the recognized keyword and requests auto-complete results for it
	 * 
	 * @param kiResult
	 */
	private void setKeywordDomain(String kiResult) {
		String replacedString = kiResult;
		try {
			
			// Only the displayed text gets replaceHash; the request below still sends the
			// unreplaced kiResult.
			if (!Util.isHashSpelled) {
				//for hash where user just spells
				replacedString = Util.replaceHash(kiResult);
			}
			mCustomAutoCompleteTextView.setText(replacedString);
			requestAutoCompleteResult(kiResult, mIsGoButtonTapped, false);

		} catch (Exception e) {
			// Failures are logged at info level only; the user sees nothing.
			DraritraLogger.infoLog("EvraNo", "setKeyword Domain=======>" + e.toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
	}

	/**
	 * Resquesting AutcompleteResult using Asynctask
	 * 
	 * @param searchKiText
	 */
	public void requestAutoCompleteResult(String searchKiText, boolean issGoButtonTapped, boolean istyping) {

		// searchKiText must be non-null, since its length is read here.
		Log.w("", "text - typed:" + searchKiText + " lenght:" + searchKiText.length());
        String replacedString = searchKiText;
        // Text with "#" is sent unchanged, and isHashTyped is set only for typing requests.
        // Otherwise spaces are replaced through Util and both hash flags are cleared.
        if (searchKiText.contains("#")) {
			if (Util.isHashSpelled) {
				Util.isHashSpelled = true;
			}
			if (istyping) {
				Util.isHashTyped = true;
			}
		}else {
			replacedString = Util.replaceSpace(searchKiText);
			Util.isHashSpelled = false;
			Util.isHashTyped = false;
		}
		
       if (NetworkConnection.isConnectedToNetwork(getActivity())) {
    	   // The GO path asks with a progress dialog; typing asks with the spinner on, and its
    	   // results come to autoCompleteResultHandler.
    	   if (issGoButtonTapped) {
				// The GO path shows a progress dialog instead, so the title-bar spinner is turned
				// off.
				getActivity().setProgressBarIndeterminateVisibility(false);
				controller.getAutoCompleteResult(replacedString,autoCompleteGOResultHandler, getProgressDialog());
				
			} else {
				getActivity().setProgressBarIndeterminateVisibility(true);
				controller.getAutoCompleteResult(replacedString, autoCompleteResultHandler, null);
			}
         
			
		} else {
			
			// Without a network no request is made and the spinner is turned off.
			showToast(getActivity().getString(R.string.no_network_connection));
			getActivity().setProgressBarIndeterminateVisibility(false);
		}

	}

	/**
	 * Handler for handling the getting the autoCompelete result when User
	 * touches GO
	 */
	@SuppressLint("HandlerLeak")
	private Handler autoCompleteGOResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// msg.obj must be a GenericDataResult. A null entity is reported as a timeout, while a
			// reply with no docs is only logged.
			AutoCompleteResult result = (AutoCompleteResult) ((GenericDataResult) msg.obj).entity;
			getActivity().setProgressBarIndeterminateVisibility(false);

			if (result != null && result.response != null && result.response.docs.size() > 0) {
				handleAutoCompleteResponseonGOButton(result);

			} else if (result == null) {

				showToast(getActivity().getString(R.string.connection_timeout_pelase_check_the_network_connectivity));

			} else {
				DraritraLogger.errorLog("EvraNo", "Error in autoCompleteGOResultHandler ");
			}
		}
	};

	/**
	 * Handler for handling the getting the autoCompelete result when User types
	 * in the Search Box
	 */
	@SuppressLint("HandlerLeak")
	private Handler autoCompleteResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Typing replies: a handling exception is logged, not thrown. On success isDataLoading
			// stays set until the popup is dismissed or the next edit cancels the task.
			AutoCompleteResult result = (AutoCompleteResult) ((GenericDataResult) msg.obj).entity;
			getActivity().setProgressBarIndeterminateVisibility(false);

			if (result != null && result.response != null && result.response.docs.size() > 0) {

               DraritraLogger.errorLog("EvraNo", "autoCompleteResultHandler responce size--->  " + result.response.docs.size());
            
				try {
					handleAutoCompleteResponse(result);
				} catch (Exception e) {
					DraritraLogger.errorLog("EvraNo","autoCompleteResultHandler  ",e);

				}
			
			} else {
				// Cleared on a failed reply so the next edit can ask again.
				isDataLoading = false;
				DraritraLogger.errorLog("EvraNo", "Erro in autoCompleteResultHandler ");
			}
		}
	};

	/**
	 * Handling the AutoCompleteResultResponse when user touches GO
	 * 
	 * @param autoCompleteResult
	 */
	private void handleAutoCompleteResponseonGOButton(AutoCompleteResult autoCompleteResult) {
		// With %b a non-null object prints "true" and null prints "false", so the log shows only
		// whether a reply came.
		DraritraLogger.infoLog("EvraNo", String.format("AutoComplete  response from server : %b ", autoCompleteResult));

		if (autoCompleteResult != null) {
			// Passing false lets an exact keytag match run its action. Docs [A, B exact, C] list
			// only A, because the loop stops at B.
			setAutoCompleteList(autoCompleteResult,false);
			if (autoSuggestList.size() > 0) {
				mAutoCompleteAdapter.setListAutoCompleteAdapter(autoSuggestList, mListView);
				result = "";
			} else {
				// The list is hidden when nothing is left to show, such as when the only doc was
				// an exact match.
				mListView.setVisibility(View.GONE);
			}
		} else {
			// Error Message
			showToast(getString(R.string.server_is_not_responding_please_try_again_));

		}
		// Cleared once every GO reply with entries has been handled.
		isDataLoading= false;
		
	}

	/**
	 * Handling the AutoCompleteResultResponse when user types in Search
	 * EditText
	 * 
	 * @param autoCompleteResult
	 */
	private void handleAutoCompleteResponse(AutoCompleteResult autoCompleteResult) {
		DraritraLogger.infoLog("EvraNo", String.format("AutoComplete  response from server : %b ", autoCompleteResult));

		if (autoCompleteResult != null) {
			// Passing true means typing never triggers an action; every entry is listed.
			setAutoCompleteList(autoCompleteResult,true);
			if (autoSuggestList.size() > 0) {
				
				if (mSuggetionsPopUp!=null && mSuggetionsPopUp.isShowing()) {
					// Dismissing the old popup also runs its dismiss listener, which clears
					// isDataLoading.
					mSuggetionsPopUp.dismiss();
				}
				showSuggestionsPopup(autoSuggestList);
			}
		} else {
			// Error Message
			showToast(getString(R.string.server_is_not_responding_please_try_again_));

		}
	}

	/**
	 * Auto Complete List Popup showing List of AutoCompleteAdapter and KeyItem
	 * suggestion
	 * 
	 * @param kiResultList
	 */
	private void showSuggestionsPopup(List<AutoSuggestElement> kiResultList) {
		// A new window each call, anchored to the field at full width. The item listener only
		// hides the tag bar and closes the popup.
		mSuggetionsPopUp = new ListPopupWindow(getActivity());
		mSuggetionsPopUp.setAdapter(new SuggestionsAdapter(this, android.R.layout.simple_list_item_1, kiResultList));
		mSuggetionsPopUp.setAnchorView(mCustomAutoCompleteTextView);
		mSuggetionsPopUp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		mSuggetionsPopUp.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

				mBottomLayout.setVisibility(View.GONE);
				mSuggetionsPopUp.dismiss();

			}
		});

		mSuggetionsPopUp.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Any dismissal clears the flag, including the one the text watcher performs on
				// each edit.
				isDataLoading=false;

			}
		});

		mSuggetionsPopUp.show();
		getActivity().setProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Setting the AutoCompleteList Elements into adapter
	 * 
	 * @param autoCompleteResult
	 */
	private void setAutoCompleteList(AutoCompleteResult autoCompleteResult,boolean fromSuggestion) {
		// The reply's docs list must be non-null, since it is read without a check.
		List<AutoCompleteDocs> docs = autoCompleteResult.response.docs;

		autoSuggestList = new ArrayList<AutoSuggestElement>();
		autoSuggestList.clear();
		getProgressDialog().dismiss();

		for (int i = 0; i < docs.size(); i++) {
			AutoSuggestElement element = new AutoSuggestElement();
			element.id = docs.get(i).id;
			element.keywordIdentifier = docs.get(i).keytag;
			// The unknown icon is the default. The first type's name, case-insensitive, picks one
			// of five icons, and unknown names keep the default.
			element.type = R.drawable.ic_key_action_unknown;

			element.title = docs.get(i).title;
			 DraritraLogger.infoLog(getTag(), "Title :-" + docs.get(i).title);

			if (docs.get(i).types != null && docs.get(i).types.size() > 0) {
				String type = docs.get(i).types.get(0).type;
				// The address comes from the first type only.
				element.address = checkAddressForNull(docs.get(i).types.get(0));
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

				// Each type is copied field by field into a new object in the element's typeList.
				for (int j = 0; j < docs.get(i).types.size(); j++) {
					AutoCompleteTypeObject autoCompleteTypeObject = new AutoCompleteTypeObject();
					autoCompleteTypeObject.street = docs.get(i).types.get(j).street;
					autoCompleteTypeObject.city = docs.get(i).types.get(j).city;
					autoCompleteTypeObject.state = docs.get(i).types.get(j).state;
					autoCompleteTypeObject.zip = docs.get(i).types.get(j).zip;
					autoCompleteTypeObject.type = docs.get(i).types.get(j).type;
					autoCompleteTypeObject.title = docs.get(i).types.get(j).title;
					autoCompleteTypeObject.url = docs.get(i).types.get(j).url;
					autoCompleteTypeObject.phoneNumber = docs.get(i).types.get(j).phoneNumber;
					autoCompleteTypeObject.description = docs.get(i).types.get(j).description;
					element.typeList.add(autoCompleteTypeObject);
				}
			}

			// An exact keyword match with types triggers its action directly instead of being listed
			if (!element.typeList.isEmpty() && docs.get(i).keytag.toLowerCase(Locale.getDefault()).equals(mCustomAutoCompleteTextView.getText().toString().toLowerCase(Locale.getDefault())) && !fromSuggestion) {
					
			  // This reads only the first type entry. Type names are compared case-sensitively
			  // here, unlike the case-insensitive icon choice above.
			  if (element.typeList.get(0).type.equals("dialNumber")) {
				  // The keyword and id are set before storeHistory records the entry with the call
				  // icon; then the number from the first type is dialed.
				  setmKeyword(element.typeList.get(0).title);
					setmKeyTagId(element.id);
					storeHistory(R.drawable.ic_key_action_call);
					dailNumber(element.typeList.get(0).phoneNumber); 
			  }
			 else if (element.typeList.get(0).type.equals("textMessage")) {
				  // The text-message case passes the description on and stores no history.
				  goTotextToVoiceScreen(element.typeList.get(0).description);
		        }
			 else if (element.typeList.get(0).type.equals("websiteurl")) {
					setmKeyword(element.typeList.get(0).title);
					setmKeyTagId(element.id);
					storeHistory(R.drawable.ic_key_action_web_url);
					showWebPage(element.typeList.get(0).url); 
			  }
				// Stops the loop at the first exact match, so later docs are not processed. A
				// match whose first type is none of the three runs no action and is not listed
				// either.
				break;
			}else {
				autoSuggestList.add(element);
			}

		}
		
	}

	/**
	 * procedure to check address for null and formatting
	 * 
	 * @param autoCompleteTypeObject
	 * @return the non-null address parts separated by spaces
	 */
	public String checkAddressForNull(AutoCompleteTypeObject autoCompleteTypeObject) {

		// Joins the non-null parts with spaces. For example, street "1 Main", no city, state "CA"
		// and zip "90001" give "1 Main CA 90001". With no zip there is a trailing space, and all
		// nulls give "".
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

	/**
	 * Requests the key item for the suggestion whose element is tagged on the view
	 * 
	 * @param view
	 * @param position
	 */
	private void launchGetKeyTagFromPopUp(View view, int position) {

		// The view's tag must hold an AutoSuggestElement; its keywordIdentifier and id are
		// requested.
		AutoSuggestElement autoSuggestElement = (AutoSuggestElement) view.getTag();

		requestKiResult(autoSuggestElement.keywordIdentifier, autoSuggestElement.id);
	}

	/**
	 * Method for getting the Keyboard action
	 */
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		boolean handled = false;
		System.out.println("ActionId--------->" + actionId);
		// The hardware Enter key comes as IME_NULL twice, down and up; the search runs on the down.
		if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
			return true;
		}
		// Empty text gets a toast but still counts as handled. Other action ids return false, so
		// the default handling applies.
		if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
				|| actionId == EditorInfo.IME_NULL) {
			if (mCustomAutoCompleteTextView.getText().toString().length() > 0) {
				// Marks the GO path, turns off the typing spinner and closes the popup before
				// sending the list request.
				mIsGoButtonTapped = true;
				getActivity().setProgressBarIndeterminateVisibility(false);
				if (mSuggetionsPopUp!=null && mSuggetionsPopUp.isShowing()) {
					mSuggetionsPopUp.dismiss();
				}

				setListView(textView.getText().toString());
			} else {
				showToast(getActivity().getString(R.string.please_enter_the_keyword));
			}

			handled = true;
		}
		return handled;
	}

	private void setListView(String searchKiText) {

		// Shows the result list, hides the tag bar, requests with the current GO flag (true from
		// onEditorAction) and hides the keyboard.
		mListView.setVisibility(View.VISIBLE);
		mBottomLayout.setVisibility(View.GONE);
		requestAutoCompleteResult(searchKiText, mIsGoButtonTapped, false);
		hideKeyPad();

	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Non-empty text shows the bars and clear button and rebuilds the domain tags on each
			// change. Empty text leaves them as they are.
			if (s.toString().length() > 0) {

				mBottomLayout.setVisibility(View.VISIBLE);
				mHorizontalScrollingLayout.setVisibility(View.VISIBLE);
				mClearButton.setVisibility(View.VISIBLE);
			
				inflateDomainViews();

			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			

			// Order matters. Closing the popup and cancelling a pending task both clear
			// isDataLoading before the length check, so an edit normally supersedes the request in
			// flight.
			if (mSuggetionsPopUp != null && mSuggetionsPopUp.isShowing()) {
				mSuggetionsPopUp.dismiss();
			}

			if (controller != null && controller.dataApiAsyncTask != null) {
				controller.dataApiAsyncTask.cancel(true);
				isDataLoading= false;
			}

			// Needs at least two characters and focus: typing "p" sends nothing, and "pi" sends a
			// request.
			if (mCustomAutoCompleteTextView.getText().toString().length() > 1 && !isDataLoading && mCustomAutoCompleteTextView.isFocused()) {
				isDataLoading = true;
				requestAutoCompleteResult(mCustomAutoCompleteTextView.getText().toString(), mIsGoButtonTapped,true);
			} else if (mCustomAutoCompleteTextView.getText().toString().length() == 1 && !isDataLoading) {
				mCustomAutoCompleteTextView.isFocused();
			}

		}

	};

	/**
	 * Inflating the hastags frequently used on domains
	 */
	private void inflateDomainViews() {
		// Old tags are removed first so each text change does not add duplicates; the one
		// layout-params object is shared by every tag.
		mHorizontalScrollingLayout.removeAllViews();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		for (final String str : mAutoCompleteAdapter.mSavedDomains) {

			final TextView tv = new TextView(mContext);
			// Each side is 5 passed through convertPixelsToDp. At 320 dpi that is 5 / 2 = 2.5,
			// cast to 2.
			tv.setPadding((int) convertPixelsToDp(5, mContext), (int) convertPixelsToDp(5, mContext), (int) convertPixelsToDp(5, mContext),
					(int) convertPixelsToDp(5, mContext));
			tv.setText(str);

			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					// Tapping a tag appends its text to the field and moves the cursor to the end,
					// which fires the watcher.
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
	 * Divides by the density scale densityDpi / 160. At 160 dpi the value is unchanged; at 480
	 * dpi, 5 becomes about 1.67.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return px / (metrics.densityDpi / 160f);
	}

	/**
	 * Hiding the soft keypad
	 */
	public void hideKeyPad() {

		((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(myVoiceResultFragmentView.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any pending server task and closes the popup so neither outlives the fragment.
		if (controller != null && controller.dataApiAsyncTask != null) {
			controller.dataApiAsyncTask.cancel(true);
		}
		if (mSuggetionsPopUp!=null && mSuggetionsPopUp.isShowing()) {
			mSuggetionsPopUp.dismiss();
		}
		hideKeyPad();
		
	}
}
