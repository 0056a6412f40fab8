package unnamed;

import android.content.Intent;

import com.seldeno.homeca.common.ui.CaptureActivity;

/**
 * Permission callback that, once permission is granted, starts CaptureActivity from the host
 * fragment for a result with request code 2; a refusal does nothing.
 */
public class CaptureRequestListener implements PermissionHelper.PermissionCallback {
  public final CaptureHost host;

  public CaptureRequestListener(CaptureHost host) {
    this.host = host;
  }

  @Override
  public void granted() {
    Intent intent = new Intent(host.fragment.getBaseActivity(), CaptureActivity.class);
    host.fragment.startActivityForResult(intent, 2);
  }

  @Override
  public void refused() {

  }
}
