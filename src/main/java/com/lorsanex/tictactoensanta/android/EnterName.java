/*
 * Screen where players type their names and, in one-player mode, pick easy or hard before a game
 * starts. onCreate builds a full-screen layout, attaches a banner ad, binds the views and resizes
 * them for the device's standard screen size. onStart restores the default names in Model and
 * selects easy each time the screen becomes visible. A start click writes the trimmed names and
 * the difficulty into Model's static state, which is how the choice reaches TicTacToeActivity,
 * then launches the game and finishes. The back button and back key both start a new Home and
 * finish this screen.
 */
package com.lorsanex.tictactoensanta.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatro.angrybird.android.config.PortingConfig;
import com.oblatro.angrybird.android.config.ScreenDimensionChecker;
import com.oblatro.angrybird.android.model.Model;
import com.oblatro.angrybird.android.music.MusicPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class EnterName extends Activity implements OnClickListener {

	private LinearLayout birdPigEditTextHolder;
	private EditText pigName;
	private EditText birdName;
	private Button startButton, backButton;
	private AdView mAdView;

	private LinearLayout easyHardHolder;
	private Button easyButton, hardButton;
	private LinearLayout startBackHolder;
	/**
	 * True means easy; easy and hard clicks change it, onStart resets it to true, and it only
	 * reaches Model when start is clicked.
	 */
	private boolean gameTypeEasy=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView adds content, or the request is
		// rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.entername);

		// Create the adView.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The banner is pinned to the bottom centre of the ad2 container and stays zero-sized
		// until an ad loads.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		// Uses the same unit id as the banner on Home.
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

		// initViews must run first, because updateViewsToScaledDimension reads the fields it
		// fills; the null checks there only skip views the layout lacks.
		initViews();
		updateViewsToScaledDimension();

	}

	/**
	 * One listener, this activity, serves all four buttons; onClick tells them apart by comparing
	 * the clicked view with these fields.
	 */
	private void initViews() {
		birdPigEditTextHolder = (LinearLayout) findViewById(R.id.layout_for_editfields);
		pigName = (EditText) findViewById(R.id.pigname);
		birdName = (EditText) findViewById(R.id.birdname);
		startButton = (Button) findViewById(R.id.start);
		backButton = (Button) findViewById(R.id.back);

		easyHardHolder = (LinearLayout) findViewById(R.id.easyHardHolder);
		easyButton = (Button) findViewById(R.id.easy);
		hardButton = (Button) findViewById(R.id.hard);

		startBackHolder = (LinearLayout) findViewById(R.id.startBackHolder);

		startButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		easyButton.setOnClickListener(this);
		hardButton.setOnClickListener(this);
	}

	/**
	 * Every view gets layout params that PortingConfig picks for the size class from
	 * getMatchingStandardScreenSize; Home.onCreate calls ScreenDimensionChecker.check(this), and
	 * Home is the screen that starts this one.
	 */
	private void updateViewsToScaledDimension() {
		if (birdPigEditTextHolder != null) {
			birdPigEditTextHolder
					.setLayoutParams(PortingConfig
							.getLayoutParamForBirdPigEditTextHolder(ScreenDimensionChecker
									.getMatchingStandardScreenSize()));
		}
		if (birdName != null) {
			birdName.setLayoutParams(PortingConfig
					.getLayoutParamForBirdPigEditText(ScreenDimensionChecker
							.getMatchingStandardScreenSize()));
			// 20 is the base text size that PortingConfig.getTextSize adjusts for the size class.
			birdName.setTextSize(PortingConfig.getTextSize(
					ScreenDimensionChecker.getMatchingStandardScreenSize(), 20));
		}
		if (pigName != null) {
			pigName.setLayoutParams(PortingConfig
					.getLayoutParamForBirdPigEditText(ScreenDimensionChecker
							.getMatchingStandardScreenSize()));
			pigName.setTextSize(PortingConfig.getTextSize(
					ScreenDimensionChecker.getMatchingStandardScreenSize(), 20));
		}

		if (easyHardHolder != null) {
			easyHardHolder.setLayoutParams(PortingConfig
					.getLayoutParamForEasyHardHolder(ScreenDimensionChecker
							.getMatchingStandardScreenSize()));
		}

		// Only the hard button and the back button get params of their own; the easy and start
		// buttons keep those from the layout.
		if (hardButton != null) {
			hardButton.setLayoutParams(PortingConfig
					.getLayoutParamForHardButton(ScreenDimensionChecker
							.getMatchingStandardScreenSize()));
		}

		if (startBackHolder != null) {
			startBackHolder.setLayoutParams(PortingConfig
					.getLayoutParamForStartBackHolder(ScreenDimensionChecker
							.getMatchingStandardScreenSize()));
		}

		if (backButton != null) {
			backButton
					.setLayoutParams(PortingConfig
							.getLayoutParamForBackButton(ScreenDimensionChecker
									.getMatchingStandardScreenSize()));
		}

	}


	@Override
	protected void onStart() {
		super.onStart();
		// Resetting first matters because Model.setNames ignores empty input, so a blank field
		// leaves the default name in place.
		Model.resetNames();//resets player name from model
		easyButton.setBackgroundResource(R.drawable.easydown);
		hardButton.setBackgroundResource(R.drawable.hard);
		gameTypeEasy=true;
		// In one-player mode the second name field cannot be edited; in two-player mode the
		// difficulty buttons are hidden, so gameTypeEasy stays true.
		if (Model.isOnePlayer()) {
			pigName.setEnabled(false);
		} else {
			// INVISIBLE keeps the buttons' space in the layout, unlike GONE, so the other views do
			// not shift.
			easyButton.setVisibility(View.INVISIBLE);
			hardButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Every key returns true, including keys not listed, so the system's default handling
		// never runs on this screen.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (MusicPlayer.shouldPlayMusic) {
					MusicPlayer.playClickMusic();
				}
				startActivity(new Intent(EnterName.this, Home.class));
				finish();
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
	
				// The counter moves by one within 0..MAX_VOLUME; for example, at 5 volume-up does
				// nothing and updateVolume is not called.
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
				// This screen is not finished here, so it is still on the stack when the settings
				// screen closes.
				startActivity(new Intent(EnterName.this,
						SoundSettingsScreen.class));
				return true;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every button before the branch runs.
		if (MusicPlayer.shouldPlayMusic) {
			MusicPlayer.playClickMusic();
		}
		if (v == backButton) {
			v.setBackgroundResource(R.drawable.backdown);
			startActivity(new Intent(EnterName.this, Home.class));
			finish();
		} else if (v == startButton) {
			v.setBackgroundResource(R.drawable.startdown);

			// Names are trimmed first, so "  " becomes "" and Model.setNames keeps the default
			// that onStart restored.
			Model.setNames(birdName.getText().toString().trim(), pigName
					.getText().toString().trim());
			Model.setGameTypeEasy(gameTypeEasy);
			TicTacToeActivity.exitGame=false;
			startActivity(new Intent(EnterName.this, TicTacToeActivity.class));
			finish();
		}else if(v==easyButton){
			// Easy and hard toggle each other: the chosen one gets its pressed drawable and the
			// other its plain one.
			v.setBackgroundResource(R.drawable.easydown);
			hardButton.setBackgroundResource(R.drawable.hard);
			gameTypeEasy=true;
		}else if(v==hardButton){
			v.setBackgroundResource(R.drawable.harddown);
			easyButton.setBackgroundResource(R.drawable.easy);
			gameTypeEasy=false;
		}
	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		super.onDestroy();
		// Releases the banner's resources along with the activity.
		if (mAdView != null) {
			mAdView.destroy();
		}
	}

}
