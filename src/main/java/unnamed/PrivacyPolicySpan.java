/*
 * Clickable text span that opens PrivacyActivity_ from its fragment's context and draws its text
 * blue with no underline.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldeno.homeca.common.ui.PrivacyActivity_;
import com.seldeno.homeca.common.ui.PrivacyFragment;

public class PrivacyPolicySpan extends ClickableSpan {
    public final PrivacyFragment fragment;

    public PrivacyPolicySpan(PrivacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull View widget) {
        PrivacyActivity_.intent(this.fragment.getContext()).start();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The super call applies the default link styling first; the two lines after it override
        // the color and remove the underline.
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
    }

}
