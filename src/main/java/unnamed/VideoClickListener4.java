package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity;

public class VideoClickListener4 implements View.OnClickListener {
  public final VideoActivity activity;

  public VideoClickListener4(VideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Every click on the attached view calls openLocation on the held activity.
    this.activity.openLocation();
  }

}
