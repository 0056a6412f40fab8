/*
 * Click listener that forwards any click, whichever view was clicked, to dial2 on its DialPan_.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

public class PanClickListener implements View.OnClickListener {
  public final DialPan_ pan;

  public PanClickListener(DialPan_ pan) {
    this.pan = pan;
  }

  @Override
  public void onClick(View view) {
    // Dials the number entered.
    this.pan.dial2();
  }

}
