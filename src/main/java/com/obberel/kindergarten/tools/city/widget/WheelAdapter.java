package com.obberel.kindergarten.tools.city.widget;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	/**
	 * Gets items count
	 *
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 *
	 * @param index the index of the item
	 * @return the text of the wheel item
	 */
	public String getItem(int index);

	/**
	 * Gets maximum item length.
	 *
	 * @return the maximum length of the text item
	 */
	public int getMaximumLength();
}
