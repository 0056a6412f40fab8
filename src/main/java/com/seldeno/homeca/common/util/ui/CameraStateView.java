/*
 * Shows a camera's status both as label text and as custom drawable states. Six boolean flags each
 * map to a one-element state array, and onCreateDrawableState merges the arrays of the flags that
 * are true, so state-based backgrounds or colors can follow them. The flags are first set from
 * styled attributes in a fixed priority order. setState later clears them all and sets at most one
 * flag before refreshing the drawable state.
 */
package com.seldeno.homeca.common.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.ixtevan.sjkd.xk.R;

public class CameraStateView extends TextView {

    public boolean stop;
    /**
     * Each *States array holds one state attribute id, which is merged into the drawable state
     * while its flag is true.
     */
    public static final int[] stopStates = {2130903333};

    public boolean notValid;
    public static final int[] notValidStates = {2130903244};

    public boolean offline;
    public static final int[] offlineStates = {2130903247};

    public boolean shared;
    public static final int[] sharedStates = {2130903316};

    public boolean refresh;
    public static final int[] refreshStates = {2130903293};

    public boolean empty;
    public static final int[] emptyStates = {2130903166};

    public CameraStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stop = false;
        notValid = false;
        offline = false;
        shared = false;
        refresh = false;
        empty = false;

        // Attributes are read in the priority order stop (index 5), notValid (1), offline (2),
        // shared (4), refresh (3) and empty (0). The first true one sets the text, and the
        // remaining attributes are not read, so at most one flag ends up true. If none is true,
        // the text is the same string that setState uses for ONLINE. Empty gives blank text here,
        // while setState uses a string resource.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.camerainfo);
        stop = a.getBoolean(5, false);
        if (stop) {
            setText(getResources().getString(2131625053));
        } else {
            notValid = a.getBoolean(1, false);
            if (notValid) {
                setText(getResources().getString(2131624626));
            } else {
                offline = a.getBoolean(2, false);
                if (offline) {
                    setText(getResources().getString(2131624635));
                } else {
                    shared = a.getBoolean(4, false);
                    if (shared) {
                        setText(getResources().getString(2131624920));
                    } else {
                        refresh = a.getBoolean(3, false);
                        if (refresh) {
                            setText(getResources().getString(2131624830));
                        } else {
                            empty = a.getBoolean(0, false);
                            if (empty) {
                                setText("");
                            } else
                                setText(getResources().getString(2131624639));
                        }
                    }
                }
            }
        }
        // The TypedArray goes back to the pool after all reads and must not be used after this.
        a.recycle();
    }

    public boolean ismIsEmpty() {
        return empty;
    }

    public boolean ismIsNotvalid() {
        return notValid;
    }

    public boolean ismIsOffline() {
        return offline;
    }

    public boolean ismIsRefresh() {
        return refresh;
    }


    public boolean ismIsShared() {
        return shared;
    }

    public boolean ismIsStop() {
        return stop;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves four slots beyond the caller's extraSpace, and mergeDrawableStates writes into
        // those free slots. The constructor and setState leave at most one flag true, so at most
        // one reserved slot is filled.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 4);
        if (ismIsShared()) {
            mergeDrawableStates(drawableState, sharedStates);
        }
        if (ismIsStop()) {
            mergeDrawableStates(drawableState, stopStates);
        }
        if (ismIsNotvalid()) {
            mergeDrawableStates(drawableState, notValidStates);
        }

        if (ismIsOffline()) {
            mergeDrawableStates(drawableState, offlineStates);
        }

        if (ismIsRefresh()) {
            mergeDrawableStates(drawableState, refreshStates);
        }

        if (ismIsEmpty()) {
            mergeDrawableStates(drawableState, emptyStates);
        }
        return drawableState;
    }

    /**
     * Resets every flag so only one state applies, and ONLINE leaves them all false.
     * refreshDrawableState must run after the flags change so that onCreateDrawableState sees the
     * new values.
     */
    public void setState(CameraInfo.CameraState state) {
        notValid = false;
        offline = false;
        shared = false;
        stop = false;
        refresh = false;
        empty = false;
        // DISCONNECT sets the offline flag and REFESHING sets refresh. ONLINE and any unlisted
        // value set no flag and show the same text as the constructor's default.
        switch (state) {
            case DISCONNECT:
                setText(getResources().getString(2131624635));
                offline = true;
                break;
            case ONLINE:
                setText(getResources().getString(2131624639));
                break;
            case STOPPED:
                setText(getResources().getString(2131625053));
                stop = true;
                break;
            case SHARED:
                setText(getResources().getString(2131624920));
                shared = true;
                break;
            case REFESHING:
                setText(getResources().getString(2131624830));
                refresh = true;
                break;
            case NOTVALID:
                setText(getResources().getString(2131624626));
                notValid = true;
                break;
            case EMPTY:
                setText(getResources().getString(2131625125));
                empty = true;
                break;
            default:
                setText(getResources().getString(2131624639));
                break;
        }
        refreshDrawableState();
    }
}
