/*
 * Checks the how-to-play and sound-settings screens: the rules text, both ways back home, and that
 * the sound choice decides whether a click on Home starts the click player.
 */
package com.lorsanex.tictactoensanta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import com.oblatro.angrybird.android.music.MusicPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ScreensTest extends AppTest {

	@Test
	public void howToPlayShowsTheRulesAndGoesBackHome() {
		Instruction screen = start(Instruction.class);
		assertEquals(screen.getString(R.string.rules),
				((TextView) screen.findViewById(R.id.rules)).getText().toString());
		screen.findViewById(R.id.back).performClick();
		assertEquals(Home.class.getName(), opened(screen));
		assertTrue(screen.isFinishing());

		// The first screen has finished, so a fresh one tests the Back key.
		screen = start(Instruction.class);
		press(screen, KeyEvent.KEYCODE_BACK);
		assertEquals(Home.class.getName(), opened(screen));
	}

	@Test
	public void soundSettingsTurnTheClickSoundOffAndOn() {
		Home home = start(Home.class);
		press(home, KeyEvent.KEYCODE_MENU);
		assertEquals(SoundSettingsScreen.class.getName(), opened(home));
		// The settings open over Home, which stays unfinished.
		assertFalse(home.isFinishing());

		// Robolectric only records the intent, so the settings screen is built directly.
		SoundSettingsScreen settings = start(SoundSettingsScreen.class);
		settings.findViewById(R.id.soundoff).performClick();
		home.findViewById(R.id.oneplayer).performClick();
		// With sound off the click player is never started and stays PREPARED.
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(MusicPlayer.clickMusic).getState());

		settings.findViewById(R.id.soundon).performClick();
		// Turning sound on plays the click at once, so the player is STARTED.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MusicPlayer.clickMusic).getState());

		settings.findViewById(R.id.back).performClick();
		assertTrue(settings.isFinishing());
	}
}
