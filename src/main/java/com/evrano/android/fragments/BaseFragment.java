/*
 * Turns a spoken or typed keyword into an action on the device. requestKiResult sends a tag id
 * through EvraNoController, and the controller's reply comes back as a Message on
 * keyResultHandler. handleKiResponse then picks one action by the result's EvraNoType: call a
 * number, join a Wi-Fi network, show a message, or open a web or app URL. Before each action it
 * records a history row built from the keyword and tag id saved at request time. The string
 * helpers rebuild a "name#domain.suffix" keyword from speech by turning spoken words into '#' and
 * '.' and repairing misheard suffixes.
 */
package com.evrano.android.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.draritra.common.api.data.results.GenericDataResult;
import com.draritra.common.utils.DraritraLogger;
import com.draritra.common.utils.NetworkConnection;
import com.evrano.android.R;
import com.evrano.android.Utils.Util;
import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.api.results.EvraNoType;
import com.evrano.android.controllers.EvraNoController;
import com.evrano.android.database.History;
import com.evrano.android.database.HistoryController;
import com.evrano.android.model.json.DailNumberResult;
import com.evrano.android.model.json.DownloadAppResult;
import com.evrano.android.model.json.TextMessageResult;
import com.evrano.android.model.json.WebsiteUrlResult;
import com.evrano.android.model.json.WifiLoginResult;
import com.evrano.android.wifi.WifiConfigManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseFragment<T> extends Fragment{
	/**
	 * Saved by requestKiResult or the setters and read later by insertKiHistory, so they must be
	 * set before a result arrives or history gets the empty defaults.
	 */
	private String mKeyword="";
	private String mKeyTagId="";
	/**
	 * Whole-string form: 1 to 256 of letters, digits, + . _ % -, then '#', then a label starting
	 * with a letter or digit (up to 65 chars), then one or more ".label" parts of up to 26 chars
	 * each; "shop#store.com" matches, "shop#store" does not.
	 */
	public final Pattern KI_PATTERN =  Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\#[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
	
	public BaseFragment()
	{
		
	}
	
	public void setmKeyword(String mKeyword) {
		this.mKeyword = mKeyword;
	}

	public void setmKeyTagId(String mKeyTagId) {
		this.mKeyTagId = mKeyTagId;
	}

	public boolean validateKi(String searchKiText){
		// matches() needs the entire input to fit, so leading or trailing spaces make it fail.
		Matcher matcher = KI_PATTERN.matcher(searchKiText);
        return matcher.matches();
	}
	
	public void showToast(String msg){
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns a new, unshown dialog on each call; the caller decides when to show and dismiss it.
	 */
	protected ProgressDialog getProgressDialog(){
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
        return progressDialog;
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that builds the fragment and runs handleKiResponse there.
	 */
	private Handler keyResultHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// Unchecked cast: the sender is expected to put a GenericDataResult in msg.obj; any
			// exception from handling, including a null result type in the switch, is only logged.
			GenericDataResult<T> result = (GenericDataResult<T>)msg.obj;
			try {
				handleKiResponse(result);
			}
			catch (Exception e) {
				DraritraLogger.errorLog("EvraNo", "keyResultHandler  ", e);
			}
		}
		
	};
	
	/**
	 * The keyword is kept only for history, while the tag id is what goes to the server.
	 */
	protected void requestKiResult(String Keyword, String keytagId){
		mKeyword = Keyword;
		mKeyTagId = keytagId;
		
		try {
			EvraNoController controller = new EvraNoController(getActivity().getApplicationContext());
			// Without a connection no request is made and only a toast is shown, so the handler
			// never fires.
			if(NetworkConnection.isConnectedToNetwork(getActivity().getApplicationContext())){
				controller.getKiResult(keytagId, keyResultHandler, getProgressDialog());
			}else{
				showToast(getActivity().getString(R.string.no_network_connection));
			}
		} catch (Exception e) {
			DraritraLogger.errorLog("EvraNo", "Insert KI History", e);
		}
	}
	
	public void setActionbarFinishBtn(boolean canVisible){
		getActivity().getActionBar().setDisplayShowCustomEnabled(canVisible);
	}
	
	/**
	 * The type passed in is a drawable resource id, stored as the history row's type.
	 */
	public void storeHistory(int type){
		long dateTime = Util.getCurrentTimeMillis();
		insertKiHistory(dateTime, type);
		// Pruning runs after the insert, so the new row is already in place when old entries are
		// removed.
		deleteOldKeywords();
	}
	
	private void insertKiHistory(long dateTime, int type){
		// Uses the keyword and tag id saved by the last request, not values from the result
		// itself.
		History h = new History();
		h.keywordIdentifier = mKeyword;
		h.dateTime = dateTime;
		h.type = type;
		h.id = mKeyTagId;
		try {
			HistoryController controller = new HistoryController(getActivity());
			controller.insertHistory(h);
		} catch (Exception e) {
			DraritraLogger.errorLog("EvraNo", "Insert KI History", e);
		}
	}
	
	private void deleteOldKeywords(){
		try {
			HistoryController controller = new HistoryController(getActivity());
			controller.deleteOldKiList();
		} catch (Exception e) {
			DraritraLogger.errorLog("EvraNo", "delete old KI records", e);
		}
	}
	

	public <T> void handleKiResponse(GenericDataResult<T> obj) {
		// Every action type records history before acting; "message" and unknown types only show a
		// not-found toast and store nothing.
		EvraNoType type = obj.evraNoType;
		switch(type){
			case dialNumber:
				storeHistory(R.drawable.ic_key_action_call);
				dailNumber((GenericDataResult<DailNumberResult>)obj);
				break;
			case wifiLogin:
				storeHistory(R.drawable.ic_key_action_wifi);
				connectWifi((GenericDataResult<WifiLoginResult>)obj);
				break;
			case textMessage:
				storeHistory(R.drawable.ic_key_action_text_message);
				showTextMessage((GenericDataResult<TextMessageResult>)obj);
				break;
			case downloadApp:
				storeHistory(R.drawable.ic_key_action_download);
				downloadApp((GenericDataResult<DownloadAppResult>)obj);
				break;
			case websiteurl:
				storeHistory(R.drawable.ic_key_action_web_url);
				showWebPage((GenericDataResult<WebsiteUrlResult>)obj);
				break;
			case message:
				showToast(getActivity().getString(R.string.ki_not_fount));
				break;
			default:
				showToast(getActivity().getString(R.string.ki_not_fount));
				break;
		}
	}
	
	protected void connectWifi(GenericDataResult<WifiLoginResult> obj){
		// Only the entity is passed on; setWifi reads its first object.
		setWifi(obj.entity);
	}
	
	protected void showWebPage(GenericDataResult<WebsiteUrlResult> obj){
		// Reads only the first object; an empty list throws, and the handler's catch logs it.
		String url = obj.entity.objects.get(0).url;
		if(url.indexOf("http") == -1){
			url = "http://" + url;
		} 
		DraritraLogger.infoLog("EvraNo", url);
		sendActionIntent(url,Intent.ACTION_VIEW);
	}
	
	public void showWebPage(String url){
		if(url.indexOf("http") == -1){
			url = "http://" + url;
		} 
		DraritraLogger.infoLog("EvraNo", url);
		sendActionIntent(url,Intent.ACTION_VIEW);
	}
	
	public void showAddress(String address){
		String googleMapUrl = "http://maps.google.com/maps?hl=en&q=";
		// The address is URL-encoded so spaces and commas survive in the query string.
		googleMapUrl = googleMapUrl+Uri.encode(address);
		DraritraLogger.infoLog("EvraNo", googleMapUrl);
		sendActionIntent(googleMapUrl,Intent.ACTION_VIEW);
	}
	
	protected void showTextMessage(GenericDataResult<TextMessageResult> obj){
		AlertDialog.Builder messageDialog = new AlertDialog.Builder(getActivity());
		// Title and body come from the first object; the dialog can only be closed with its
		// button.
		messageDialog.setMessage(obj.entity.objects.get(0).description)
			.setTitle(obj.entity.objects.get(0).msgTitle)
			.setCancelable(false)
			.setNeutralButton("ok", new DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});		
			AlertDialog alert = messageDialog.create();
			alert.show();
	}
	
	protected void downloadApp(GenericDataResult<DownloadAppResult> obj){
		// Uses the same "http" check as showWebPage before opening the URL with ACTION_VIEW.
		String androidAppUrl = obj.entity.objects.get(0).androidAppUrl;
		if(androidAppUrl.indexOf("http") == -1){
			androidAppUrl = "http://" + androidAppUrl;
		} 
		DraritraLogger.infoLog("EvraNo", androidAppUrl);
		sendActionIntent(androidAppUrl,Intent.ACTION_VIEW);
	}
	
	protected void dailNumber(GenericDataResult<DailNumberResult> res){
		// ACTION_CALL places the call directly and needs the call-phone permission; a
		// SecurityException lands in sendActionIntent's generic catch.
		sendActionIntent("tel: " + res.entity.objects.get(0).phoneNumber, Intent.ACTION_CALL);
	}
	
	public void dailNumber(String dialNumber){
		sendActionIntent("tel: " + dialNumber, Intent.ACTION_CALL);
	}
	
	private void sendActionIntent(String kiResult, String action){
		try{
			// Uri.parse does not validate, so a bad value shows up only when startActivity finds
			// no handler or fails.
			Uri intentUri = Uri.parse(kiResult);
			Intent intent = new Intent();
			intent.setAction(action);
			intent.setData(intentUri);
		    getActivity().startActivity(intent);
		}catch(ActivityNotFoundException e){
			showToast("Fully qualified url missing, found " + kiResult);
		}catch(Exception e){
			e.printStackTrace();
			showToast("Error Data");
		}
	}
	
	
	private void setWifi(WifiLoginResult entity){
		String ssid = entity.objects.get(0).ssid;
		String password = entity.objects.get(0).password;
		String networkType = "";
		// Any type containing "WPA", such as "WPA2", is reduced to "WPA"; other values are passed
		// through unchanged.
		if(entity.objects.get(0).networkType.contains("WPA"))
			networkType = "WPA";
		else
			networkType = entity.objects.get(0).networkType;
		
		WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		showToast(getActivity().getString(R.string.wifi_changing_network));
		// Wi-Fi is switched off before WifiConfigManager.configure receives the manager and
		// credentials.
		wifiManager.setWifiEnabled(false);
		WifiConfigManager.configure(wifiManager, ssid, password, networkType);
		
	}
	
	// Corrects common speech-recognition misreadings of domain suffixes
	protected String formattedResult(String rawString){
		String formattedString = rawString;
		// Replacements are plain substring swaps applied in this order to the whole string, not
		// just its ending.
		formattedString = formattedString.replace(".c0m",".com")
				.replace(".om",".com")
				.replace(".c0n",".com")
				.replace(".c0rr",".com")
				.replace(".c0mm",".com")
				.replace(".con",".com")
				.replace(".corr",".com")
				.replace(".comm",".com")
				.replace(".com1",".com")
				.replace(".coml",".com")
				.replace(".comi",".com")
				.replace(".c0m",".com");
		
		// Each later stage runs only if the current suffix is still missing or the string has more
		// than one dot; with no dot at all, both indexes are -1 and the check falls to the suffix
		// test. Example: "shop.c0m" becomes "shop.com", has one dot and contains ".com", so it is
		// returned here.
		if(!formattedString.contains(".com") || formattedString.indexOf(".") != formattedString.lastIndexOf(".")){
			formattedString = formattedString.replace(".mvaya",".avaya");
			if(!formattedString.contains(".avaya") || formattedString.indexOf(".") != formattedString.lastIndexOf(".")){
				// A ".ne" ending its segment only: ".net", ".news" and the misreadings below are left alone
				formattedString = formattedString.replaceAll("\\.ne\\b",".net")
						.replace(".et",".net")
						.replace(".nei",".net")
						.replace(".ne1",".net")
						.replace(".nel",".net");
				// For "site.ne", the regex gives "site.net", and that one-dot ".net" result stops
				// the cascade.
				if (!formattedString.contains(".net")||formattedString.indexOf(".") != formattedString.lastIndexOf(".")){
					formattedString = formattedString.replace(".trave!",".travel")
							.replace(".trave1",".travel")
							.replace(".travex",".travel")
							.replace(".xravel",".travel")
							.replace(".xrave1",".travel")
							.replace(".trave&",".travel");
					if (!formattedString.contains(".travel")||formattedString.indexOf(".") != formattedString.lastIndexOf(".")){
						formattedString = formattedString.replace(".g0v",".gov")
							.replace(".gc",".gov")
							.replace(".g0x",".gov")
							.replace(".g0~",".gov")
							.replace(".go~",".gov")
							.replace(".2ov",".gov")
							.replace(".2Ov",".gov")
							.replace(".9ov",".gov")
							.replace(".qov",".gov");
							// Later stages still run when a suffix is present but there is a
							// second dot, as in "a.b.gov".
							if(!formattedString.contains(".gov")||formattedString.indexOf(".") != formattedString.lastIndexOf(".")){
								formattedString = formattedString.replace(".ed~",".edu")
										.replace(".edl",".edu")
										.replace(".e1",".edu")
										.replace(".e0",".edu")
										.replace(".ed1",".edu")
										.replace(".mdu",".edu");
								if(!formattedString.contains(".edu")||formattedString.indexOf(".") != formattedString.lastIndexOf(".")){
									formattedString = formattedString.replace(".repOrt",".report")
											.replace(".repO1t",".report")
											.replace(".repo1t",".report")
											.replace(".repO1i",".report")
											.replace(".repOii",".report")
											.replace(".repori",".report");
									if(!formattedString.contains(".report")||formattedString.indexOf(".") != formattedString.lastIndexOf(".")){
										// Last stage: country and registry fixes, applied whenever
										// no earlier suffix settled the string.
										formattedString = formattedString.replace(".cr",".cn")
												.replace(".e5",".es")
												.replace(".n1c",".nic")
												.replace(".nlc",".nic")
												.replace(".ln",".in")
												.replace(".nicln",".nic.in")
												.replace(".nlcin",".nic.in")
												.replace(".nicin",".nic.in")
												.replace(".nc.in",".nic.in");
									}
								}
							}
						}
					}
				}
			}
		return formattedString;
	}
	
	protected String resultedString(String matchStr){
		
		// An empty input is returned unchanged and leaves Util.isHashSpelled as it was.
		if (matchStr.length() > 0)
		{
			// Traced: "shop hash store dot com" becomes "shop#storedotcom" here, since
			// convertToSymbol strips all whitespace, and then "shop#store.com" after generateDot.
			String finalStr = generateHash(matchStr);
			String spaced ;
			int i;
			if(finalStr.contains("#"))
			{
				// Shared static flag that tells other code whether the user spoke the separator.
				Util.isHashSpelled=true;
				Log.w("", "Speech - contains #");
			}
			else
			{
				// No spoken hash found: treat the first space as the separator
				Util.isHashSpelled=false;
				spaced= finalStr;
				// After generateHash has found no hash word, spaces are still intact: "shop store
				// dot com" becomes "shop#store dot com" here.
				i = spaced.indexOf(" ");
				if (i != -1)
				{
					StringBuffer myBuf = new StringBuffer(spaced);
					myBuf.replace(i, i + 1, "#");
					finalStr = myBuf.toString();
					Log.v("", "speech - new string is: "+finalStr);
				}
			}
			// Dot words are converted only when the string holds no '.' yet.
			matchStr = generateDot(finalStr);
			spaced =matchStr;
			i = spaced.indexOf(".");
			// Drops the space a recognizer leaves after the first dot ("shop. com")
			if (i != -1 && i + 1 < spaced.length() && Character.isWhitespace(spaced.charAt(i + 1)))
			{
				StringBuffer myBuf = new StringBuffer(spaced);
				myBuf.deleteCharAt(i+1);
				matchStr = myBuf.toString();
			}
		}
		return matchStr;
	}
	
	protected String generateHash(String matchStr){			
		try
		{
			
			String pattern = "hash";
			String replace = "#";
			String hashPatern = "Hash";
			String hasPatern = "has";
			String harshPatern = "harsh";
			String hushPatern = "hush";
			String  poundPatern = "pound";
			String hashtagPatern = "hashtag";
			// Words are tried in this order and the search stops at the first one that yields '#';
			// "hashtag" comes before "hash" so that no "tag" is left behind. Matching is by plain
			// substring, so a word such as "purchase" also contains "has".
			if (!matchStr.contains("#"))
			{
				matchStr = convertToSymbol(matchStr, hashtagPatern, replace);
				if(!matchStr.contains("#")){
					
					matchStr = convertToSymbol(matchStr, pattern, replace);
					if(  !matchStr.contains("#"))
					{
						matchStr = convertToSymbol(matchStr, hashPatern, replace);
						if( !matchStr.contains("#"))
						{
							matchStr = convertToSymbol(matchStr, hasPatern, replace);
							if( !matchStr.contains("#"))
							{
								matchStr = convertToSymbol(matchStr, harshPatern, replace);
								if( !matchStr.contains("#"))
								{
									matchStr = convertToSymbol(matchStr, hushPatern, replace);
									if(!matchStr.contains("#"))
										matchStr = convertToSymbol(matchStr, poundPatern, replace);
								}
							}
						}
					}
				}
				
			}
		}
		catch(Exception e)
		{
			DraritraLogger.infoLog("EvraNo", e.toString());
		}
		
		return matchStr;
	}
	
	/**
	 * Tries lowercase "dot" and then "Dot"; an input that already has a '.' is only trimmed.
	 */
	protected String generateDot(String matchStr){
		String pattern = "dot";
		String patternDot ="Dot";
		String replace = ".";
		try
		{
			if(!matchStr.contains("."))
			{
				
				matchStr=convertToSymbol(matchStr, pattern, replace);
				if(!matchStr.contains("."))
				{
					matchStr = convertToSymbol(matchStr, patternDot, replace);
				}
				else
				{
					matchStr = matchStr.trim();
				}
			}
			else
			{
				matchStr = matchStr.trim();
			}
		}catch(Exception e)
		{
			// On any failure, the user sees a toast and gets the trimmed input back.
			e.printStackTrace();
			showToast("Error Data");
			matchStr = matchStr.trim();
			
		}
		return matchStr;
	}
	// Replaces every occurrence of pattern with replace, stripping all whitespace after each replacement
	protected String convertToSymbol(String matchStr, String pattern, String replace)
	{
		int i;
		do
		{		
			// Loops until the pattern is no longer found; because whitespace is removed after each
			// match, a match can also form across a removed space.
			i=matchStr.indexOf(pattern);
			if(i != -1)
			{
				String result = matchStr.substring(0, i);
				result += replace;
				result += matchStr.substring(i + pattern.length());
				result = result.replaceAll("\\s", "");

				matchStr = result;
			}
		}while(i != -1);
		
		return matchStr;
	}
	
	public void goTotextToVoiceScreen(String description)
	{
		// The activity is cast to MainScreenActivity for the slide transition, so this only works
		// when hosted there.
		FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
		((MainScreenActivity)getActivity()).setFragmentSlideTransition(fragmentTransaction);
		Bundle b = new Bundle();
		// The text reaches TextToSpeechFragment through its arguments under the "textmessage" key,
		// and the back stack entry lets Back return here.
		b.putString("textmessage", description);
		TextToSpeechFragment textToSpeechFragment = new TextToSpeechFragment();
		textToSpeechFragment.setArguments(b);
		fragmentTransaction.replace(R.id.home_fragment_container,textToSpeechFragment)
				.addToBackStack("VoiceResultFragment");
		fragmentTransaction.commit();
	}
}
