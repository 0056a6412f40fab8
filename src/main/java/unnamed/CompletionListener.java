/*
 * Declares a single no-argument callback, onComplete, for implementers to receive.
 */
package unnamed;

public interface CompletionListener {
	
	public void onComplete();

}
