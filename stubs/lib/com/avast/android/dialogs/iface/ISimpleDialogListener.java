// Stand-in for the styled-dialogs library, which no registry serves: only the members this app calls.
package com.avast.android.dialogs.iface;

public interface ISimpleDialogListener extends IPositiveButtonDialogListener, INegativeButtonDialogListener {
    void onNeutralButtonClicked(int requestCode);
}
