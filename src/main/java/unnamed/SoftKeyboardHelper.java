/*
 * Shows a custom on-screen keyboard for one EditText at a time in place of the system one.
 * attachTo switches the target: it restores the old field's listeners, hides the keyboard, saves
 * the new field's listeners, blocks the system keyboard and installs show-on-tap listeners.
 * showSoftKeyboard inflates the keyboard once, adds it to the bottom of the window's decor view
 * and posts a layout runnable. hideSoftKeyboard restores the content view's layout params and
 * removes the keyboard. KeyboardActionHandler works on the public fields set here.
 */
package unnamed;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.ixtevan.sjkd.xk.R;

public class SoftKeyboardHelper {
  public Activity activity;
  public View keyboardContainer;
  public Keyboard keyboard;
  public KeyboardView keyboardView;
  /**
   * Content view layout params saved by showSoftKeyboard and put back by hideSoftKeyboard.
   */
  public FrameLayout.LayoutParams originalLayoutParams;
  /**
   * The target's own listeners, put back when switching targets or when auto-show is turned off.
   */
  public View.OnClickListener originalClickListener;
  public View.OnFocusChangeListener originalFocusListener;
  public View.OnClickListener showKeyboardClickListener;
  public View.OnFocusChangeListener autoShowFocusListener;
  public boolean isShifted;
  public int savedTop;
  public KeyboardView.OnKeyboardActionListener keyListener;
  public EditText targetEditText;

  /**
   * Flag that show and hide check to decide whether to act; isShowing looks at the container's
   * visibility instead.
   */
  public boolean keyboardVisibility;

  public SoftKeyboardHelper(Activity activity) {
    this.targetEditText = null;
    this.savedTop = 0;
    this.originalFocusListener = null;
    this.originalClickListener = null;
    this.showKeyboardClickListener = new ShowKeyboardClickListener(this);
    this.autoShowFocusListener = new AutoShowFocusListener(this);
    this.keyboardVisibility = false;
    this.isShifted = false;
    this.keyListener = new KeyboardActionHandler(this);
    this.activity = activity;
    this.keyboard = new Keyboard(activity, R.xml.symbols);
  }

  public static void hideSystemSofeKeyboard(EditText editText) {
    int sdkVer = Build.VERSION.SDK_INT;

    try {
      Class clazz = EditText.class;
      // Looks up the public setShowSoftInputOnFocus(boolean) and calls it with false so focusing
      // the field does not open the system keyboard; where the method is missing the exception is
      // printed and ignored.
      Method method1 = clazz.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
      method1.setAccessible(true);
      method1.invoke(editText, new Object[]{Boolean.valueOf(false)});
    } catch (SecurityException e) {
        e.printStackTrace();
    } catch (NoSuchMethodException e) {
        e.printStackTrace();
    } catch (Exception e) {
        e.printStackTrace();
    }

  }

  public void attachTo(EditText editText, boolean autoShowOnFocus) {
    // The previous target gets back its own listeners before the reference is replaced.
    if(this.targetEditText != null) {
        this.targetEditText.setOnClickListener(this.originalClickListener);
        this.targetEditText.setOnFocusChangeListener(this.originalFocusListener);
    }

    // Hidden first so a keyboard opened for the old field is not left over the new one.
    this.hideSoftKeyboard();
    this.keyboardVisibility = false;
    this.targetEditText = editText;
    this.originalFocusListener = editText.getOnFocusChangeListener();
    View.OnClickListener clickListener = null;
    // View has no public getter for its click listener. If any reflective step fails,
    // clickListener stays null, and null is what gets restored later.
    if(editText.hasOnClickListeners()) {
      // Reads the click listener already set on the view so it can be restored later
      try {
        Method method = View.class.getDeclaredMethod("getListenerInfo", new Class[0]);
        if(method != null) {
          method.setAccessible(true);
          Object listenerInfo = method.invoke(editText);
          if(listenerInfo != null) {
            Class listenerInfoClz = listenerInfo.getClass();
            Field onClickListenerField = listenerInfoClz.getDeclaredField("mOnClickListener");
            if(onClickListenerField != null) {
              onClickListenerField.setAccessible(true);
              Object onClickListener = onClickListenerField.get(listenerInfo);
              if(onClickListener != null && onClickListener instanceof View.OnClickListener) {
                clickListener = (View.OnClickListener)onClickListener;
              }
            }
          }
        }
      } catch (NoSuchMethodException e) {
          e.printStackTrace();
      } catch (InvocationTargetException e) {
          e.printStackTrace();
      } catch (IllegalAccessException e) {
          e.printStackTrace();
      } catch (NoSuchFieldException e) {
          e.printStackTrace();
      }
    }

    this.originalClickListener = clickListener;
    hideSystemSofeKeyboard(this.targetEditText);
    // Must run after both originals are saved, since with auto-show on it replaces them on the
    // field.
    this.setAutoShowOnFocs(autoShowOnFocus);
    int[] locations = new int[2];
    this.targetEditText.getLocationInWindow(locations);
    this.savedTop = locations[1];
    // post queues the runnable to run later on the UI thread; it receives the same locations array
    // that savedTop was read from.
    this.targetEditText.post(new AttachPositionRunnable(this, locations));
  }

