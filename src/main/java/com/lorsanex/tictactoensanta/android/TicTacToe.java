package com.lorsanex.tictactoensanta.android;

import java.util.Arrays;
import java.util.Random;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.oblatro.angrybird.android.config.ScreenDimensionChecker;
import com.oblatro.angrybird.android.model.Model;
import com.oblatro.angrybird.android.util.GameEventListener;

/**
 * The 3x3 board. Tiles send their clicks to the listener handed in, which passes them back to
 * click. A win or a full board is reported to the GameEventListener.
 */
public class TicTacToe extends LinearLayout {

	private static final int COMPUTER = 2;
	private static final int[][] LINES = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 },
			{ 0, 3, 6 }, { 1, 4, 7 }, { 2, 5, 8 }, { 0, 4, 8 }, { 2, 4, 6 } };
	private static final int[] CORNERS = { 0, 2, 6, 8 };

	private final GameTileView[] tiles = new GameTileView[9];
	private final Random random = new Random();
	private GameEventListener gameEventListener;
	private boolean gameOver;

	public TicTacToe(Context context, View.OnClickListener tileListener) {
		super(context);
		setOrientation(VERTICAL);
		Resources res = context.getResources();
		// Tiles scale from a base of 90 on the 320 wide screen, as PortingConfig's sizes do.
		int size = (int) (90 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false));
		for (int row = 0; row < 3; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int col = 0; col < 3; col++) {
				GameTileView tile = new GameTileView(context,
						res.getDrawable(R.drawable.blanktile), size, size);
				tile.setDrawables(res.getDrawable(R.drawable.player1tile),
						res.getDrawable(R.drawable.player2tile));
				tile.setOnClickListener(tileListener);
				tiles[row * 3 + col] = tile;
				line.addView(tile);
			}
			addView(line);
		}
	}

	public void setGameEventListener(GameEventListener gameEventListener) {
		this.gameEventListener = gameEventListener;
	}

	/**
	 * Puts turn's mark on the tile. In one-player mode the computer answers, unless the game is
	 * over.
	 */
	public void click(View tile, int turn, boolean onePlayer) {
		int index = Arrays.asList(tiles).indexOf(tile);
		if (gameOver || index < 0 || tiles[index].getState() != GameTileView.INITIAL) {
			return;
		}
		mark(index, turn);
		if (onePlayer && !gameOver) {
			mark(Model.isGameTypeEasy() ? randomMove() : bestMove(), COMPUTER);
		}
	}

	/**
	 * A taken tile drops its listener, so later taps on it don't reach the activity and the turn
	 * stays.
	 */
	private void mark(int index, int player) {
		tiles[index].setState(player);
		tiles[index].setOnClickListener(null);
		boolean won = false;
		for (int[] line : LINES) {
			won |= count(line, player) == 3;
		}
		if (won) {
			endGame(GameEventListener.GAME_WON, player);
		} else if (emptyTiles() == 0) {
			endGame(GameEventListener.GAME_OVER, null);
		}
	}

	private void endGame(int event, Integer winner) {
		gameOver = true;
		gameEventListener.eventOccurred(event, winner);
	}

	private int count(int[] line, int player) {
		int count = 0;
		for (int i : line) {
			if (tiles[i].getState() == player) {
				count++;
			}
		}
		return count;
	}

	/** The empty tile of a line that holds two of player's marks, or -1. */
	private int lineEnd(int player) {
		for (int[] line : LINES) {
			if (count(line, player) == 2) {
				for (int i : line) {
					if (tiles[i].getState() == GameTileView.INITIAL) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	private int emptyTiles() {
		int count = 0;
		for (GameTileView tile : tiles) {
			if (tile.getState() == GameTileView.INITIAL) {
				count++;
			}
		}
		return count;
	}

	private int randomMove() {
		int pick = random.nextInt(emptyTiles());
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i].getState() == GameTileView.INITIAL && pick-- == 0) {
				return i;
			}
		}
		return -1;
	}

	/** The winning tile, else the blocking one, else the centre, else a corner, else any. */
	private int bestMove() {
		int move = lineEnd(COMPUTER);
		if (move < 0) {
			move = lineEnd(1);
		}
		if (move < 0 && tiles[4].getState() == GameTileView.INITIAL) {
			move = 4;
		}
		for (int i = 0; move < 0 && i < CORNERS.length; i++) {
			if (tiles[CORNERS[i]].getState() == GameTileView.INITIAL) {
				move = CORNERS[i];
			}
		}
		return move < 0 ? randomMove() : move;
	}
}
