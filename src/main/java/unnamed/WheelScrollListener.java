package unnamed;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * Callbacks fired when a spinnerwheel starts and stops scrolling.
 */
public interface WheelScrollListener
{
	/**
	 * Scrolling starts
	 * 
	 * @param wheel
	 *            the spinnerwheel view
	 */
    void onScrollingStarted(AbstractWheel wheel);
	
	/**
	 * Scrolling ends
	 * 
	 * @param wheel
	 *            the spinnerwheel view
	 */
    void onScrollingFinished(AbstractWheel wheel);
}
