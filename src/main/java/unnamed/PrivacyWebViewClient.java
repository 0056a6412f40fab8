package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldeno.homeca.common.ui.PrivacyActivity;

/**
 * Keeps the links of the shown page inside the privacy screen's WebView.
 */
public class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyActivity activity;

    public PrivacyWebViewClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
