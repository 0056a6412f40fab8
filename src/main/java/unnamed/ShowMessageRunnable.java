/*
 * Runnable that passes the stored text to VideoActivity_.runShowMessage for its activity; the
 * caller picks the thread it runs on.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class ShowMessageRunnable implements Runnable {
    public final VideoActivity_ activity;
    public final String value;

    public ShowMessageRunnable(VideoActivity_ activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        VideoActivity_.runShowMessage(activity, value);
    }
}
