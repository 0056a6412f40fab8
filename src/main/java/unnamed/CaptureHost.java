/*
 * Form action that checks the camera permission through the fragment's base activity and hands the
 * outcome to a CaptureRequestListener that wraps this host. The fragment must be attached, since
 * its base activity runs the check.
 */
package unnamed;

import android.Manifest;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Scans the security-login code: asks for the camera, then opens the scanner (CaptureRequestListener).
 */
public class CaptureHost implements IQAction {
    public final NewSystemSetFragment fragment;

    public CaptureHost(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        fragment.getBaseActivity().checkSelfPermission(new String[]{Manifest.permission.CAMERA}, true,
                new CaptureRequestListener(this));
    }
}
