/*
 * Click handler that asks TxbPdActivity_ to show its type picker; it does not use the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.TxbPdActivity_;

public class TypeClickListener implements View.OnClickListener {
    public final TxbPdActivity_ activity;

    public TypeClickListener(TxbPdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showTypePicker();
    }
}
