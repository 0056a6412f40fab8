/*
 * Click listener that calls the VideoActivity's talk method on every click and keeps no state.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity;

public class TalkClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public TalkClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.talk();
    }
}
