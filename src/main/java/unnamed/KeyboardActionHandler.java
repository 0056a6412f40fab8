/*
 * Applies key presses from the helper's on-screen keyboard to the helper's target EditText. Each
 * press plays a key sound, then deletes, toggles shift, hides the keyboard or inserts a character.
 * It reads and writes the helper's public fields, and when there is no target only the keyboard
 * view is redrawn. The other listener callbacks are empty.
 */
package unnamed;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

public class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    public final SoftKeyboardHelper helper;

    public KeyboardActionHandler(SoftKeyboardHelper softKeyboardHelper) {
        this.helper = softKeyboardHelper;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        EditText focusCurrent = this.helper.targetEditText;
        if (focusCurrent != null) {
            AudioManager am = (AudioManager) this.helper.activity.getSystemService(Context.AUDIO_SERVICE);
            switch(primaryCode) {
                // Code 10 shares the return sound with -4 but is not treated as -4 below, so it
                // reaches the insert branch.
                case -5:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                    break;
                case -4:
                case 10:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                    break;
                case 32:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                    break;
                default:
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
            }

            Editable editable = focusCurrent.getText();
            int start = focusCurrent.getSelectionStart();
            int end = focusCurrent.getSelectionEnd();
            if (primaryCode == -5) {
                if (focusCurrent.hasFocus() && !TextUtils.isEmpty(editable)) {
                    // A selection is deleted as a range; otherwise one character before the caret
                    // goes, and a caret at 0 deletes nothing.
                    if (start != end) {
                        editable.delete(start, end);
                    } else if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == -1) {
                // Shift is a toggle kept on the helper; the keyboard takes the new state and every
                // key is redrawn.
                this.helper.isShifted = !this.helper.isShifted;
                this.helper.keyboard.setShifted(this.helper.isShifted);
                this.helper.keyboardView.invalidateAllKeys();
            } else if (primaryCode == -4) {
                this.helper.hideSoftKeyboard();
            } else if (focusCurrent.hasFocus()) {
                char code = (char) primaryCode;
                // Only letters are uppercased, so with shift on q is inserted as Q, while digits
                // and symbols pass through unchanged.
                if (Character.isLetter(code) && this.helper.isShifted) {
                    code = Character.toUpperCase(code);
                }

                // The character replaces the selection and the caret lands just after it: in abcd
                // with 1 to 3 selected, typing x gives axd with the caret at 2.
                editable.replace(start, end, Character.toString(code));
                // setText resets the selection, so the caret is placed again afterwards.
                focusCurrent.setText(editable.toString());
                focusCurrent.setSelection(start + 1, start + 1);
            }
        }

        this.helper.keyboardView.postInvalidate();
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
