/*
 * Shifts an entry view up so it clears the soft keyboard, using the keyboard's measured height and
 * the owner's saved top and original layout params.
 */
package unnamed;

import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardLayoutRunnable implements Runnable {
	public final SoftKeyboardHelper owner;
	public final KeyboardView keyboardView;
	public final int topMargin;
	public final int entryHeight;
	public final View activeEntry;

	public KeyboardLayoutRunnable(SoftKeyboardHelper owner,
			KeyboardView keyboardView, int topMargin, int entryHeight,
			View activeEntry) {
		this.owner = owner;
		this.keyboardView = keyboardView;
		this.topMargin = topMargin;
		this.entryHeight = entryHeight;
		this.activeEntry = activeEntry;
	}

	@Override
	public void run() {
		int keyboardHeight = keyboardView.getHeight();

		// Space left above the keyboard; e.g. topMargin 800, savedTop 100 and entryHeight 100 give
		// 600, and a keyboard 700 high gives margins 100, so the entry moves up by 100. A shorter
		// keyboard gives a negative value and moves the entry down.
		int avaliableHeight = topMargin - owner.savedTop - entryHeight;
		int margins = keyboardHeight - avaliableHeight;

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				owner.originalLayoutParams);
		lp.topMargin -= margins;
		lp.bottomMargin += margins;
		lp.gravity = Gravity.TOP;
		activeEntry.setLayoutParams(lp);
	}
}
