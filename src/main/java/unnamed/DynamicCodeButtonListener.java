/*
 * Validates only the phone field and stores its value on the activity. Then, depending on the
 * activity's valueChanged flag, it either shows a confirmation or starts the code request at once.
 */
package unnamed;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.ui.UnBindActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQButtonAction;
import com.valratix.quickform.ui.QViewItem;

import java.util.Collections;

/**
 * Code button of the unbind form: requests a dynamic code for the number in the form; an edited
 * number is confirmed first (request code 2).
 */
public class DynamicCodeButtonListener implements IQButtonAction {
    public final UnBindActivity activity;

    public DynamicCodeButtonListener(UnBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonAction(QElement element, QViewItem viewItem) {
        QElement phoneElement = activity.rootElement.elementWithKey("usercelid");
        // Only this one element is checked, so other fields do not block the request; a failed
        // check returns with cellPhone unchanged.
        if (!activity.formHelper.checkItems(Collections.singletonList(phoneElement)))
            return;
        // Stored before branching, so cellPhone holds the number on both paths.
        activity.cellPhone = (String) phoneElement.getValue();
        if (activity.valueChanged) {
            SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                    .setTitle(R.string.reggetcode).setMessage(activity.cellPhone)
                    .setPositiveButtonText(R.string.reggetcode).setNegativeButtonText(R.string.cancel)
                    .setRequestCode(2).show();
        } else {
            activity.startCodeRequest(activity.cellPhone);
        }
    }
}
