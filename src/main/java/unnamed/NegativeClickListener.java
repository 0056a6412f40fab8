/*
 * Click listener that ends the whole process with System.exit(0); the fragment argument is not
 * stored.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.PrivacyFragment;

public class NegativeClickListener implements View.OnClickListener {
  public NegativeClickListener(PrivacyFragment fragment) {
  }

  @Override
  public void onClick(View view) {
    System.exit(0);
  }

}
