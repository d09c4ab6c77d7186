/*
 * Shows the how-to-play screen full screen with no title bar; the back button and the Back key
 * share one handler, which plays the click sound only when sound is on, then opens Home and
 * finishes this screen.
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

import com.oblatro.angrybird.android.music.MusicPlayer;

/**
 * How to play. Its back button and the Back key return to Home.
 */
public class Instruction extends Activity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.instruction);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// onClick never reads its view, so null serves here.
			onClick(null);
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onClick(View v) {
		if (MusicPlayer.shouldPlayMusic) {
			MusicPlayer.playClickMusic();
		}
		startActivity(new Intent(Instruction.this, Home.class));
		finish();
	}
}
