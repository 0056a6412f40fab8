/*
 * Shows a countdown on a disabled code button: each tick relabels it with whole seconds left, and
 * at the end it is enabled again. Every change is followed by a refresh of the form's list view,
 * so the new state is drawn.
 */
package unnamed;

import android.os.CountDownTimer;

import com.seldeno.homeca.common.ui.UnBindActivity;
import com.valratix.quickform.element.QEntryElement;

/**
 * Shows the seconds left on the disabled code button and enables it again when time is up.
 */
public class CodeCountDownTimer extends CountDownTimer {
    public final UnBindActivity activity;
    public final QEntryElement element;

    public CodeCountDownTimer(UnBindActivity activity, long millisInFuture, long countDownInterval,
            QEntryElement element) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.element = element;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4,999 ms left shows "4s".
        element.setButtonDisableText(millisUntilFinished / 1000 + "s");
        activity.formHelper.refreshListView();
    }

    @Override
    public void onFinish() {
        element.setButtonDisable(false);
        activity.formHelper.refreshListView();
    }
}
