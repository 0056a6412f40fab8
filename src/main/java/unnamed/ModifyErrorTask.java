/*
 * Runnable that carries an error code and message and, when run, hands them with the activity to
 * XiaoyuModifyActivity_.callSuperShowError.
 */
package unnamed;

import com.seldeno.homeca.common.ui.XiaoyuModifyActivity_;

/**
 * Shows a failed unbind's error on the UI thread.
 */
public class ModifyErrorTask implements Runnable {
    public final XiaoyuModifyActivity_ activity;
    public final int code;
    public final String message;

    public ModifyErrorTask(XiaoyuModifyActivity_ activity, int code, String message) {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // All three values are fixed when the runnable is built.
        XiaoyuModifyActivity_.callSuperShowError(activity, code, message);
    }
}
