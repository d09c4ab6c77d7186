/*
 * Runs one tic-tac-toe match screen. onCreate inflates the full-screen layout, resizes its views
 * for the matched screen size and adds a banner ad, and onStart builds the first TicTacToe board.
 * Taps on board cells come back through onClick, which forwards them to the board with the current
 * turn. The board reports results through eventOccurred, which publishes the outcome in static
 * fields and opens ResultScreen. When that screen closes, onResume either goes to Home if exitGame
 * was set or builds a fresh board.
 */
package com.lorsanex.tictactoensanta.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatro.angrybird.android.config.PortingConfig;
import com.oblatro.angrybird.android.config.ScreenDimensionChecker;
import com.oblatro.angrybird.android.model.Model;
import com.oblatro.angrybird.android.music.MusicPlayer;
import com.oblatro.angrybird.android.util.GameEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TicTacToeActivity extends Activity implements View.OnClickListener,
		GameEventListener {

	private TextView player1Name;
	private TextView player2Name;

	private LinearLayout backNewHolder;
	private LinearLayout gameHolder;
	private RelativeLayout bottomBarHolder;
	private Button back;
	private Button newButton;
	private ImageView birdImg;
	/**
	 * True after a draw and false after a win. eventOccurred sets it before ResultScreen starts,
	 * and because it is static it can be read without an instance of this activity.
	 */
	public static boolean drawGame;
	/**
	 * Set by onPause so that onResume can tell a return to this screen from a fresh start.
	 */
	private boolean gamePaused = false;
	/**
	 * Id of the winner reported by the board, or 999 when the last event was not a win.
	 */
	public static int winnerID;
	private AdView mAdView;
	private static boolean isRevMobShown = false;

	String[] playerNames;
	/**
	 * When this is set on return from a result, onResume goes to Home instead of dealing a new
	 * board; loadGamelayout clears it.
	 */
	public static boolean exitGame;
	/**
	 * Marks that the pause came from opening ResultScreen after a game event, the only case in
	 * which onResume acts.
	 */
	private boolean pausedDueToAlert = false;

	/**
	 * Shared by the back and new buttons. The new button gets its pressed image and a fresh board;
	 * any other view gets the back pressed image, returns to Home and finishes this activity.
	 */
	View.OnClickListener ocl = new View.OnClickListener() {
		public void onClick(View v) {
			if (Model.isOnePlayer() && MusicPlayer.shouldPlayMusic) {
				MusicPlayer.playClickMusic();
			}
			if (v == newButton) {
				v.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.newdown));
				loadGamelayout(gameHolder);
			} else {
				v.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.backdown));
				startActivity(new Intent(TicTacToeActivity.this, Home.class));
				finish();
			}
		}
	};

	private TicTacToe ttt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game);

		// Runs before updateViewsToScaledDimension, which asks ScreenDimensionChecker for the
		// matching standard screen size for every view.
		ScreenDimensionChecker.check(this);

		backNewHolder = (LinearLayout) findViewById(R.id.backnewHolder);
		back = (Button) findViewById(R.id.back);
		newButton = (Button) findViewById(R.id.newbutton);
		back.setOnClickListener(ocl);
		newButton.setOnClickListener(ocl);
		gameHolder = (LinearLayout) findViewById(R.id.gameholder);
		bottomBarHolder = (RelativeLayout) findViewById(R.id.bottambarholder);
		birdImg = (ImageView) findViewById(R.id.birdImage);
		player1Name = (TextView) findViewById(R.id.player1nameholder);
		player2Name = (TextView) findViewById(R.id.player2nameholder);
		updateViewsToScaledDimension();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Create the adView
		mAdView = new AdView(this);

		mAdView.setAdSize(AdSize.BANNER);
		// Replace ad unit ID
		mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		// The banner sits centred at the bottom of the ad2 container, following the rules added to
		// params above.
		RelativeLayout ad2 = (RelativeLayout) findViewById(R.id.ad2);
		ad2.addView(mAdView, params);
		// Start loading the ad
		mAdView.loadAd(adRequest);
	}

	/**
	 * Replaces each view's layout params with the ones PortingConfig gives for the matched
	 * standard screen size. A view that findViewById did not find stays null and is skipped. Both
	 * name labels also get a text size computed from a base of 16.
	 */
	private void updateViewsToScaledDimension() {
		if (backNewHolder != null) {
			backNewHolder
					.setLayoutParams(PortingConfig
							.getLayoutParamForBackNewHolder(ScreenDimensionChecker
									.getMatchingStandardScreenSize()));
		}
		if (newButton != null) {
			newButton
					.setLayoutParams(PortingConfig
							.getLayoutParamForNewButton(ScreenDimensionChecker
									.getMatchingStandardScreenSize()));
		}
		if (gameHolder != null) {
			gameHolder
					.setLayoutParams(PortingConfig
							.getLayoutParamForGameHolder(ScreenDimensionChecker
									.getMatchingStandardScreenSize()));
		}
		if (bottomBarHolder != null) {
			bottomBarHolder
					.setLayoutParams(PortingConfig
							.getLayoutParamForBottomBarHolder(ScreenDimensionChecker
									.getMatchingStandardScreenSize()));
		}
		if (birdImg != null) {
			birdImg.setLayoutParams(PortingConfig
					.getLayoutParamForBirdImage(ScreenDimensionChecker
							.getMatchingStandardScreenSize()));
		}
		if (player1Name != null) {
			player1Name
					.setLayoutParams(PortingConfig
							.getLayoutParamForPlayerOneNameHolder(ScreenDimensionChecker
									.getMatchingStandardScreenSize()));
			player1Name.setTextSize(PortingConfig.getTextSize(
					ScreenDimensionChecker.getMatchingStandardScreenSize(), 16));
		}
		if (player2Name != null) {
			player2Name
					.setLayoutParams(PortingConfig
							.getLayoutParamForPlayerTwoNameHolder(ScreenDimensionChecker
									.getMatchingStandardScreenSize()));
			player2Name.setTextSize(PortingConfig.getTextSize(
					ScreenDimensionChecker.getMatchingStandardScreenSize(), 16));
		}

	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {
			// The AdView is torn down before the activity itself.
			mAdView.destroy();
		}

		super.onDestroy();
	}

	/**
	 * Back plays a click and returns to Home, and the volume keys step MusicPlayer.volumeCounter
	 * and apply the new value. Menu opens the sound settings over this screen without finishing
	 * it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			if (MusicPlayer.shouldPlayMusic) {
				MusicPlayer.playClickMusic();
			}
			intent = new Intent(this, Home.class);
			startActivity(intent);
			finish();

			break;

		case KeyEvent.KEYCODE_VOLUME_UP:
			// Keeps volumeCounter within 0..5.
			if (MusicPlayer.volumeCounter < MusicPlayer.MAX_VOLUME) {
				MusicPlayer.volumeCounter += 1;
				MusicPlayer.updateVolume();
			}
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:

			if (MusicPlayer.volumeCounter > 0) {
				MusicPlayer.volumeCounter -= 1;
				MusicPlayer.updateVolume();
			}
			break;

		case KeyEvent.KEYCODE_MENU:
			if (MusicPlayer.shouldPlayMusic) {
				MusicPlayer.playClickMusic();
			}
			intent = new Intent(this, SoundSettingsScreen.class);
			startActivity(intent);
			break;

		}
		// Every key is reported as handled, including the ones the switch ignores.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		gamePaused = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only a pause caused by ResultScreen leads anywhere; after the settings screen or leaving
		// the app, the same board is still shown.
		if (gamePaused) {
			gamePaused = false;
			if (pausedDueToAlert) {
				pausedDueToAlert = false;
				if (exitGame) {
					exitGame = false;
					startActivity(new Intent(TicTacToeActivity.this, Home.class));
					finish();
				} else {
					loadGamelayout(gameHolder);
				}
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only the first start loads the board and names: a game in play stays when the sound
		// settings or another app close, and onResume reloads it after a result.
		if (!exitGame && ttt == null) {
			playerNames = Model.getNames();

			player1Name.setText(playerNames[0]);
			player2Name.setText(playerNames[1]);

			loadGamelayout(gameHolder);
		}
	}

	/**
	 * Throws away the old board and builds a new one wired to this activity for both clicks and
	 * game events. The holder argument is not used; gameHolder is always the target.
	 */
	private void loadGamelayout(LinearLayout holder) {
		exitGame = false;
		gameHolder.removeAllViews();
		ttt = new TicTacToe(this, this);

		ttt.setGameEventListener(this);
		gameHolder.addView(ttt);
	}

	/**
	 * Whose move the next tap is, 1 or 2. Only two-player mode alternates it; in one-player mode
	 * it stays 1.
	 */
	int turn = 1;

	// ----------FROM GAME ------------------------
	public void onClick(View v) {
		// In one-player mode every tap plays the first hit sound.
		if (Model.isOnePlayer() && MusicPlayer.shouldPlayMusic) 
			MusicPlayer.playHitMusic1();
		ttt.click(v, turn, Model.isOnePlayer());

		// In two-player mode the board has just used the current turn. For example, turn 1 plays
		// the first hit sound and hands the next tap to 2, which then hands it back to 1.
		if (!Model.isOnePlayer()) {
			if (turn == 1) {
				if (MusicPlayer.shouldPlayMusic)
					MusicPlayer.playHitMusic1();
				turn = 2;
			} else {
				if (MusicPlayer.shouldPlayMusic)
					MusicPlayer.playHitMusic2();

				turn = 1;
			}
		}

	}

	// ------EVENT LISTENER

	public void eventOccurred(int event, final Object eventData) {
		// Each event first resets the outcome to no winner and no draw, so an unhandled event code
		// leaves winnerID at 999 and drawGame false.
		winnerID = 999;
		drawGame = false;
		switch (event) {
		case GAME_OVER: // draw
			pausedDueToAlert = true;
			drawGame = true;
			startActivity(new Intent(TicTacToeActivity.this, ResultScreen.class));	
			break;
		case GAME_WON: // winner, eventData holds the winner's id
			drawGame = false;
			pausedDueToAlert = true;
			// The board passes the winner's id as a boxed Integer; any other type fails this cast.
			winnerID = (Integer) eventData;
			gameOver();
			break;

		default:
			break;
		}
	}

	/**
	 * When music is on, plays one tune if player 1 won and another for any other winner, then
	 * opens ResultScreen.
	 */
	private void gameOver() {

		if (MusicPlayer.shouldPlayMusic) {
			if (winnerID == 1)
				MusicPlayer.playJerryMusic();
			else
				MusicPlayer.playTomMusic();
		}
		startActivity(new Intent(TicTacToeActivity.this, ResultScreen.class));
	}

}
