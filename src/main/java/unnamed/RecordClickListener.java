/*
 * Click listener that starts recording on the given VideoActivity by calling its record method on
 * every click.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity;

public class RecordClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public RecordClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.record();
    }
}
