package com.selvatro.onetooneteacher.view.swipeback;

/**
 * Implemented by activities that expose a SwipeBackLayout and swipe-to-finish control.
 */
public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();
	
	public abstract void setSwipeBackEnable(boolean enable);
	
	/**
	 * Scroll out contentView and finish the activity
	 */
	public abstract void scrollToFinishActivity();

}
