package com.oblatro.angrybird.android.model;

public class Model {
	private static boolean isOnePlayer = false;
	
	private static String deafultPlayer1Name = "";
	private static String deafultPlayer2Name = "Christmass";
	private static String[] names = new String[2];

	public static String getDeafultPlayer1Name() {
		return deafultPlayer1Name;
	}

	public static void setDeafultPlayer1Name(String deafultPlayer1Name) {
		Model.deafultPlayer1Name = deafultPlayer1Name;
	}

	public static String getDeafultPlayer2Name() {
		return deafultPlayer2Name;
	}

	public static void setDeafultPlayer2Name(String deafultPlayer2Name) {
		Model.deafultPlayer2Name = deafultPlayer2Name;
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

	/**
	 * Copies the defaults into names. Call it before setNames, because setNames leaves a slot
	 * unchanged on blank input, and that slot would otherwise keep the previous game's name.
	 */
	public static void resetNames() {
		names[0] = deafultPlayer1Name;
		names[1] = deafultPlayer2Name;
	}

	/**
	 * A null or empty argument keeps that slot's current value. A whitespace-only argument is
	 * stored unless the caller trims it first.
	 */
	public static void setNames(String name, String name2) {
		if (name != null && !name.equals("")) {
			names[0] = name;
		}
		if (name2 != null && !name2.equals("")) {
			names[1] = name2;
		}
	}
	private static boolean gameTypeEasy;
	public static boolean isGameTypeEasy() {
		return gameTypeEasy;
	}

	public static void setGameTypeEasy(boolean gameTypeEasy) {
		Model.gameTypeEasy = gameTypeEasy;
	}
}
