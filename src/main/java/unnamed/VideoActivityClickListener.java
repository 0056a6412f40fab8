/*
 * Click listener that forwards every click, whatever view was clicked, to
 * VideoActivity_.onDeviceThreeClick.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class VideoActivityClickListener implements View.OnClickListener {
  public final VideoActivity_ activity;

  public VideoActivityClickListener(VideoActivity_ activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    activity.onDeviceThreeClick();
  }
}
