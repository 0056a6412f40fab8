/*
 * Click handler that opens the video activity's quality popup; the clicked view is not used, so it
 * can be attached to any view.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class QualityClickListener implements android.view.View.OnClickListener {
    public final VideoActivity_ activity;

    public QualityClickListener(VideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showQualityPopup();
    }
}
