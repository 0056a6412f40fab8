/*
 * An input method that shows a keyboard view loaded from an XML key layout and handles every key
 * itself. onCreateInputView builds the view and registers this service as its key listener, so
 * each press arrives in onKey. onKey first plays a click sound chosen by the key code, then edits
 * the app's current input connection. The shift state lives in a field that onKey toggles and
 * mirrors onto the keyboard.
 */
package com.seldeno.homeca.common.util;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;

import com.ixtevan.sjkd.xk.R;

public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    public KeyboardView keyboardView;
    public Keyboard keyboard;
    public boolean shifted = false;

    @Override
    public View onCreateInputView() {
        keyboardView = (KeyboardView) getLayoutInflater().inflate(R.layout.keyboard, null);
        keyboard = new Keyboard(this, R.xml.numbr);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        return keyboardView;
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Delete and done get their own sounds, code 10 (newline) shares the return sound with
        // done, and 32 (space) gets the spacebar sound.
        switch (primaryCode){
            case Keyboard.KEYCODE_DELETE :
                am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case 32:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            default:am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                break;
        }
        // Code 10 has no case here, so it falls to the default branch and is committed as a
        // newline character, while KEYCODE_DONE sends an Enter key-down instead.
        switch (primaryCode){
            case Keyboard.KEYCODE_DELETE :
                // With no selection, one character before the cursor is removed; with a selection,
                // committing empty text replaces the selection.
                if (TextUtils.isEmpty(ic.getSelectedText(0))){
                    ic.deleteSurroundingText(1, 0);
                }else{
                    ic.commitText("", 1);
                }
                break;
            case Keyboard.KEYCODE_SHIFT:
                shifted=!shifted;
                keyboard.setShifted(shifted);
                // Redraws the keys so their labels show the new shift state.
                keyboardView.invalidateAllKeys();
                break;
            case Keyboard.KEYCODE_DONE :
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                break;
            default:
                // The primary code is taken as a character, e.g. 97 gives 'a', committed as "A"
                // while shifted; shift is not cleared afterwards, so it stays on until pressed
                // again.
                char code = (char) primaryCode;
                if(Character.isLetter(code) && shifted){
                    code = Character.toUpperCase(code);
                }
                ic.commitText(String.valueOf(code),1);
        }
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
