package com.evrano.android.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.draritra.common.utils.DraritraLogger;
import com.evrano.android.R;
import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.adapters.HistoryListAdapter;
import com.evrano.android.database.History;
import com.evrano.android.database.HistoryController;
import com.evrano.android.widget.BaseSwipeListViewListener;
import com.evrano.android.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists stored history entries in a swipe list. Opening a row deletes an entry from the store and
 * from the list, and an empty list shows the empty-history text instead.
 */
public class HistoryFragment extends BaseFragment {

	public SwipeListView mHistorySwipeListView;
	
	public List<History> mKiHistory;
	private HistoryListAdapter historyListAdapter;
	private TextView mHistoryTv; 
	private View fragmentView;
	
	private Context mContext;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	    // getView is already set here because this runs after onCreateView. This hides any
	    // keyboard left open by the previous screen.
	    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(this.getView().getWindowToken(),0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.history_layout, container, false);
		mContext = fragmentView.getContext();
		setHasOptionsMenu(true);
		init();

		/**
		 * hide the custom view of the action bar
		 */
		((MainScreenActivity)getActivity()).mActionBar.setDisplayShowCustomEnabled(false);
		
		/**
		 * start task to get history ki list
		 */
		new GetHistoryTask().execute(); 
		
		return fragmentView;

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add(Menu.NONE, R.string.clear_history, Menu.NONE, R.string.clear_history);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.string.clear_history) {
			clearHistory();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected ProgressDialog getProgressDialog() {
		// The dialog is returned already showing and cannot be dismissed by the user, so the
		// caller must dismiss it.
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getActivity().getString(R.string.splash_loading_message));
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
	}
	
	/**
	 * Method that inits ui components
	 */
	private void initUi(){
		
		/**
		 * set all ids to xml ui
		 */
		setIdsToViews();
	}
	
	/**
	 * Method that inits all the variables and calls methods
	 */
	private void init(){
		
		/**
		 * initilize ui
		 */
		initUi();
		
		/**
		 * set ids to views
		 */
		setIdsToViews();

		/**
		 * make history tv visible
		 */
		mHistoryTv.setVisibility(View.VISIBLE);
		
		/**
		 * initilize history lists
		 */
		mKiHistory = new ArrayList<History>();
		
		/**
		 * set history adapter with swipe actions
		 */
		setHistoryAdapter();
	}
	
	/**
	 * Method that sets ids to views
	 */
	private void setIdsToViews() {
		mHistorySwipeListView = (SwipeListView) fragmentView.findViewById(R.id.new_history_ki_list);
		mHistoryTv = (TextView) fragmentView.findViewById(R.id.history_empty_tv);
	}
	
	/**
	 * Stores the row that the next deleteKiPermanent call removes; -1 means no delete is pending.
	 */
	public void setDeletePosition(int pos){
		mHistorySwipeListView.deletePosition = pos;
	}
	
    /**
     * Method that sets listener for swipe list view
     */
    private void setSwipeListener() {
        mHistorySwipeListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
			public void onOpened(int position, boolean toRight) {
            	System.out.println("onOpen");
				// This runs before deletePosition is updated, so it deletes the row recorded
				// earlier, not the one just opened. The opened row, wherever that delete moved
				// it, becomes the next pending delete.
				History openedKi = mKiHistory.get(position);
				deleteKiPermanent();
            	mHistorySwipeListView.deletePosition = mKiHistory.indexOf(openedKi);
     

			}

			@Override
			public void onClosed(int position, boolean fromRight) {
				System.out.println("onClosed");

			}

			@Override
			public void onListChanged() {
			}

			@Override
			public void onMove(int position, float x) {
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				System.out.println("onStartOpen");
			}

			@Override
			public void onStartClose(int position, boolean right) {
				System.out.println("onStartClose");
			}

			@Override
			public void onClickFrontView(int position) {
					System.out.println("onfrontview");
			}

			@Override
			public void onClickBackView(int position) {
				System.out.println("onBackview");
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				// Positions arrive highest first, so each removal leaves the lower indices still
				// to be removed unchanged.
				for (int position : reverseSortedPositions) {
					mKiHistory.remove(position);
				}
				historyListAdapter.notifyDataSetChanged();
			}
		});
    }
    
    /**
     * Method that sets action to ki history adapter
     */
    private void setHistoryAdapter(){
        // The adapter wraps mKiHistory itself, so later clear, add and remove calls on that list
        // reach the view after notifyDataSetChanged.
        historyListAdapter = new HistoryListAdapter(HistoryFragment.this , mKiHistory);
        setSwipeListener();
        mHistorySwipeListView.setAdapter(historyListAdapter);
		reload();
    }
	
	/**
	 * Method that delete ki 
	 */
	public void deleteKiPermanent() {
		if (mHistorySwipeListView.deletePosition != -1) {

			// The open row is closed first. The size checks below skip removal when the position
			// is past the end, for example size 3 and position 3.
			mHistorySwipeListView.closeAnimate(mHistorySwipeListView.deletePosition);
				
			if(mKiHistory.size() >0){
				if(mKiHistory.size() > mHistorySwipeListView.deletePosition){
					
					// The store row is deleted by keywordIdentifier before the list entry is
					// removed, because the identifier is read from the list at that position.
					deleteSingleKi(mKiHistory.get(mHistorySwipeListView.deletePosition).keywordIdentifier);
					mKiHistory.remove(mHistorySwipeListView.deletePosition);
					historyListAdapter.notifyDataSetChanged();
					
					/**
					 * if history list is empty than show empty text view
					 */
					if(mKiHistory.size() == 0){
						mHistorySwipeListView.setVisibility(View.GONE);
						mHistoryTv.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	/**
	 * AsyncTask to get History ki list
	 */
	private class GetHistoryTask extends AsyncTask<Void, Void, List<History>>{

		@Override
		protected List<History> doInBackground(Void... arg0) {
			// Runs on a background thread, so the store read does not block the UI.
			return getHistoryList();
			
		}
		
		@Override
		protected void onPostExecute(List<History> result) {
			super.onPostExecute(result);
			
			// Clearing first stops a repeated load, such as the one after clearHistory, from
			// appending duplicates.
			mKiHistory.clear();
			if (result.size() > 0){
				mKiHistory.addAll(result);
				// Old records are purged only after a non-empty load, and only once these rows are
				// in the list, so the purge does not change what is shown now.
				historyListAdapter.notifyDataSetChanged();
				
				/**
				 * Method that deletes old keywords
				 */
				deleteOldKeywords();
				
				/**
				 * hide the empty history tv
				 */
				mHistoryTv.setVisibility(View.GONE);
			}else{
				historyListAdapter.notifyDataSetChanged();
				
				/**
				 * make tv visible for empty history tv
				 */
				mHistoryTv.setVisibility(View.VISIBLE);	
			}
		}
			
	}
	
	/**
	 * Method to get history list
	 */
    private List<History> getHistoryList(){
    	List<History> histotyList = new ArrayList<History>();
    	try{
    		HistoryController obj = new HistoryController(getActivity());
    		histotyList = obj.getAllHistoryKis();
    		
    	}catch (Exception e) {
    		// Any store failure is logged and yields the empty list, so the screen shows the empty
    		// text instead of failing.
    		DraritraLogger.infoLog("EvraNo", "getHistoryList" + e.toString());
		}
    	
    	return histotyList;
    }
	
    /**
     * Method that deletes old records
     */
    private void deleteOldKeywords(){
    	try{
    		HistoryController obj = new HistoryController(getActivity());
    		obj.deleteOldKiList();
    		
    	}catch (Exception e) {
    		DraritraLogger.errorLog("EvraNo", "delete old KI records", e);
		}
    }
	
	/**
	 * Method to clear history
	 */
	public void clearHistory(){

		// The store is cleared on this thread before the reload task starts, so the reload reads
		// the emptied store.
		deleteKiHistory();
		new GetHistoryTask().execute();
	}
	
	/**
	 * Method to delete all ki history list
	 */
	public void deleteKiHistory(){
		try{
			HistoryController obj = new HistoryController(getActivity());
			obj.clearHistory();
			
		}catch (Exception e) {
			DraritraLogger.errorLog("EvraNo", "delete all KI records", e);
		}
	}
	
	/**
	 * Method to delete single ki from history list
	 */
	private void deleteSingleKi(String keywordIdentifier){
		try{
			HistoryController obj = new HistoryController(getActivity());
			obj.deleteSingleKi(keywordIdentifier);
			
		}catch (Exception e) {
			DraritraLogger.errorLog("EvraNo", "delete single KI records", e);
		}
	}

	/**
	 * Method to reload swipe list view
	 */
	public void reload() {

		mHistorySwipeListView.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		mHistorySwipeListView.setSwipeActionLeft(0);
		mHistorySwipeListView.setSwipeActionRight(0);
		
		// Offsets of 0 dp give 0 px on any screen density.
		mHistorySwipeListView.setOffsetLeft(convertDpToPixel(0f));
		mHistorySwipeListView.setOffsetRight(convertDpToPixel(0f));
		mHistorySwipeListView.setAnimationTime(0L);
		mHistorySwipeListView.setSwipeOpenOnLongPress(false);
	}
	
	public int convertDpToPixel(float dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// densityDpi / 160 scales dp to px, for example 10 dp at 480 dpi is 10 × 3 = 30 px. The
		// cast truncates, so 3 dp at 240 dpi gives 4.5, stored as 4.
		return (int) (dp * (metrics.densityDpi / 160f));
	}
	
	public void setRequestKiResult(String keywordIdentifier, String movityId){
		requestKiResult(keywordIdentifier, movityId);
	}

	
}