  public void hideSoftKeyboard() {
    // Acts only when the container exists and is attached, and returns early when the flag already
    // says hidden.
    if(this.keyboardContainer != null && this.keyboardContainer.getParent() != null) {
      if(!this.keyboardVisibility) {
          return;
      }

      this.keyboardVisibility = false;
      Window window = this.activity.getWindow();
      FrameLayout decorView = (FrameLayout)window.getDecorView();
      decorView.getChildAt(0).setLayoutParams(this.originalLayoutParams);
      ((ViewGroup)this.keyboardContainer.getParent()).removeView(this.keyboardContainer);
    }
  }

  public boolean isShowing() {
    // 0 is View.VISIBLE; this checks the visibility flag only, not whether the container is
    // attached.
    return this.keyboardContainer == null?false:this.keyboardContainer.getVisibility() == 0;
  }

  public void setAutoShowOnFocs(boolean autoShow) {
    if(this.targetEditText != null) {
      if(autoShow) {
        this.targetEditText.setOnFocusChangeListener(this.autoShowFocusListener);
        this.targetEditText.setOnClickListener(this.showKeyboardClickListener);
      } else {
        this.targetEditText.setOnFocusChangeListener(this.originalFocusListener);
        this.targetEditText.setOnClickListener(this.originalClickListener);
      }
    }
  }

  public void showSoftKeyboard() {
    if(!this.keyboardVisibility) {
      this.keyboardVisibility = true;
      Window activityWindow = this.activity.getWindow();
      final FrameLayout decorView = (FrameLayout)activityWindow.getDecorView();
      final View contentView = decorView.getChildAt(0);
      // Saved before any change so hideSoftKeyboard can put the content view back as it was.
      this.originalLayoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
      final int screenHeight = this.activity.getResources().getDisplayMetrics().heightPixels;
      final int targetHeight = this.targetEditText.getHeight();
      // The layout is inflated only once; a reused container that still has a parent stops the
      // method here, with keyboardVisibility already set to true.
      if(this.keyboardContainer == null) {
        LayoutInflater kbListener = this.activity.getLayoutInflater();
        this.keyboardContainer = kbListener.inflate(R.layout.keyboard, (ViewGroup)null);
      } else if(this.keyboardContainer.getParent() != null) {
          return;
      }

      this.keyboardView = (KeyboardView)this.keyboardContainer.findViewById(R.id.keyboard_view);
      this.keyboardView.setKeyboard(this.keyboard);
      this.keyboardView.setEnabled(true);
      this.keyboardView.setPreviewEnabled(false);
      this.keyboardView.setOnKeyboardActionListener(this.keyListener);
      // A copy of the content params with width -1 (MATCH_PARENT), height -2 (WRAP_CONTENT) and
      // gravity 80 (Gravity.BOTTOM), so the keyboard spans the bottom of the window.
      final FrameLayout.LayoutParams decorLayoutParams = new FrameLayout.LayoutParams(this.originalLayoutParams);
      decorLayoutParams.width = -1;
      decorLayoutParams.height = -2;
      decorLayoutParams.gravity = 80;
      decorView.addView(this.keyboardContainer, decorLayoutParams);

      final KeyboardView keyboardView = this.keyboardView;
      // Posted so it runs after the keyboard view has been added, using the screen height, target
      // height and content view captured earlier.
      keyboardView.post(new KeyboardLayoutRunnable(this, keyboardView, screenHeight, targetHeight, contentView));
    }

  }
}
