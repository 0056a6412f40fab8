/*
 * Text watcher on the dial pad's number field that hands the new text, on every change, to the
 * dealer the pad returns; the before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldeno.homeca.common.util.ui.DialPan;

/**
 * Hands each change of the dial pad's number to the pad's dealer.
 */
public class DialTextWatcher implements TextWatcher {
    public final DialPan pan;

    public DialTextWatcher(DialPan pan) {
        this.pan = pan;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        DialPan.getDealer(pan).dialChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
