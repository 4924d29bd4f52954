/*
 * Drives a strip of three heading buttons, each of which toggles its own popup panel of buttons
 * (icon size, edit, select) with slide animations. setUpViews must run once, after the activity's
 * layout is set and before any click. It looks up the views, hides the panels, builds one show and
 * one hide animation per panel into pannelAnims, and registers this object as the click listener
 * of every button. A heading click closes the other two panels and toggles its own. A panel button
 * click closes all panels, resets the heading images, applies an icon size where it has one, and
 * is then passed on to the activity's copy-paste toolbar.
 */
package com.fentavan.filebrowser;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class floatingMenus  implements View.OnClickListener {

	/**
	 * The activity whose grid, context and copy-paste toolbar the panel buttons act on.
	 */
	private final main_activity mActivity; 
   
    ImageView heading_icon;
    ImageView heading_edit;
    ImageView heading_select;
    
    LinearLayout popup_icon;
    ImageView popup_btn_xlarge;
    ImageView popup_btn_large;
    ImageView popup_btn_medium;
    ImageView popup_btn_small;
    
    LinearLayout popup_edit;
    ImageView popup_btn_copy;
    ImageView popup_btn_cut;
    ImageView popup_btn_paste;
    
    LinearLayout popup_select;
    ImageView popup_btn_select;
    ImageView popup_btn_select_all;
    ImageView popup_btn_select_none;
    

    
    private Animation slide_in_down1;
    
    private Animation slideout_up1;
    // [panel][0] = show animation, [panel][1] = hide animation
    Animation[][] pannelAnims = new Animation[3][2];



	/**
	 * Only stores the activity; no view is looked up until setUpViews.
	 */
	floatingMenus(main_activity mainActivity) {
		this.mActivity = mainActivity;
	}

 public void setUpViews() {
 
    heading_icon  = (ImageView) mActivity.findViewById(R.id.heading_icon);
    heading_edit = (ImageView) mActivity.findViewById(R.id.heading_edit);
    heading_select = (ImageView) mActivity.findViewById(R.id.heading_select);
    
    popup_icon = (LinearLayout) mActivity.findViewById(R.id.popup_icon);
    popup_btn_xlarge  = (ImageView) mActivity.findViewById(R.id.popup_btn_xlarge);
    popup_btn_large = (ImageView) mActivity.findViewById(R.id.popup_btn_large);
    popup_btn_medium = (ImageView) mActivity.findViewById(R.id.popup_btn_medium);
    popup_btn_small = (ImageView) mActivity.findViewById(R.id.popup_btn_small);
    
    popup_edit = (LinearLayout) mActivity.findViewById(R.id.popup_edit);
    popup_btn_copy  = (ImageView) mActivity.findViewById(R.id.popup_btn_copy);
    popup_btn_cut = (ImageView) mActivity.findViewById(R.id.popup_btn_cut);
    popup_btn_paste = (ImageView) mActivity.findViewById(R.id.popup_btn_paste);

    popup_select = (LinearLayout) mActivity.findViewById(R.id.popup_select);
    popup_btn_select  = (ImageView) mActivity.findViewById(R.id.popup_btn_select);
    popup_btn_select_all = (ImageView) mActivity.findViewById(R.id.popup_btn_select_all);
    popup_btn_select_none = (ImageView) mActivity.findViewById(R.id.popup_btn_select_none);
    
    // Panels start hidden, so the first heading click finds its panel INVISIBLE and picks the show
    // animation.
    popup_icon.setVisibility(View.INVISIBLE);
    popup_edit.setVisibility(View.INVISIBLE);
    popup_select.setVisibility(View.INVISIBLE);
    
    // Rows follow the order icon, edit, select; menu button clicks pass pannelAnims whole to
    // hidePannelsExceptMe alongside the panels in that same order.
    pannelAnims[0][0] = initSlideUpDown(popup_icon, View.VISIBLE);
    pannelAnims[0][1] = initSlideUpDown(popup_icon, View.INVISIBLE);
    pannelAnims[1][0] = initSlideUpDown(popup_edit, View.VISIBLE);
    pannelAnims[1][1] = initSlideUpDown(popup_edit, View.INVISIBLE);
    pannelAnims[2][0] = initSlideUpDown(popup_select, View.VISIBLE);
    pannelAnims[2][1] = initSlideUpDown(popup_select, View.INVISIBLE);
    
    heading_icon.setOnClickListener(this);
    heading_edit.setOnClickListener(this);
    heading_select.setOnClickListener(this);
    
    popup_btn_xlarge.setOnClickListener(this);
    popup_btn_large.setOnClickListener(this);
    popup_btn_medium.setOnClickListener(this);
    popup_btn_small.setOnClickListener(this);
    
    popup_btn_copy.setOnClickListener(this);
    popup_btn_cut.setOnClickListener(this);
    popup_btn_paste.setOnClickListener(this);
    
    popup_btn_select.setOnClickListener(this);
    popup_btn_select_all.setOnClickListener(this);
    popup_btn_select_none.setOnClickListener(this);
    
   
 }
    
    
 /**
  * Builds the animation that moves view towards toVisibility: VISIBLE loads the slideout_up
  * resource, any other value slide_in_down. Each call loads a fresh instance, so every panel has
  * its own two animations and listeners.
  */
 private Animation initSlideUpDown(final View view, final int toVisibility) {
	 Animation slide_up_down;
		
		if(toVisibility==View.VISIBLE){
			slide_up_down = AnimationUtils.loadAnimation(mActivity,R.anim.slideout_up);
		}else{
			slide_up_down = AnimationUtils.loadAnimation(mActivity,R.anim.slide_in_down);
		}
		// the target visibility is applied once the animation has finished
		slide_up_down.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			// Until this runs the view keeps its old visibility, so a click during the animation
			// still sees the old state and picks the animation for that state.
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(toVisibility);
			}
		});
	return slide_up_down;
}
    
    

