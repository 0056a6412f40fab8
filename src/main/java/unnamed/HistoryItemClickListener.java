/*
 * Item-click listener for the dial activity's history list: it looks up the tapped row in the
 * activity's adapter and copies that entry's number into the input field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.ui.XiaoyuDialActivity;

/**
 * Puts the tapped history number into the dial pad's input.
 */
public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final XiaoyuDialActivity activity;

    public HistoryItemClickListener(XiaoyuDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.inputEdit.setText(activity.adapter.getItem(position).getNumber());
        // Puts the caret after the last character, so for "12345" it sits at 5 and further typing
        // appends.
        activity.inputEdit.setSelection(activity.inputEdit.length());
    }
}
