/*
 * Negative-button handler for a wrapper dialog. It offers the click, with the dialog's negative
 * request code and the stored view, to each registered listener in order. The dialog is dismissed
 * only if no listener returns true.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.DialogWrapperFragment;

public class DialogNegativeClickListener implements View.OnClickListener {

    public final DialogWrapperFragment fragment;
    /**
     * This view, given at construction, is what listeners receive, not the clicked button.
     */
    public final View view;

    public DialogNegativeClickListener(DialogWrapperFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        for (DialogWrapperFragment.DialogButtonListener listener : fragment.getButtonListeners()) {
            if (listener.onNegativeButtonClicked(DialogWrapperFragment.readNegativeRequestCode(fragment), this.view)) {
                return;
            }
        }

        fragment.dismiss();
    }
}
