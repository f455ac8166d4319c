package com.GarbeMex.MosqueFinder;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Forwards clicks from three buttons inside one menu view to a single listener. The menu starts
 * hidden.
 */
public class DropDown implements View.OnClickListener {


	private View myViewContain;
	Context context;
	private View rateus;
	private View facebooklike;
	private View moreapp;
	private OndropDownButtonListener buttonlistener;

	public void setOnbuttonListener(OndropDownButtonListener listener) {
		this.buttonlistener = listener;
	}

	public DropDown(Context mContexts,View myViewContains) {

		myViewContain = myViewContains;
		// The container must hold layout_rateus, moreapp and facebooklike, or setting their
		// listeners fails. hideMenu runs after this.
		setbuttons();
		// hide menu
		hideMenu();

	}

	// set the menu buttons
	private void setbuttons() {
	
		
	    rateus=myViewContain.findViewById(R.id.layout_rateus);
	    moreapp=myViewContain.findViewById(R.id.moreapp);
	    facebooklike=myViewContain.findViewById(R.id.facebooklike);

	    rateus.setOnClickListener(this);
	    facebooklike.setOnClickListener(this);
	    moreapp.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Clicks made before a listener is set are dropped.
		if (buttonlistener != null) {

			
		    
		    // Compares by reference against the exact views found in setbuttons.
		    if (v==rateus) {
		        buttonlistener.onRateUsClick();
			}
		    else if(v==facebooklike){
		    	  buttonlistener.onFblikeClick();
		    	
		    }
		    else if(v==moreapp)
		    {
		          buttonlistener.onMoreAppClick(); 
		    }
		
		}
		

		
	}// end of onClick method

	/**
	 * Visibility flips at once. The animation is only attached afterwards and does not delay the
	 * state change.
	 */
	public void showHideMenu() {

		// View is currently visible so hide it
		if (myViewContain.getVisibility() == View.VISIBLE) {
			// hide the menu
			this.myViewContain.setVisibility(View.GONE);
			this.myViewContain.setAnimation(MenuUpAnim());
		} else {

			// View is currently not visible so show it
			this.myViewContain.setVisibility(View.VISIBLE);
			this.myViewContain.setAnimation(MenuDownAnim());
		}

	}

	// hide menu
	public void hideMenu() {

		// View is currently visible so hide it
		if (myViewContain.getVisibility() == View.VISIBLE) {
			// hide the menu
			this.myViewContain.setVisibility(View.GONE);

			this.myViewContain.setAnimation(MenuUpAnim());
		}

	}

	/**
	 * Scales height from 0 to 1 over 500 ms with the width unchanged. With the default pivot at
	 * the top-left, the menu grows downward.
	 */
	public ScaleAnimation MenuDownAnim() {
		// MENU Down ANIMATION..

	
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
		anim.setDuration(500);


		return anim;
		// end of show down animation

	}

	/**
	 * Reverse of MenuDownAnim: height goes from 1 to 0 over 500 ms.
	 */
	public ScaleAnimation MenuUpAnim() {

		// Animation for hide the menu
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
		anim.setDuration(500);
	
		return anim;
		// end of hide menu

	}
	

	// drepdown list listener
	public interface OndropDownButtonListener {

		public void onRateUsClick();
		public void onFblikeClick();
		public void onMoreAppClick();

	}

	
}// end of class