@Override
public void onClick(View v) {
	
	int buttonID = v.getId();
	
	if (buttonID == R.id.heading_icon)
	{
		// All headings return to their plain image first, so that only this heading can get the
		// pressed image below.
		resetHeadingBtnStates();
			
		// Panels and animation rows are parallel arrays, index for index, so the edit and select
		// panels are closed with their own hide animations.
		LinearLayout[] Panels= {popup_edit,popup_select};
		Animation [][] tempAnim ={pannelAnims[1],pannelAnims[2]};
		 
		hidePannelsExceptMe(Panels,tempAnim);

		// Visibility is still the state before this click: VISIBLE means the panel is closing, so
		// the plain image is used; otherwise the _p image is used.
		heading_icon.setImageResource(popup_icon.getVisibility()==View.VISIBLE ? R.drawable.heading_icon : R.drawable.heading_icon_p);
		// INVISIBLE picks row 0's show animation, whose listener makes the panel VISIBLE at its
		// end; the next click then picks the hide animation.
		popup_icon.startAnimation(popup_icon.getVisibility()==View.INVISIBLE ? pannelAnims[0][0] : pannelAnims[0][1]);
	}
	else if (buttonID == R.id.heading_edit)
	{
		resetHeadingBtnStates();
		
		// Same steps as the icon heading, with the icon and select panels closed using pannelAnims
		// rows 0 and 2.
		LinearLayout[] Panels= {popup_icon,popup_select};
		Animation [][] tempAnim ={pannelAnims[0],pannelAnims[2]};
		 
		hidePannelsExceptMe(Panels,tempAnim);
		
		heading_edit.setImageResource(popup_edit.getVisibility()==View.VISIBLE ? R.drawable.heading_edit : R.drawable.heading_edit_p);
		popup_edit.startAnimation(popup_edit.getVisibility()==View.INVISIBLE ? pannelAnims[1][0] : pannelAnims[1][1]);
	}
	else if (buttonID == R.id.heading_select)
	{
		resetHeadingBtnStates();
		
		// Same steps again, closing the icon and edit panels with rows 0 and 1.
		LinearLayout[] Panels= {popup_icon,popup_edit};
		Animation [][] tempAnim ={pannelAnims[0],pannelAnims[1]};
		 
		hidePannelsExceptMe(Panels,tempAnim);

		heading_select.setImageResource(popup_select.getVisibility()==View.VISIBLE ? R.drawable.heading_select : R.drawable.heading_select_p);
		popup_select.startAnimation(popup_select.getVisibility()==View.INVISIBLE ? pannelAnims[2][0] : pannelAnims[2][1]);
	}
	else
	{
		// Every other id, even one that matches no panel button, goes here, and that method always
		// forwards the click to the toolbar at its end.
		HandleMenuButtonsClick(v);
	}

}


/**
 * Each branch closes every open panel and clears the heading images. The four size branches also
 * store the icon style, save the configuration and set the grid's column count. The chain has no
 * final else, so the forwarding at the end runs for every id.
 */
