package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.UnBindActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class QdbDetailClickListener implements View.OnClickListener {

  public final VideoListFragment fragment;

  public final CameraInfo info;

  public QdbDetailClickListener(VideoListFragment fragment, CameraInfo info) {
    this.fragment = fragment;
    this.info = info;
  }

  @Override
  public void onClick(View view) {
    // The result comes back to the fragment under request code 3; keep its result handling in step
    // with this value.
    UnBindActivity_.intent(this.fragment).camerain(this.info.getCamerain()).startForResult(3);
  }

}
