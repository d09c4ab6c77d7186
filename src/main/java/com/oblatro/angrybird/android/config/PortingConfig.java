/*
 * Builds LinearLayout parameters for the game's screens by taking sizes and margins drawn for a
 * 320x480 portrait design and multiplying them by ScreenDimensionChecker's scale factor. Every
 * method except getTextSize asks for the portrait width factor without density, which is the
 * device's short side divided by 320. getTextSize asks for the landscape height factor, which is
 * also the short side divided by 320, so every value here grows by the same ratio.
 * ScreenDimensionChecker.check must have run first: before it the stored width is 0, the factor is
 * 0, and every computed size and margin comes out as 0. Each result is truncated to int, never
 * rounded.
 */
package com.oblatro.angrybird.android.config;

import android.content.res.Configuration;
import android.widget.LinearLayout;

import com.oblatro.angrybird.android.config.ScreenDimensionChecker.STANDARD_SCREEN_SIZE;

public class PortingConfig {
	/**
	 * On a 480x800 screen the factor is 480/320 = 1.5, so a base text size of 14 becomes 21.
	 */
	public static int getTextSize(STANDARD_SCREEN_SIZE targetDimension, int baseTextSize) {
		float textSize = baseTextSize;
		
		textSize *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				false, Configuration.ORIENTATION_LANDSCAPE, false);
		
