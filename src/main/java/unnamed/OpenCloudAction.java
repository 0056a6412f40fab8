/*
 * Quickform action that opens PrivacyActivity_ with DefaultUrls.FEATURE_URL and the privacy-policy
 * title.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.seldeno.homeca.common.ui.PrivacyActivity_;
import com.ixtevan.sjkd.xk.R;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

public class OpenCloudAction implements IQAction {
    public final NewSystemSetFragment fragment;

    public OpenCloudAction(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    public void onAction(QElement element, QViewItem viewItem) {
        // The title is read from the fragment's resources when the row is tapped, so it follows
        // the current locale.
        PrivacyActivity_.intent(this.fragment.getBaseActivity()).url(DefaultUrls.FEATURE_URL).title(this.fragment.getString(R.string.title_privacypolicy)).start();
    }
}
