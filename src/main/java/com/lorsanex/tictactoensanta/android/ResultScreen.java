/*
 * Fills the result text from the game's static outcome fields and sizes the text and buttons for
 * the matching standard screen size. Either button sets exitGame before finishing, so the game
 * underneath decides what to do when it comes back.
 */
package com.lorsanex.tictactoensanta.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.oblatro.angrybird.android.config.PortingConfig;
import com.oblatro.angrybird.android.config.ScreenDimensionChecker;
import com.oblatro.angrybird.android.model.Model;
import com.oblatro.angrybird.android.music.MusicPlayer;

/**
 * Shows the outcome that TicTacToeActivity left in drawGame and winnerID. Both buttons finish it;
 * exitGame tells the game whether to go home or load a fresh board.
 */
public class ResultScreen extends Activity implements OnClickListener {

	private Button homeButton, playAgainButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.result);

		TextView resultText = (TextView) findViewById(R.id.resulttext);
		homeButton = (Button) findViewById(R.id.home);
		playAgainButton = (Button) findViewById(R.id.playagain);
		homeButton.setOnClickListener(this);
		playAgainButton.setOnClickListener(this);

		resultText.setLayoutParams(PortingConfig.getLayoutParamForResultTextView(
				ScreenDimensionChecker.getMatchingStandardScreenSize()));
		homeButton.setLayoutParams(PortingConfig.getLayoutParamForResultScreenHomeButton(
				ScreenDimensionChecker.getMatchingStandardScreenSize()));
		// Play again reuses the home button's layout params, so both buttons get the same size.
		playAgainButton.setLayoutParams(PortingConfig.getLayoutParamForResultScreenHomeButton(
				ScreenDimensionChecker.getMatchingStandardScreenSize()));

		// winnerID is read only when the game was not a draw.
		if (TicTacToeActivity.drawGame) {
			resultText.setText(R.string.draw);
		} else {
			// winnerID is 1 for the first player and 2 for the second player or the computer, so
			// it is shifted to index the names array: winnerID 2 gives getNames()[1].
			resultText.setText(getString(R.string.wins,
					Model.getNames()[TicTacToeActivity.winnerID - 1]));
		}
	}

	@Override
	public void onClick(View v) {
		if (MusicPlayer.shouldPlayMusic) {
			MusicPlayer.playClickMusic();
		}
		// Any view other than home, that is play again, leaves exitGame false.
		TicTacToeActivity.exitGame = v == homeButton;
		finish();
	}
}
