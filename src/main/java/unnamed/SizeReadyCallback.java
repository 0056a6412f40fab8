/*
 * Receives a width and height through onSizeReady.
 */
package unnamed;

public abstract interface SizeReadyCallback
{
	public abstract void onSizeReady(int width, int height);
}
