/*
 * Click listener that calls openLocation on its VideoActivity for any click, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity;

public class LocationClickListener implements View.OnClickListener {
  public final VideoActivity activity;

  public LocationClickListener(VideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.openLocation();
  }

}