private void HandleMenuButtonsClick(View v) {
	
	int buttonID = v.getId();
	
	if (buttonID == R.id.popup_btn_xlarge)
	{
		LinearLayout[] Panels= {popup_icon,popup_edit,popup_select};
		hidePannelsExceptMe(Panels,pannelAnims);
		
		resetHeadingBtnStates();

		// The counts here match those main_activity.SetupViews derives from the saved style at
		// start-up: XLARGE 2, LARGE 3, SMALL 4, VSMALL 5.
		Global.Display_IconStyle = FileIcon.ICON_TYPE.ICON_XLARGE;
		Global.SaveConfig(mActivity.mContext);

		mActivity.mRightGrid.setNumColumns(2);
	}
	else  if (buttonID == R.id.popup_btn_large)
	{
		LinearLayout[] Panels= {popup_icon,popup_edit,popup_select};
		hidePannelsExceptMe(Panels,pannelAnims);
		
		resetHeadingBtnStates();
		
		Global.Display_IconStyle = FileIcon.ICON_TYPE.ICON_LARGE;
		Global.SaveConfig(mActivity.mContext);

		mActivity.mRightGrid.setNumColumns(3);
	}
	else  if (buttonID == R.id.popup_btn_medium)
	{
		LinearLayout[] Panels= {popup_icon,popup_edit,popup_select};
		hidePannelsExceptMe(Panels,pannelAnims);
		
		
		resetHeadingBtnStates();
		
		// The medium button stores ICON_SMALL and the small button ICON_VSMALL.
		Global.Display_IconStyle = FileIcon.ICON_TYPE.ICON_SMALL;
		Global.SaveConfig(mActivity.mContext);

		mActivity.mRightGrid.setNumColumns(4);

	}
	else  if (buttonID == R.id.popup_btn_small)
	{
		LinearLayout[] Panels= {popup_icon,popup_edit,popup_select};
		hidePannelsExceptMe(Panels,pannelAnims);
		
		
		resetHeadingBtnStates();
		
		Global.Display_IconStyle = FileIcon.ICON_TYPE.ICON_VSMALL;
		Global.SaveConfig(mActivity.mContext);

		mActivity.mRightGrid.setNumColumns(5);
	}
	else if (buttonID == R.id.popup_btn_copy)
	{
		// The copy, cut, paste and select branches only close the panels; their action is left to
		// the toolbar's onClick below.
		LinearLayout[] Panels= {popup_icon,popup_edit,popup_select};
		hidePannelsExceptMe(Panels,pannelAnims);
		
		
		resetHeadingBtnStates();

	}
	else if (buttonID == R.id.popup_btn_cut)
	{
		LinearLayout[] Panels= {popup_icon,popup_edit,popup_select};
		hidePannelsExceptMe(Panels,pannelAnims);
		
		
		resetHeadingBtnStates();
	}
	else if (buttonID == R.id.popup_btn_paste)
	{
		LinearLayout[] Panels= {popup_icon,popup_edit,popup_select};
		hidePannelsExceptMe(Panels,pannelAnims);
		
		resetHeadingBtnStates();
	}
	else if (buttonID == R.id.popup_btn_select)
	{
		LinearLayout[] Panels= {popup_icon,popup_edit,popup_select};
		hidePannelsExceptMe(Panels,pannelAnims);
		
		resetHeadingBtnStates();
	}
	else if (buttonID == R.id.popup_btn_select_all)
	{
		LinearLayout[] Panels= {popup_icon,popup_edit,popup_select};
		hidePannelsExceptMe(Panels,pannelAnims);
		
		resetHeadingBtnStates();
	}
	else if (buttonID == R.id.popup_btn_select_none)
	{
		LinearLayout[] Panels= {popup_icon,popup_edit,popup_select};
		hidePannelsExceptMe(Panels,pannelAnims);
		
		resetHeadingBtnStates();
	}
	
	// Reached for every id after the branch above; the toolbar receives the same view, size
	// buttons included.
	mActivity.mCopyPasteToolbar.onClick(v);

}


/**
 * Starts the hide animation of each VISIBLE panel in v, taking anims[i][1] for v[i], so anims
 * needs at least v.length rows in the same order. An INVISIBLE panel is left alone. A panel that
 * is already hiding is still VISIBLE until its animation ends, so it gets the hide animation
 * again.
 */
private void hidePannelsExceptMe(LinearLayout[] v,Animation[][] anims)
{
    for (int i = 0; i < v.length; i++) {
    	if(v[i].getVisibility() == View.VISIBLE){
            v[i].startAnimation(anims[i][1]);
        	}
    }
}
    
/**
 * Puts all three headings back to their unpressed images.
 */
public void resetHeadingBtnStates() {
    heading_icon.setImageResource(R.drawable.heading_icon );
    heading_edit.setImageResource( R.drawable.heading_edit ) ;
    heading_select.setImageResource( R.drawable.heading_select );
}



}
