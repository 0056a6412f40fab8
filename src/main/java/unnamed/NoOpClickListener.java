package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoListFragment;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(VideoListFragment fragment) {
    }

    /**
     * Deliberately consumes clicks without acting. The fragment argument is unused.
     */
    public void onClick(View v) {
    }
}
