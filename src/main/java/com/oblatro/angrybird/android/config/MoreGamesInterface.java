/*
 * Fetches a remote XML configuration on a background thread, picks the more-games link meant for
 * this app and keeps it in private shared preferences, so getMoreGamesTargetUrl can return it
 * later without network access. init takes the application context, creates a two-thread pool and
 * submits one fetch unless the static isAsyncTaskExecuting flag shows a fetch is running. The
 * runnable raises that flag when it starts and lowers it when it ends, also after a caught
 * exception. The getter falls back to a built-in default whenever nothing usable has been stored.
 */
package com.oblatro.angrybird.android.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorsanex.tictactoensanta.android.R;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MoreGamesInterface {
	/**
	 * Shared between init and the fetch runnable; it is true only while a fetch's run method is
	 * executing.
	 */
	public static Boolean isAsyncTaskExecuting = false;
	private static final String TAG = MoreGamesInterface.class.getSimpleName();
	private static final String SHARED_PREF_NAME_MORE_GAMES = "more_games_info";
	private static final String SHARED_PREF_KEY_NAME_TARGET_URL = "target_url";
	//Location of the index.xml that holds the more games configuration.
	private static final String MORE_GAMES_CONFIG_URL = "https://www.games-portal.example/androidmoregames/html/index.xml";
	//Target url used when no valid url has been stored yet.
	private static final String MORE_GAMES_TARGET_URL_DEFAULT = "http://www.games-portal.example/androidmoregames/html/index.html";
	private static ExecutorService mExecutorService = null;
	/**
	 * Holds the application context rather than an activity, so it can outlive the caller; the
	 * setter and getter fill it themselves if init was never called.
	 */
	private static Context mContext = null;
	
	public static void init(Context context) {
		mContext = context.getApplicationContext();
		// Each init call builds a new pool and replaces the reference to any earlier one.
		mExecutorService = Executors.newFixedThreadPool(2);
		if(!isAsyncTaskExecuting) {
			mExecutorService.submit(
					new MyMoreGameUrlGetRunnable(mContext));
		}
	}
	
	/**
	 * commit writes synchronously; when called from the runnable, that happens on the pool thread
	 * that parsed the XML.
	 */
	private static void setMoreGamesTargetUrl(Context context, String target_url) {
		if(mContext == null) {
			mContext = context.getApplicationContext();
		}
		SharedPreferences mSharedPref = mContext.getSharedPreferences(
				SHARED_PREF_NAME_MORE_GAMES, Context.MODE_PRIVATE);
		if(mSharedPref != null) {
			SharedPreferences.Editor mEditor = mSharedPref.edit();
			if(mEditor != null) {
				mEditor.putString(SHARED_PREF_KEY_NAME_TARGET_URL, target_url);
				mEditor.commit();
			}
		}
	}
	
	public static final String getMoreGamesTargetUrl(Context context) {
		String targetUrl = null;
		if(mContext == null) {
			mContext = context.getApplicationContext();
		}
		SharedPreferences mSharedPref = mContext.getSharedPreferences(
				SHARED_PREF_NAME_MORE_GAMES, Context.MODE_PRIVATE);
		if(mSharedPref != null) {
			targetUrl = mSharedPref.getString(SHARED_PREF_KEY_NAME_TARGET_URL, null);
		}
		// Values shorter than five characters count as missing, so a stored null, an empty string
		// or a value such as "abc" all yield the default link.
		if(targetUrl == null || targetUrl.length() < 5) {
			targetUrl = MORE_GAMES_TARGET_URL_DEFAULT;
		}
		return targetUrl;
	}
	
	
	private static class MyMoreGameUrlGetRunnable implements Runnable {
		private Context mContext;
		
		public MyMoreGameUrlGetRunnable(Context context) {
			mContext = context;
		}
		
		@Override
		public void run() {
			MoreGamesInterface.isAsyncTaskExecuting = true;
			try {
				String appIndependentUrl = null;
				String appSpecificTargetUrl = null;
				URL appVersionUrl = new URL(MORE_GAMES_CONFIG_URL);
				InputStream is = appVersionUrl.openConnection().getInputStream();
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				// Entity references in the fetched XML are not expanded while parsing.
				dbFactory.setExpandEntityReferences(false);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(is);
				// Only the first root element is searched; without one, nothing is stored and any
				// earlier value stays.
				NodeList nodes = doc.getElementsByTagName("root");
				if(nodes.getLength() > 0) {
					Element element = (Element) nodes.item(0);
					NodeList appIndependentUrlNode = 
							element.getElementsByTagName("moreGamesUrl");
					if(appIndependentUrlNode != null &&
							appIndependentUrlNode.getLength() > 0) {
						Element independentUrlElement = (Element)appIndependentUrlNode.item(0);
						// getAttribute gives an empty string when the attribute is absent, and the
						// length check below treats that as missing.
						appIndependentUrl = independentUrlElement.getAttribute("value");
					}
					NodeList appSpecificUrlNode =
							element.getElementsByTagName("appSpecificMoreGamesUrl");
					if(appSpecificUrlNode != null) {
						int MAX_APP_SPECIFIC_URL =
								appSpecificUrlNode.getLength();
						if(MAX_APP_SPECIFIC_URL > 0) {
							// Compared case-insensitively with each entry's forApp attribute; the
							// first matching entry wins and ends the loop.
							final String CURRENT_APP_NAME =
									mContext.getResources().getString(R.string.app_name);
							//Look for the entry that belongs to this app
							for (int index = 0; index < MAX_APP_SPECIFIC_URL; index++) {
								Element appSpecificUrlElement =
										(Element)appSpecificUrlNode.item(index);
								String forAppName = 
										appSpecificUrlElement.getAttribute("forApp");
								if(CURRENT_APP_NAME.equalsIgnoreCase(forAppName)) {
									appSpecificTargetUrl =
											appSpecificUrlElement.getAttribute("value");
									break;
								}
							}
						}
						//With no entry for this app, the general url is stored
						if(appSpecificTargetUrl == null ||
								appSpecificTargetUrl.length() < 5) {
							// This can still be null when there was no moreGamesUrl element, and
							// the getter then answers with the default.
							appSpecificTargetUrl = appIndependentUrl;
						}
						setMoreGamesTargetUrl(mContext, appSpecificTargetUrl);
					}
				}
			} catch (Exception e) {
				// Network and parsing failures end here and leave the stored link unchanged, and
				// the flag reset below still runs.
				e.printStackTrace();
			}
			if(isAsyncTaskExecuting) {
				MoreGamesInterface.isAsyncTaskExecuting = false;
			}
		}
	}
}
