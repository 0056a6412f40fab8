package unnamed;

import android.content.DialogInterface;

import com.seldeno.homeca.common.ui.TxbPdActivity;

public class TxbCancelListener implements DialogInterface.OnCancelListener {
    public TxbCancelListener(TxbPdActivity pdActivity) {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
