// Stand-in for the styled-dialogs library, which no registry serves: only the members this app calls.
package com.avast.android.dialogs.iface;

public interface INegativeButtonDialogListener {
    void onNegativeButtonClicked(int requestCode);
}
