// Stand-in for the styled-dialogs library, which no registry serves: only the members this app calls.
package com.avast.android.dialogs.iface;

import java.util.Date;

public interface IDateDialogListener {
    void onPositiveButtonClicked(int requestCode, Date date);

    void onNegativeButtonClicked(int requestCode, Date date);
}
