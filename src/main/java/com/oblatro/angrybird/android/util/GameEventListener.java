/*
 * Callback for game events, with GAME_OVER and GAME_WON as event codes.
 */
package com.oblatro.angrybird.android.util;

public interface GameEventListener {
	public static final int GAME_OVER=0;
	public static final int GAME_WON=1;
	public void eventOccurred(int eventType, Object data);
}
