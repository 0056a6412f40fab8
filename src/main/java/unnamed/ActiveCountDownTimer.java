package unnamed;

import android.os.CountDownTimer;

import com.seldeno.homeca.common.ui.ActiveFragment;

/**
 * Shows the seconds left on the disabled code button and enables it again when time is up.
 */
public class ActiveCountDownTimer extends CountDownTimer {
    public final ActiveFragment fragment;
    public final CharSequence title;

    public ActiveCountDownTimer(ActiveFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        // The plain label is kept here, so each tick and the finish rebuild from it rather than
        // from a label that already shows a count.
        this.title = fragment.getCodeButton.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the seconds: 4999 ms left shows as "(4s)".
        fragment.getCodeButton.setText(title + " (" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        fragment.getCodeButton.setText(title);
        fragment.getCodeButton.setEnabled(true);
    }
}
