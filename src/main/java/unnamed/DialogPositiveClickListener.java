/*
 * Positive-button handler for a wrapper dialog. It offers the click, with the dialog's positive
 * request code and the stored view, to each registered listener in order. The dialog is dismissed
 * only if no listener returns true.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.DialogWrapperFragment;

public class DialogPositiveClickListener implements View.OnClickListener {

    public final DialogWrapperFragment fragment;
    /**
     * This view, given at construction, is what listeners receive, not the clicked button.
     */
    public final View view;

    public DialogPositiveClickListener(DialogWrapperFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        for (DialogWrapperFragment.DialogButtonListener listener : fragment.getButtonListeners()) {
            if (listener.onPositiveButtonClicked(DialogWrapperFragment.readPositiveRequestCode(fragment), this.view)) {
                return;
            }
        }

        fragment.dismiss();
    }
}
