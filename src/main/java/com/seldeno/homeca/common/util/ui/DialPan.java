/*
 * A dial pad view group whose layout and click bindings come from AndroidAnnotations. The digit,
 * star and pound handlers each play a tone and splice their character into the EditText at the
 * cursor. The dial handler passes the whole text to the Dealer. initEditText and setDialPanDealer
 * must run before any click, since the handlers use those fields without null checks. The
 * SoundPool is built in every constructor.
 */
package com.seldeno.homeca.common.util.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;

import com.ixtevan.sjkd.xk.R;

import unnamed.DialTextWatcher;

/**
 * 拨号盘的布局
 */
@EViewGroup(R.layout.keypad)
public class DialPan extends RelativeLayout {
	// 点击后的回调
	public Dealer dealer;

	// 布局中的组件
	// 隐藏键盘按钮
	@ViewById
	public Button hideKeypadButton;
	// 拨号盘布局
	@ViewById
	public LinearLayout keypadLayout;
	// 0-9键
	@ViewById
	public Button zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton;

	@ViewById
	public Button backspaceButton, dialButton;

	@ViewById
	public Button clearButton;

	// #键
	@ViewById
	public Button poundButton;
	// 显示拨号盘按钮
	@ViewById
	public Button showKeypadButton;

	public SoundPool soundPool; // 按钮声音
	/**
	 * Keys are 0 to 9 for digits, 11 for star and 12 for pound; values are the sample IDs returned
	 * by SoundPool.load.
	 */
	public Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	public AudioManager audioManager = null;

	public EditText editText = null;

	public DialPan(Context context) {
		super(context);
		initSounds(context);
	}

	public DialPan(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSounds(context);
	}

	public DialPan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSounds(context);
	}

	public static Dealer getDealer(DialPan pan) {
		return pan.dealer;
	}

	/**
	 * 退格
	 */
	@Click
	public void backspace() {

		// Only the character before the selection start is removed, and the text from the
		// selection start onward is kept. E.g. "123" with the cursor at 2 becomes "13" with the
		// cursor at 1; at index 0 nothing changes.
		int index = editText.getSelectionStart();
		if (index > 0) {
			String select = editText.getText().toString();
			editText.setText(select.substring(0, index - 1) + select.substring(editText.getSelectionStart(), select.length()));
			editText.setSelection(index - 1, index - 1);
		}
	}

	/**
	 * 清空内容
	 */
	@LongClick
	public void clear() {
		// Bound as the long click, so holding the button empties the whole number.
		editText.setText("");
	}

	/**
	 * 隐藏拨号盘
	 */
	@Click
	public void hideKeypad() {
		// Hiding the pad reveals the pound button, and showKeypad reverses both.
		keypadLayout.setVisibility(GONE);
		poundButton.setVisibility(VISIBLE);
	}

	/**
	 * 0-9键点击事件
	 */
	@Click public void pressZero() { playTone(1); insertText("0");}

	@Click public void pressOne() {
		playTone(1);
		insertText("1");
	}

	@Click public void pressTwo() {
		playTone(2);
		insertText("2");
	}

	@Click public void pressThree() {
		playTone(3);
		insertText("3");
	}

	@Click public void pressFour() {
		playTone(4);
		insertText("4");
	}

	@Click public void pressFive() {
		playTone(5);
		insertText("5");
	}

	@Click public void pressSix() {
		playTone(6);
		insertText("6");
	}

	@Click public void pressSeven() {
		playTone(7);
		insertText("7");
	}

	@Click public void pressEight() {
		playTone(8);
		insertText("8");
	}

	@Click public void pressNine() {
		playTone(9);
		insertText("9");
	}

	/**
	 * 显示数字键盘
	 */
	@Click public void showKeypad() {
		keypadLayout.setVisibility(VISIBLE);
		poundButton.setVisibility(GONE);
	}

	/**
	 * #
	 */
	@Click
	public void pressPound() {
		// Pound uses tone key 12 and star uses 11, matching the keys set in initSounds.
		playTone(12);
		insertText("#");
	}

	/**
	 * *
	 */
	@Click
	public void pressStar() {
		playTone(11);
		insertText("*");
	}

	/**
	 * 拨打
	 */
	@Click public void dial2() { dealer.dial(editText.getText().toString()); }

	/**
	 * Must be set before dial2 runs, which calls the dealer without a null check.
	 */
	public void setDialPanDealer(Dealer dealer) {
		this.dealer = dealer;
	}

	public void initEditText(EditText edit) {

		editText = edit;
		// 设置EditText不弹出键盘
		editText.setInputType(InputType.TYPE_NULL);
		// The watcher is given this pan, so it can reach the pan's fields when the text changes.
		editText.addTextChangedListener(new DialTextWatcher(this));
	}

	/** 初始化播放声音 */
	public void initSounds(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Allows up to 11 streams at once on the music stream; each sample loads with priority 0.
		soundPool = new SoundPool(11, AudioManager.STREAM_MUSIC, 5);
		soundIds.put(0, soundPool.load(context, R.raw.dtmf0, 0));
		soundIds.put(1, soundPool.load(context, R.raw.dtmf1, 0));
		soundIds.put(2, soundPool.load(context, R.raw.dtmf2, 0));
		soundIds.put(3, soundPool.load(context, R.raw.dtmf3, 0));
		soundIds.put(4, soundPool.load(context, R.raw.dtmf4, 0));
		soundIds.put(5, soundPool.load(context, R.raw.dtmf5, 0));
		soundIds.put(6, soundPool.load(context, R.raw.dtmf6, 0));
		soundIds.put(7, soundPool.load(context, R.raw.dtmf7, 0));
		soundIds.put(8, soundPool.load(context, R.raw.dtmf8, 0));
		soundIds.put(9, soundPool.load(context, R.raw.dtmf9, 0));
		soundIds.put(11, soundPool.load(context, R.raw.dtmfs, 0));
		soundIds.put(12, soundPool.load(context, R.raw.dtmfp, 0));
	}

	/** 播放声音 */
	public final void playTone(int op) {
		int streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales the current music volume to at most 0.7 of full. E.g. level 10 of max 15 gives 10
		// × 0.7 / 15 ≈ 0.47.
		float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * (0.7f / streamVolumeMax);
		int soundId = soundPool.play(op, streamVolume, streamVolume, 0, 0, 1.0f);
		// The volume is applied again to the stream ID returned by play.
		soundPool.setVolume(soundId, streamVolume, streamVolume);
	}

	/**
	 * 向文本输入框插入文字
	 */
	public final void insertText(String text) {
		int index = editText.getSelectionStart();
		String str = editText.getText().toString();
		// Splices the text in at the cursor. E.g. "12" with the cursor at 1 and "5" gives "152"
		// with the cursor at 2; the cursor advances by one, which fits the single-character
		// strings every caller passes.
		editText.setText(str.substring(0, index) + text + str.substring(editText.getSelectionStart(), str.length()));
		editText.setSelection(index + 1, index + 1);
	}


	/**
	 * Callback that dial2 uses to hand over the whole typed number.
	 */
	public interface Dealer {
		/**
		 * 拨号操作
		 */
		void dial(String msisdn);

		/**
		 * 文字改变
		 */
		void dialChanged(CharSequence string);
	}
}
