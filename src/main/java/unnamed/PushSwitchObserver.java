/*
 * Reacts to the push switch in the system settings fragment and stores the new value in the
 * fragment's clientPush before acting on it. Switching on requests the phone state and storage
 * permissions with a PushPermissionCallback; switching off shows a progress message and calls
 * togglePush.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.ixtevan.sjkd.xk.R;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IValueObserver;

public class PushSwitchObserver implements IValueObserver {
    public final NewSystemSetFragment fragment;

    public PushSwitchObserver(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void valueChanged(QElement sender) {
        this.fragment.clientPush.setPush((Boolean) sender.getValue());
        if (this.fragment.clientPush.isPush()) {
            this.fragment.getBaseActivity().checkSelfPermission(this.fragment.getString(R.string.setting_push), new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, true, new PushPermissionCallback(this));
        } else {
            this.fragment.getBaseActivity().showProgress(this.fragment.getString(R.string.set_stop_pushing));
            this.fragment.togglePush();
        }
    }
}
