/*
 * Holds five sound players as static fields so every screen can play them. The constructor, called
 * from Home.onCreate, creates them and clears the released flag. Each play method starts its sound
 * only when shouldPlayMusic is set, the players are not released, and that sound is not already
 * playing, so calls made during playback are ignored rather than restarting it. volumeCounter,
 * stepped by the screens' volume keys, sets every player's volume through updateVolume. stopMusic
 * stops and releases all five and marks them released, so later play and pause calls do nothing
 * until the constructor runs again.
 */
package com.oblatro.angrybird.android.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class MusicPlayer {

	/**
	 * The counter is divided by this; for example, 3 gives a volume of 3/5 = 0.6.
	 */
	public static final int MAX_VOLUME = 5;
	public static MediaPlayer clickMusic;
	public static MediaPlayer hitMusic1;
	public static MediaPlayer hitMusic2;
	public static MediaPlayer tomMusic;
	public static MediaPlayer jerryMusic;
	/**
	 * Starts at 0; the key handlers step it by one within 0..MAX_VOLUME, then call updateVolume.
	 */
	public static int volumeCounter;
	/**
	 * False by default, so no sound plays until it is set.
	 */
	public static boolean shouldPlayMusic;
	
	/**
	 * True after stopMusic, which makes the play and pause methods skip the released players.
	 */
	private static boolean resourceReleased = false;	

	public MusicPlayer(Context context, int clickMusicId, int hitMusic1Id, 
			int hitMusic2Id, int tomMusicId, int jerryMusicId) {	
		
		resourceReleased = false;
		Log.v("MusicPlayer", "In constructor......");
		
		hitMusic1 = MediaPlayer.create(context, hitMusic1Id);
		hitMusic2 = MediaPlayer.create(context, hitMusic2Id);
		clickMusic = MediaPlayer.create(context, clickMusicId);
		tomMusic = MediaPlayer.create(context, tomMusicId);
		jerryMusic = MediaPlayer.create(context, jerryMusicId);
		
		// Looping is off, so each start plays the sound once.
		hitMusic2.setLooping(false);
		clickMusic.setLooping(false);
		hitMusic1.setLooping(false);
		tomMusic.setLooping(false);
		jerryMusic.setLooping(false);
	}

	/**
	 * A volumeCounter outside 0..MAX_VOLUME leaves every player's volume as it was; within it, the
	 * counter sets the 0..1 fraction that the players take.
	 */
	public static void updateVolume() {
		if (volumeCounter >= 0 && volumeCounter <= MAX_VOLUME) {
			float volume = (float) volumeCounter / MAX_VOLUME;
			hitMusic2.setVolume(volume, volume);
			clickMusic.setVolume(volume, volume);
			hitMusic1.setVolume(volume, volume);
			tomMusic.setVolume(volume, volume);
			jerryMusic.setVolume(volume, volume);
		}
	}

	public static void playHitMusic1() {
		// The isPlaying check ignores a call made while the sound is still playing.
		if (shouldPlayMusic && !resourceReleased
				&& !hitMusic1.isPlaying()) {
			Log.v("MusicPlayer", "playHitMusic1().....started.");
			hitMusic1.start();
		}
	}

	public static void playTomMusic() {
		if (shouldPlayMusic && !resourceReleased
				&& !tomMusic.isPlaying()) {
			Log.v("MusicPlayer", "playTomMusic().....started.");
			tomMusic.start();
		}
	}

	public static void playJerryMusic() {
		if (shouldPlayMusic && !resourceReleased
				&& !jerryMusic.isPlaying()) {
			Log.v("MusicPlayer", "playJerryMusic().....started.");
			jerryMusic.start();
		}
	}

	public static void playClickMusic() {
		if (shouldPlayMusic && !resourceReleased
				&& !clickMusic.isPlaying()) {
			Log.v("MusicPlayer", "playClickMusic().....started.");
			clickMusic.start();
		}
	}
	public static void playHitMusic2() {	
		if (shouldPlayMusic && !resourceReleased
				&& !hitMusic2.isPlaying()) {
			Log.v("MusicPlayer", "playHitMusic2().....started.");
			hitMusic2.start();
		}
	}

	public static void pauseMusic() {
		
		// Only players that are playing are paused, and a paused player resumes from the same
		// position on its next start.
		if (!resourceReleased && clickMusic.isPlaying()) {			
			clickMusic.pause();		
		}
		if (!resourceReleased && hitMusic1.isPlaying()) {
			hitMusic1.pause();
		}
		if (!resourceReleased && hitMusic2.isPlaying()) {					
			hitMusic2.pause();		
		}
		if (!resourceReleased && tomMusic.isPlaying()) {		
			tomMusic.pause();		
		}
		if (!resourceReleased && jerryMusic.isPlaying()) {		
			jerryMusic.pause();		
		}
	}

	public static void stopMusic() {
		
		// Players are stopped only while not yet released.
		if (!resourceReleased){
			Log.v("MusicPlayer", "Music().....stopped.");
			if (clickMusic != null && clickMusic.isPlaying()) {
				clickMusic.stop();
			}
			if (hitMusic1 != null && hitMusic1.isPlaying()) {
				hitMusic1.stop();
			}
			if (hitMusic2 != null && hitMusic2.isPlaying()) {					
				hitMusic2.stop();
			}
			if (tomMusic != null && tomMusic.isPlaying()) {		
				tomMusic.stop();
			}
			if (jerryMusic != null && jerryMusic.isPlaying()) {		
				jerryMusic.stop();
			}
		}		

		// Each call releases all five players, so one constructor call is needed before sounds can
		// play again.
		hitMusic2.release();
		clickMusic.release();
		hitMusic1.release();
		tomMusic.release();
		jerryMusic.release();
		
		Log.v("MusicPlayer", "Associated Resource released.");
		resourceReleased = true;
	}
}
