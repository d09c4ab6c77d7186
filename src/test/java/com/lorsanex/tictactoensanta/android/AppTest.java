package com.lorsanex.tictactoensanta.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.oblatro.angrybird.android.model.Model;
import com.oblatro.angrybird.android.music.MusicPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Resets the app's static state before each test, as a fresh start of the app would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void freshApp() {
		// The host plays no real file: every sound is known to it and lasts a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MusicPlayer.shouldPlayMusic = false;
		MusicPlayer.volumeCounter = 0;
		TicTacToeActivity.exitGame = false;
		Model.setOnePlayer(false);
		Model.setGameTypeEasy(true);
		Model.resetNames();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	static void press(Activity screen, int keyCode) {
		screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** The screen that the activity opened last. */
	static String opened(Activity screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}
}
