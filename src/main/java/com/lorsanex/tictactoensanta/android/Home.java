/*
 * Main menu and entry screen of the app. onCreate measures the screen, attaches a banner ad, binds
 * and scales the menu buttons, and builds the MusicPlayer whose static players later screens use.
 * The one-player and two-player buttons record the mode in Model and open EnterName; how-to-play
 * opens Instruction; each of these finishes Home. More games opens a URL from MoreGamesInterface
 * and keeps Home open. The back key stops and releases all sounds before finishing, and
 * FlurryManager timed events bracket each visible period between onStart and onStop.
 */
package com.lorsanex.tictactoensanta.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorsanex.tictactoensanta.manager.FlurryManager;
import com.oblatro.angrybird.android.config.MoreGamesInterface;
import com.oblatro.angrybird.android.config.PortingConfig;
import com.oblatro.angrybird.android.config.ScreenDimensionChecker;
import com.oblatro.angrybird.android.model.Model;
import com.oblatro.angrybird.android.music.MusicPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Home extends Activity implements OnClickListener {

	/**
	 * Used as the timed event's name, so the start and end calls in onStart and onStop match.
	 */
	private static final String TAG = Home.class.getSimpleName();

	/**
	 * Display size in pixels, read in onCreate and only logged.
	 */
	int h, w;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// Removes title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);

		// Runs before updateViewsToScaledDimension here and before EnterName is reached; both call
		// getMatchingStandardScreenSize.
		ScreenDimensionChecker.check(this);

		// Create the adView.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(ADsConstants.ADMOB_AD_UNIT_ID);

		// Initiate a generic request.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.ad2);

		layout.addView(mAdView, params);

		// Start loading the ad.
		mAdView.loadAd(adRequest);

		Display display = getWindowManager().getDefaultDisplay();
		w = display.getWidth();
		h = display.getHeight();

		Log.e("$===$", "SCREEN => Height: " + h + ";   Width: " + w);

		initViews();
		updateViewsToScaledDimension();

		// The instance is discarded; the constructor fills MusicPlayer's static players and clears
		// its released flag, so each new Home makes sounds playable again after the back key
		// released them.
		new MusicPlayer(this, R.raw.clickmusic, R.raw.hitmusic1, R.raw.hitmusic2,
				R.raw.tommusic, R.raw.jerrymusic);
		// Called here, before any more-games click can reach getMoreGamesTargetUrl.
		MoreGamesInterface.init(this);
	}

	/**
	 * Set on each click handled by onClick; onStart puts the blankbutton drawable back on it.
	 */
	private View lastClickedButton;
	private ImageView menuTitleBox;
	private LinearLayout playerBtnsHolder;
	private AdView mAdView;

	/**
	 * The first three buttons share onClick, but moreGames has its own listener, so it plays no
	 * click sound and is not recorded as lastClickedButton.
	 */
	private void initViews() {
		menuTitleBox = (ImageView) findViewById(R.id.menuTitleBox);
		playerBtnsHolder = (LinearLayout) findViewById(R.id.layout_for_menu_buttons);
		onePlayer = (Button) findViewById(R.id.oneplayer);
		onePlayer.setOnClickListener(this);
		twoPlayer = (Button) findViewById(R.id.twoplayer);
		twoPlayer.setOnClickListener(this);
		howToPlayButton = (Button) findViewById(R.id.howtoplay);
		howToPlayButton.setOnClickListener(this);
		
		moreGames =  (Button) findViewById(R.id.moregamesBtn);
		moreGames.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The URL is opened with ACTION_VIEW and Home is not finished, so returning comes
				// back to this menu.
				Intent intentMoreApps = new Intent(Intent.ACTION_VIEW);
				intentMoreApps.setData(Uri.parse(MoreGamesInterface.getMoreGamesTargetUrl(Home.this)));
				startActivity(intentMoreApps);	
			}
		});
		moreGames.setGravity(Gravity.CENTER);
	}

	/**
	 * Each button takes the same helper with a different int: 10 for the title, 45 for one player,
	 * and 8 for the rest.
	 */
	private void updateViewsToScaledDimension() {

		if (menuTitleBox != null) {
			menuTitleBox
					.setLayoutParams(PortingConfig
							.getLayoutParamForPlayerButtonHomeScreen(ScreenDimensionChecker
									.getMatchingStandardScreenSize(), 10));
		}

		if (playerBtnsHolder != null) {
			playerBtnsHolder
					.setLayoutParams(PortingConfig
							.getLayoutParamForPlayerButtonsHolder(ScreenDimensionChecker
									.getMatchingStandardScreenSize()));
		}

		if (onePlayer != null) {
			onePlayer
					.setLayoutParams(PortingConfig
							.getLayoutParamForPlayerButtonHomeScreen(ScreenDimensionChecker
									.getMatchingStandardScreenSize(), 45));
		}

		if (twoPlayer != null) {
			twoPlayer
					.setLayoutParams(PortingConfig
							.getLayoutParamForPlayerButtonHomeScreen(ScreenDimensionChecker
									.getMatchingStandardScreenSize(), 8));
		}

		if (howToPlayButton != null) {
			howToPlayButton
					.setLayoutParams(PortingConfig
							.getLayoutParamForPlayerButtonHomeScreen(ScreenDimensionChecker
									.getMatchingStandardScreenSize(), 8));
		}
		
		if (moreGames != null) {
			moreGames.setLayoutParams(PortingConfig.getLayoutParamForPlayerButtonHomeScreen(ScreenDimensionChecker
										.getMatchingStandardScreenSize(), 8));
		}
	}

	/**
	 * Declared after the methods that use them; Java allows fields anywhere in the class body.
	 */
	Button onePlayer, twoPlayer, howToPlayButton, moreGames;

	
	@Override
	protected void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		if (lastClickedButton != null) {
			lastClickedButton.setBackgroundResource(R.drawable.blankbutton);
		}
		// Starts a timed event that onStop ends under the same TAG.
		FlurryManager.logTimedEventOnActivityStart(this, TAG);
	}

	@Override
	protected void onStop() {
		FlurryManager.endTimedEventOnActivityStop(this, TAG);
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
	
		// Every key is consumed by returning true, so the system's default handling never runs on
		// this screen.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (MusicPlayer.shouldPlayMusic) {
					MusicPlayer.playClickMusic();
				}
				// Releases every player and sets the released flag, so play and pause calls do
				// nothing until a MusicPlayer is built again.
				MusicPlayer.stopMusic();
				finish();
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
	
				if (MusicPlayer.volumeCounter < MusicPlayer.MAX_VOLUME) {
					MusicPlayer.volumeCounter++;
					MusicPlayer.updateVolume();
				}
	
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
	
				if (MusicPlayer.volumeCounter > 0) {
					MusicPlayer.volumeCounter--;
					MusicPlayer.updateVolume();
				}
	
				return true;
	
			case KeyEvent.KEYCODE_MENU:
				if (MusicPlayer.shouldPlayMusic) {
					MusicPlayer.playClickMusic();
				}
				// Home is not finished, so it is still on the stack when the settings screen
				// closes.
				startActivity(new Intent(Home.this, SoundSettingsScreen.class));
				return true;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Lets both player-count buttons share one launch of EnterName below.
		boolean isGame = false;
		if (MusicPlayer.shouldPlayMusic) {
			MusicPlayer.playClickMusic();
		}
		if (v == onePlayer) {
			v.setBackgroundResource(R.drawable.oneplayer1);
			// EnterName.onStart reads this to decide which fields and buttons to show.
			Model.setOnePlayer(true);
			isGame = true;
		} else if (v == twoPlayer) {
			v.setBackgroundResource(R.drawable.twoplayer1);
			Model.setOnePlayer(false);
			isGame = true;
		} else if (v == howToPlayButton) {
			v.setBackgroundResource(R.drawable.howtoplay1);
			startActivity(new Intent(Home.this, Instruction.class));
			finish();
		}

		if (isGame) {
			startActivity(new Intent(Home.this, EnterName.class));
			finish();
		}

		// Recorded even for clicks that matched no button, so onStart resets whatever view was
		// clicked last.
		lastClickedButton = v;
	}
	
	
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }

 
	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

}
