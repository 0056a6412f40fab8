/*
 * Click listener that forwards every click, whatever view was clicked, to the activity's
 * onHaikangClicked handler.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.ChooseWifiActivity_;

public class ChooseWifiClickListener implements View.OnClickListener {
  public final ChooseWifiActivity_ activity;

  public ChooseWifiClickListener(ChooseWifiActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onHaikangClicked();
  }
}
