package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

public class DialPanClickListener2 implements View.OnClickListener {
  public final DialPan_ pan;

  public DialPanClickListener2(DialPan_ pan) {
    this.pan = pan;
  }

  @Override
  public void onClick(View view) {
    // Every click on the attached view calls dial on the held pan.
    this.pan.dial();
  }

}
