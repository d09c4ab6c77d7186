/*
 * Image view for one board tile that shows a player's picture once a state is set. State 0 means
 * empty; states 1 and 2 show the first or second drawable given to setDrawables. setState swaps
 * the image at once by calling onAnimationEnd directly. The view listens to its own 250 ms fade
 * from full to 0.2 opacity, so that animation's end does the same swap.
 */
package com.lorsanex.tictactoensanta.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GameTileView extends ImageView implements AnimationListener {

	public static final int INITIAL = 0;

	/**
	 * 0 is empty, 1 the first player, 2 the second; any other value leaves the current image.
	 */
	private int state = INITIAL;
	private Animation animation;
	private Drawable player1;
	private Drawable player2;

	public int getState() {
		return state;
	}

	/**
	 * INITIAL is ignored, so this cannot clear a tile. Any other state swaps the image at once,
	 * without the fade. Call setDrawables first, or the image becomes null.
	 */
	public void setState(int state) {
		if(state!=INITIAL){
			this.state = state;
			onAnimationEnd(null);
		}
	}

	public void setDrawables(Drawable player1, Drawable player2) {
		this.player1 = player1;
		this.player2 = player2;
	}

	/**
	 * w and h size the tile as a LinearLayout child, and the image starts as the drawable passed
	 * in.
	 */
	public GameTileView(Context context, Drawable bitmap, int w, int h) {
		super(context);
		this.setFocusable(true);
		this.setVisibility(View.VISIBLE);
		this.setMaxHeight(w);
		this.setMaxWidth(h);
		this.setPadding(20, 1, 5, 1);
		this.setScaleType(ScaleType.CENTER_INSIDE);
		this.setImageDrawable(bitmap); 
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		this.setLayoutParams(lp);
		
		animation = new AlphaAnimation(1.0f, 0.2f);
		animation.setDuration(250);
		animation.setAnimationListener(this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Shared by setState and the fade's end; states other than 1 and 2 leave the image
		// unchanged.
		switch (state) {
			case 1:
				this.setImageDrawable(player1);
				break;
			case 2:
				this.setImageDrawable(player2);
				break;	
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
