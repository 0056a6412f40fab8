/*
 * Subclass of DialPan, wired in the AndroidAnnotations style: it inflates the keypad layout into
 * itself, binds the button and layout fields declared in DialPan, and attaches a listener to each
 * button it finds. Every constructor registers this view with its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and fires that notifier, which calls onViewChanged to
 * do the binding. The static build methods construct the view and call onFinishInflate themselves
 * for creation from code.
 */
package com.seldeno.homeca.common.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.BackspaceClickListener;
import unnamed.ClearClickListener;
import unnamed.DialPanClickListener;
import unnamed.EightClickListener;
import unnamed.FiveClickListener;
import unnamed.HideKeypadClickListener;
import unnamed.NineClickListener;
import unnamed.OneClickListener;
import unnamed.PanClickListener;
import unnamed.PoundClickListener;
import unnamed.SevenClickListener;
import unnamed.ShowKeypadClickListener;
import unnamed.ShowKeypadLongClickListener;
import unnamed.SixClickListener;
import unnamed.ThreeClickListener;
import unnamed.TwoClickListener;
import unnamed.ZeroClickListener;

public final class DialPan_ extends DialPan
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call, so the layout is inflated and the listeners are bound
     * only once; later calls only reach super.onFinishInflate.
     */
    public boolean alreadyInflated = false;

    /**
     * Each instance owns its own notifier, and registerNotifier makes this view its listener.
     */
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public DialPan_(Context context) {
        super(context);
        registerNotifier();
    }

    /**
     * Creating the view in code does not trigger onFinishInflate, so build calls it to inflate and
     * bind before returning the view.
     */
    public static DialPan build(Context context) {
        DialPan_ dialPan = new DialPan_(context);
        dialPan.onFinishInflate();
        return dialPan;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to View.findViewById, which searches this view and its descendants, so
        // onViewChanged finds the children that were just inflated into this.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Inflates with this as the root, so the layout's views become children of this. The
            // notifier fires after they exist and before super.onFinishInflate, so the fields are
            // already set when the parent's onFinishInflate runs.
            RelativeLayout.inflate(getContext(), 2131361875, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field is null when its id is missing from the layout, and a view of another type makes
        // the cast throw ClassCastException.
        dialButton = ((Button) hasViews.internalFindViewById(R.id.dialButton));
        backspaceButton = ((Button) hasViews.internalFindViewById(R.id.backspaceButton));
        clearButton = ((Button) hasViews.internalFindViewById(R.id.clearBtn));
        hideKeypadButton = ((Button) hasViews.internalFindViewById(R.id.hideKeyPadButton));
        zeroButton = ((Button) hasViews.internalFindViewById(R.id.zeroBtn));
        oneButton = ((Button) hasViews.internalFindViewById(R.id.oneBtn));
        twoButton = ((Button) hasViews.internalFindViewById(R.id.twoBtn));
        threeButton = ((Button) hasViews.internalFindViewById(R.id.threeBtn));
        fourButton = ((Button) hasViews.internalFindViewById(R.id.fourBtn));
        fiveButton = ((Button) hasViews.internalFindViewById(R.id.fiveBtn));
        sixButton = ((Button) hasViews.internalFindViewById(R.id.sixBtn));
        sevenButton = ((Button) hasViews.internalFindViewById(R.id.sevenBtn));
        eightButton = ((Button) hasViews.internalFindViewById(R.id.eightBtn));
        nineButton = ((Button) hasViews.internalFindViewById(R.id.nineBtn));
        showKeypadButton = ((Button) hasViews.internalFindViewById(R.id.showKeyPadButton));
        poundButton = ((Button) hasViews.internalFindViewById(R.id.poundBtn));
        keypadLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.keyPadLayout));

        // Each listener receives this view and is attached only when its button was found, so a
        // layout without a button skips that listener. fourButton gets DialPanClickListener,
        // dialButton gets PanClickListener, and showKeypadButton gets both a click and a
        // long-click listener.
        if (sixButton != null) {
            sixButton.setOnClickListener(new SixClickListener(this));
        }
        if (dialButton != null) {
            dialButton.setOnClickListener(new PanClickListener(this));
        }
        if (backspaceButton != null) {
            backspaceButton.setOnClickListener(new BackspaceClickListener(this));
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(new ClearClickListener(this));
        }
        if (hideKeypadButton != null) {
            hideKeypadButton.setOnClickListener(new HideKeypadClickListener(this));
        }
        if (zeroButton != null) {
            zeroButton.setOnClickListener(new ZeroClickListener(this));
        }
        if (oneButton != null) {
            oneButton.setOnClickListener(new OneClickListener(this));
        }
        if (twoButton != null) {
            twoButton.setOnClickListener(new TwoClickListener(this));
        }
        if (threeButton != null) {
            threeButton.setOnClickListener(new ThreeClickListener(this));
        }
        if (fourButton != null) {
            fourButton.setOnClickListener(new DialPanClickListener(this));
        }
        if (fiveButton != null) {
            fiveButton.setOnClickListener(new FiveClickListener(this));
        }
        if (sevenButton != null) {
            sevenButton.setOnClickListener(new SevenClickListener(this));
        }
        if (showKeypadButton != null) {
            showKeypadButton.setOnClickListener(new ShowKeypadClickListener(this));
            showKeypadButton.setOnLongClickListener(new ShowKeypadLongClickListener(this));
        }
        if (nineButton != null) {
            nineButton.setOnClickListener(new NineClickListener(this));
        }
        if (eightButton != null) {
            eightButton.setOnClickListener(new EightClickListener(this));
        }
        if (poundButton != null) {
            poundButton.setOnClickListener(new PoundClickListener(this));
        }
    }

    public final void registerNotifier() {
        // replaceNotifier swaps a static current notifier. Registering while this instance's
        // notifier is current adds this view as its listener, and restoring the previous notifier
        // leaves any other view's setup unaffected. This has to happen in the constructor, before
        // onFinishInflate fires the notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Same as the one-argument build, with XML attributes passed through to the matching
     * constructor.
     */
    public static DialPan build(Context context, AttributeSet attrs) {
        DialPan_ dialPan = new DialPan_(context, attrs);
        dialPan.onFinishInflate();
        return dialPan;
    }

    public DialPan_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    /**
     * Also passes defStyle through to the three-argument constructor before inflating and binding.
     */
    public static DialPan build(Context context, AttributeSet attrs, int defStyle) {
        DialPan_ dialPan = new DialPan_(context, attrs, defStyle);
        dialPan.onFinishInflate();
        return dialPan;
    }

    public DialPan_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerNotifier();
    }

}