		return (int) textSize;
	}
	
	/**
	 * The base height of 300 is scaled, so a 720-wide screen gets 300 × 2.25 = 675 pixels for this
	 * full-width row.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForPlayerButtonsHolder(
			STANDARD_SCREEN_SIZE targetDimension) {
		float desiredHeight = 300;
		
		desiredHeight *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) desiredHeight);
		return lp;
	}
	
	/**
	 * The second argument is scaled like any other base-design pixel count and used as the top
	 * margin, not taken as a fraction of the height: 40 on a 480-wide screen gives 60.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForPlayerButtonHomeScreen(
			STANDARD_SCREEN_SIZE targetDimension, float percentageInVerticalAxis) {
		float marginTop = percentageInVerticalAxis;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		marginTop *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins(0, (int)marginTop, 0, 0);
		return lp;
	}
	
	/**
	 * Combines a scaled height of 300 with a scaled top margin of 10. Both use the same factor, so
	 * on a 600-wide screen (factor 1.875) they become 562 and 18 after truncation.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForBirdPigEditTextHolder(
			STANDARD_SCREEN_SIZE targetDimension) {
		float desiredHeight = 300;
		desiredHeight *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		LinearLayout.LayoutParams lp =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) desiredHeight);
		float marginTop = 10;
		marginTop *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins(0, (int) marginTop , 0, 0);
		return lp;
	}
	
	/**
	 * Uses a fixed width of 145 rather than wrap_content, so at factor 1.5 the field is (int)
	 * 217.5 = 217 pixels wide, with a left margin of (int) 7.5 = 7.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForBirdPigEditText(
			STANDARD_SCREEN_SIZE targetDimension) {
		float desiredWidth = 145;
		desiredWidth *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		LinearLayout.LayoutParams lp =
				new LinearLayout.LayoutParams(
						(int) desiredWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginLeft = 5;
		marginLeft *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins((int) marginLeft, 0, 0, 0);
		return lp;
	}
	
	/**
	 * Only a scaled top margin of 30 is set; the holder's own size wraps its content.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForEasyHardHolder(
			STANDARD_SCREEN_SIZE targetDimension) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginTop = 30;
		marginTop *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins(0, (int) marginTop, 0, 0);
		return lp;
	}
	
	/**
	 * The left margin of 40 becomes 40 × 1.5 = 60 on a 480-wide screen.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForHardButton(
			STANDARD_SCREEN_SIZE targetDimension) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginLeft = 40;
		marginLeft *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins((int) marginLeft, 0, 0, 0);
		return lp;
	}
	
	/**
	 * Puts a bottom margin of 100 base pixels under a full-width row, for example 225 on a
	 * 720-wide screen.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForStartBackHolder(
			STANDARD_SCREEN_SIZE targetDimension) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginBottom = 100;
		marginBottom *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins(0, 0, 0, (int)marginBottom);
		return lp;
	}
	
	/**
	 * Uses the same left margin of 40 as the hard and new buttons, so these buttons keep equal
	 * spacing on every screen.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForBackButton(
			STANDARD_SCREEN_SIZE targetDimension) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginLeft = 40;
		marginLeft *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins((int) marginLeft, 0, 0, 0);
		return lp;
	}
	
	/**
	 * Top and bottom margins are scaled separately from 50 and 20, so each is truncated on its
	 * own; factor 1.5 gives 75 and 30.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForResultTextView(
			STANDARD_SCREEN_SIZE targetDimension) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginTop = 50;
		marginTop *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		float marginBottom = 20;
		marginBottom *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins(0, (int) marginTop, 0, (int) marginBottom);
		return lp;
	}
	
	/**
	 * A left margin of 20 base pixels, half the spacing used by the other row buttons here.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForResultScreenHomeButton(
			STANDARD_SCREEN_SIZE targetDimension) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginLeft = 20;
		marginLeft *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins((int) marginLeft, 0, 0, 0);
		return lp;
	}
	
	/**
	 * Only the top margin of 10 is scaled; the width fills the parent.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForBackNewHolder(
			STANDARD_SCREEN_SIZE targetDimension) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginTop = 10;
		marginTop *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins(0, (int) marginTop, 0, 0);
		return lp;
	}
	
	/**
	 * A scaled left margin of 40, matching getLayoutParamForBackButton.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForNewButton(
			STANDARD_SCREEN_SIZE targetDimension) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginLeft = 40;
		marginLeft *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false); 
		lp.setMargins((int) marginLeft, 0, 0, 0);
		return lp;
	}
	
	/**
	 * The top margin is 50; on a 320-wide device the factor is 1, and values pass through
	 * unchanged.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForGameHolder(
			STANDARD_SCREEN_SIZE targetDimension) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginTop = 50;
		marginTop *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins(0, (int) marginTop, 0, 0);
		return lp;
	}
	
	/**
	 * The height of 60 and the bottom margin of 80 are both scaled, so the bar and the gap below
	 * it keep their 3:4 proportion on every screen, apart from truncation.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForBottomBarHolder(
			STANDARD_SCREEN_SIZE targetDimension) {
		float desiredHeight = 60;
		desiredHeight *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false); 
		LinearLayout.LayoutParams lp =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) desiredHeight
						);
		float marginBottom = 80;
		marginBottom *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins(0, 0, 0, (int) marginBottom);
		return lp;
	}
	
	/**
	 * Sets only a left margin of 10 base pixels.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForBirdImage(
			STANDARD_SCREEN_SIZE targetDimension) {
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		float marginLeft = 10;
		marginLeft *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins((int) marginLeft, 0, 0, 0);
		return lp;
	}
	
	/**
	 * A fixed width of 80 base pixels and full parent height; unlike the player two holder, it has
	 * no margin.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForPlayerOneNameHolder(
			STANDARD_SCREEN_SIZE targetDimension) {
		float width = 80;
		width *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(
						(int) width,
						LinearLayout.LayoutParams.MATCH_PARENT);
		return lp;
	}
	
	/**
	 * Uses the same width as the player one holder plus a right margin of 5, which truncates to 11
	 * at factor 2.25.
	 */
	public static LinearLayout.LayoutParams getLayoutParamForPlayerTwoNameHolder(
			STANDARD_SCREEN_SIZE targetDimension) {
		float width = 80;
		width *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		LinearLayout.LayoutParams lp =
				new LinearLayout.LayoutParams(
						(int) width,
						LinearLayout.LayoutParams.MATCH_PARENT);
		float marginRight = 5;
		marginRight *= ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, Configuration.ORIENTATION_PORTRAIT, false);
		lp.setMargins(0, 0, (int) marginRight, 0);
		return lp;
	}
}
