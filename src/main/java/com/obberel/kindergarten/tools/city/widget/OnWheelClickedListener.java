package com.obberel.kindergarten.tools.city.widget;

/**
 * Wheel item click interface.
 * <p>
 * If the wheel is static (not scrolling) then onItemClick() event is fired on item click.
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when wheel item was clicked
	 *
	 * @param wheel the wheel view
	 * @param itemIndex the index of the clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
