/*
 * A click listener that ignores the clicked view and calls switchDirection on the VideoActivity_
 * it was built with.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class SwitchDirectionClickListener implements View.OnClickListener {

    public final VideoActivity_ activity;

    public SwitchDirectionClickListener(VideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchDirection();
    }
}
