/*
 * Cancel listener that does nothing: its constructor ignores the activity and onCancel has an
 * empty body.
 */
package unnamed;

import android.content.DialogInterface;

import com.seldeno.homeca.common.ui.TxbPdActivity;

public class TypePickCancel implements DialogInterface.OnCancelListener {
    public TypePickCancel(TxbPdActivity pdActivity) {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
