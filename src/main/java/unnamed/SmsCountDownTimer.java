/*
 * Remembers the button's title when built. Each tick appends the whole seconds left and refreshes
 * the form list; onFinish restores the title, enables the button and refreshes again.
 */
package unnamed;

import android.os.CountDownTimer;

import com.seldeno.homeca.common.ui.NewOpenCloudActivity;
import com.valratix.quickform.element.QButtonElement;

/**
 * Shows the seconds left on the disabled SMS button and enables it again when time is up.
 */
public class SmsCountDownTimer extends CountDownTimer {
    public final NewOpenCloudActivity activity;
    public final QButtonElement button;
    public final String title;

    public SmsCountDownTimer(NewOpenCloudActivity activity, long millisInFuture, long countDownInterval,
            QButtonElement button) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
        this.title = button.getTitle();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59999 ms left shows "(59s)".
        button.setTitle(title + " (" + millisUntilFinished / 1000 + "s)");
        // The form list must be redrawn for the new title to appear.
        activity.formHelper.refreshListView();
    }

    @Override
    public void onFinish() {
        button.setTitle(title);
        button.setEnabled(true);
        activity.formHelper.refreshListView();
    }
}
