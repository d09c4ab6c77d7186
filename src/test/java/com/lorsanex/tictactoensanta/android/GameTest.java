/*
 * Plays whole games by tapping the board's tiles and reads the outcome from the result screen the
 * game asks for, in two-player mode and against the easy and hard computer. Some tests drive the
 * activity's lifecycle by hand to check what the game does when it comes back from the result or
 * sound screens.
 */
package com.lorsanex.tictactoensanta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatro.angrybird.android.model.Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GameTest extends AppTest {

	private static GameTileView tile(TicTacToeActivity game, int index) {
		// The board is the first child of gameholder and each of its children is a row of three
		// tiles: index 5 is row 1, column 2.
		ViewGroup board = (ViewGroup) ((LinearLayout) game.findViewById(R.id.gameholder)).getChildAt(0);
		return (GameTileView) ((ViewGroup) board.getChildAt(index / 3)).getChildAt(index % 3);
	}

	private static void tap(TicTacToeActivity game, int... indexes) {
		for (int index : indexes) {
			tile(game, index).performClick();
		}
	}

	private static int count(TicTacToeActivity game, int state) {
		int count = 0;
		for (int i = 0; i < 9; i++) {
			if (tile(game, i).getState() == state) {
				count++;
			}
		}
		return count;
	}

	/** Opens the result screen that the game asked for. */
	private static ResultScreen resultScreen(TicTacToeActivity game) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		// Robolectric records started activities without running them, so the result screen is
		// built from the game's intent.
		return Robolectric.buildActivity(ResultScreen.class, intent).setup().get();
	}

	private static String result(TicTacToeActivity game) {
		return ((TextView) resultScreen(game).findViewById(R.id.resulttext)).getText().toString();
	}

	@Test
	public void twoPlayersPlayToAWin() {
		Model.setNames("Anna", "Ben");
		TicTacToeActivity game = start(TicTacToeActivity.class);
		// Turns alternate starting with player 1: 0, 1 and 2 are player 1's top row, 3 and 4
		// player 2's.
		tap(game, 0, 3, 1, 4, 2);
		// a finished board takes no more marks
		tap(game, 5);
		assertEquals(GameTileView.INITIAL, tile(game, 5).getState());
		assertEquals("Anna wins!", result(game));
	}

	@Test
	public void twoPlayersPlayToADraw() {
		TicTacToeActivity game = start(TicTacToeActivity.class);
		// Player 1 ends on 0, 2, 3, 7 and 8 and player 2 on 1, 4, 5 and 6, so no line is full when
		// the last tap fills the board.
		tap(game, 0, 1, 2, 4, 3, 5, 7, 6, 8);
		assertEquals("Draw!", result(game));
	}

	@Test
	public void easyComputerAnswersEachMoveOnAnEmptyTile() {
		Model.setOnePlayer(true);
		TicTacToeActivity game = start(TicTacToeActivity.class);
		tap(game, 4);
		// The easy computer picks at random, so only the number of its marks is checked.
		assertEquals(1, count(game, 2));
		int empty = 0;
		while (tile(game, empty).getState() != GameTileView.INITIAL) {
			empty++;
		}
		tap(game, empty);
		assertEquals(2, count(game, 1));
		assertEquals(2, count(game, 2));
	}

	@Test
	public void hardComputerBlocksAndThenWins() {
		Model.setOnePlayer(true);
		Model.setGameTypeEasy(false);
		TicTacToeActivity game = start(TicTacToeActivity.class);
		tap(game, 0);
		// The hard computer finds no two-mark line for either side, so it takes the free centre.
		assertEquals(2, tile(game, 4).getState());
		tap(game, 1);
		// Player 1 holds 0 and 1, so the computer blocks the top row at 2.
		assertEquals(2, tile(game, 2).getState());
		// 3 leaves the player one short on 0-3-6; the computer wins on 2-4-6 first
		tap(game, 3);
		assertEquals(2, tile(game, 6).getState());
		assertEquals("Christmass wins!", result(game));
	}

	@Test
	public void aTakenTileChangesNothing() {
		TicTacToeActivity game = start(TicTacToeActivity.class);
		tap(game, 0, 0, 1);
		// The second tap on 0 is ignored because the taken tile lost its listener, so player 2
		// still has the turn and takes 1.
		assertEquals(1, tile(game, 0).getState());
		assertEquals(2, tile(game, 1).getState());
	}

	@Test
	public void resultHomeLeadsBackHome() {
		ActivityController<TicTacToeActivity> controller =
				Robolectric.buildActivity(TicTacToeActivity.class).setup();
		TicTacToeActivity game = controller.get();
		tap(game, 0, 3, 1, 4, 2);
		// Pausing the game first matches what opening the result screen over it would do.
		ResultScreen screen = resultScreen(controller.pause().get());
		screen.findViewById(R.id.home).performClick();
		assertTrue(screen.isFinishing());
		// The game acts on the exitGame that the result screen set only once it resumes.
		controller.resume();
		assertEquals(Home.class.getName(), opened(game));
		assertTrue(game.isFinishing());
	}

	@Test
	public void playAgainGivesAnEmptyBoard() {
		ActivityController<TicTacToeActivity> controller =
				Robolectric.buildActivity(TicTacToeActivity.class).setup();
		TicTacToeActivity game = controller.get();
		tap(game, 0, 3, 1, 4, 2);
		ResultScreen screen = resultScreen(controller.pause().get());
		screen.findViewById(R.id.playagain).performClick();
		controller.resume();
		assertEquals(9, count(game, GameTileView.INITIAL));
	}

	@Test
	public void soundSettingsMidGameKeepTheBoard() {
		ActivityController<TicTacToeActivity> controller =
				Robolectric.buildActivity(TicTacToeActivity.class).setup();
		TicTacToeActivity game = controller.get();
		tap(game, 0);
		press(game, KeyEvent.KEYCODE_MENU);
		assertEquals(SoundSettingsScreen.class.getName(), opened(game));
		// Going behind the settings screen and coming back keeps the same activity, so the mark on
		// 0 survives.
		controller.pause().stop().restart().resume();
		assertEquals(1, tile(game, 0).getState());
	}
}
