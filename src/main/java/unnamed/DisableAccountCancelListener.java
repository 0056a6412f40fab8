/*
 * Cancel button of the disable-account dialog fragment: any click just dismisses the fragment, and
 * nothing else is done.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.DisableAccountFragment;

public class DisableAccountCancelListener implements View.OnClickListener {
    public final DisableAccountFragment fragment;

    public DisableAccountCancelListener(DisableAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
