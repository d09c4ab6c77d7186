package com.lorsanex.tictactoensanta.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.oblatro.angrybird.android.music.MusicPlayer;

/**
 * Turns the sounds on and off through MusicPlayer.shouldPlayMusic. It opens over the screen that
 * the Menu key was pressed on; back and the Back key finish it.
 */
public class SoundSettingsScreen extends Activity implements OnClickListener {

	private Button soundOn, soundOff, back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.soundsettings);
		soundOn = (Button) findViewById(R.id.soundon);
		soundOff = (Button) findViewById(R.id.soundoff);
		back = (Button) findViewById(R.id.back);
		soundOn.setOnClickListener(this);
		soundOff.setOnClickListener(this);
		back.setOnClickListener(this);
		showChoice();
	}

	/** The current choice gets the chosen-state colour. */
	private void showChoice() {
		soundOn.setBackgroundResource(MusicPlayer.shouldPlayMusic ? R.color.chosen
				: R.drawable.blankbutton);
		soundOff.setBackgroundResource(MusicPlayer.shouldPlayMusic ? R.drawable.blankbutton
				: R.color.chosen);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
			return;
		}
		MusicPlayer.shouldPlayMusic = v == soundOn;
		showChoice();
		// Played after the switch, so turning the sound on is heard.
		if (MusicPlayer.shouldPlayMusic) {
			MusicPlayer.playClickMusic();
		}
	}
}
