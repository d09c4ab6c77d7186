/*
 * Static state that carries game settings between screens: the one- or two-player mode, the
 * difficulty, and two player names with defaults. EnterName resets the names to the defaults, then
 * overwrites them with any non-empty input.
 */
package com.oblatro.angrybird.android.model;

public class Model {
	private static boolean isOnePlayer = false;
	
	private static String defaultPlayer1Name = "";
	private static String defaultPlayer2Name = "Christmass";
	/**
	 * Index 0 is the first player and index 1 the second; both are null until resetNames runs.
	 * getNames returns this array itself, so a caller's writes change the stored names.
	 */
	private static String[] names = new String[2];

	public static String getDefaultPlayer1Name() {
		return defaultPlayer1Name;
	}

	public static void setDefaultPlayer1Name(String defaultPlayer1Name) {
		Model.defaultPlayer1Name = defaultPlayer1Name;
	}

	public static String getDefaultPlayer2Name() {
		return defaultPlayer2Name;
	}

	public static void setDefaultPlayer2Name(String defaultPlayer2Name) {
		Model.defaultPlayer2Name = defaultPlayer2Name;
	}

	public static String[] getNames() {
		return names;
	}

	public static boolean isOnePlayer() {
		return isOnePlayer;
	}

	public static void setOnePlayer(boolean isOnePlayer) {
		Model.isOnePlayer = isOnePlayer;
	}

	public static void resetNames() {
		names[0] = defaultPlayer1Name;
		names[1] = defaultPlayer2Name;
	}

	/**
	 * Null or empty input keeps the current name; for example, setNames("", "Bob") changes only
	 * index 1.
	 */
	public static void setNames(String name, String name2) {
		if (name != null && !name.equals("")) {
			names[0] = name;
		}
		if (name2 != null && !name2.equals("")) {
			names[1] = name2;
		}
	}
	/**
	 * False until setGameTypeEasy is called; EnterName sets it on each start click.
	 */
	private static boolean gameTypeEasy;
	public static boolean isGameTypeEasy() {
		return gameTypeEasy;
	}

	public static void setGameTypeEasy(boolean gameTypeEasy) {
		Model.gameTypeEasy = gameTypeEasy;
	}
}
