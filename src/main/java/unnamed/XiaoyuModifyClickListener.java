/*
 * Click listener that answers any click by asking the XiaoyuModifyActivity_ to show its unbind
 * dialog; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.XiaoyuModifyActivity_;

public class XiaoyuModifyClickListener implements View.OnClickListener {
  public final XiaoyuModifyActivity_ activity;

  public XiaoyuModifyClickListener(XiaoyuModifyActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showUnbindDialog();
  }
}
