/*
 * Checks the name-entry screen: what Start stores in Model, where Back leads, and that the
 * difficulty buttons are hidden in two-player mode.
 */
package com.lorsanex.tictactoensanta.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.oblatro.angrybird.android.model.Model;

import org.junit.Test;

public class EnterNameTest extends AppTest {

	@Test
	public void startStoresTrimmedNamesAndDifficultyAndOpensTheGame() {
		// freshApp leaves two-player mode, so one-player is set before the screen is built.
		Model.setOnePlayer(true);
		EnterName screen = start(EnterName.class);
		((EditText) screen.findViewById(R.id.birdname)).setText("  Anna  ");
		screen.findViewById(R.id.hard).performClick();
		screen.findViewById(R.id.start).performClick();

		// Only the first name field was typed in, so the second keeps its default; the spaces
		// around the first are trimmed off.
		assertArrayEquals(new String[] { "Anna", "Christmass" }, Model.getNames());
		assertFalse(Model.isGameTypeEasy());
		assertEquals(TicTacToeActivity.class.getName(), opened(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void blankNamesKeepTheDefaults() {
		EnterName screen = start(EnterName.class);
		((EditText) screen.findViewById(R.id.pigname)).setText("   ");
		screen.findViewById(R.id.start).performClick();
		// The spaces-only second name is ignored, and the first, never typed, stays empty as
		// resetNames left it.
		assertArrayEquals(new String[] { "", "Christmass" }, Model.getNames());
		// No difficulty was picked, so the easy setting from freshApp stays.
		assertTrue(Model.isGameTypeEasy());
	}

	@Test
	public void backReturnsHome() {
		EnterName screen = start(EnterName.class);
		screen.findViewById(R.id.back).performClick();
		assertEquals(Home.class.getName(), opened(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void twoPlayersHideTheDifficulty() {
		EnterName screen = start(EnterName.class);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.easy).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.hard).getVisibility());
	}
}
