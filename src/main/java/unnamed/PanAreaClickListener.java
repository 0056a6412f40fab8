/*
 * Click listener that forwards every click to the dial pan's onPanClick, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

public class PanAreaClickListener implements View.OnClickListener {
   public final DialPan_ panView;

   public PanAreaClickListener(DialPan_ panView) {
      this.panView = panView;
   }

   @Override
   public void onClick(View v) {
      this.panView.onPanClick();
   }
}
