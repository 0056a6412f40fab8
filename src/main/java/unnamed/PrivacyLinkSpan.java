package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.PrivacyActivity_;
import com.seldeno.homeca.common.ui.PrivacyFragment;

/**
 * The service-agreement link of the privacy dialog: opens the terms page.
 */
public class PrivacyLinkSpan extends PrivacyPolicySpan {

    public PrivacyLinkSpan(PrivacyFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View widget) {
        PrivacyActivity_.intent(fragment.getContext()).url(DefaultUrls.FEATURE_URL).start();
    }
}
