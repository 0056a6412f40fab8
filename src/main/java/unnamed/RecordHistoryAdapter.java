/*
 * List adapter over the dialled-number history that shows only the entries whose number contains
 * the last filter text. The Filter stores that text in typed, and notifyDataSetChanged then makes
 * the list call getCount and getItem again. Both of those rebuild the filtered list from histories
 * on each call, so nothing is cached between the filter and the list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.XiaoyuHistory;
import com.seldeno.homeca.common.ui.XiaoyuDialActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialled numbers, newest first; the filter keeps those holding the digits typed so far.
 */
public class RecordHistoryAdapter extends BaseAdapter implements Filterable {
    public final XiaoyuDialActivity activity;
    public final List<XiaoyuHistory> histories;
    /**
     * Every number contains the empty text, so the whole history shows until a filter result is
     * published.
     */
    public String typed = "";

    public RecordHistoryAdapter(XiaoyuDialActivity activity, List<XiaoyuHistory> histories) {
        this.activity = activity;
        this.histories = histories;
    }

    public List<XiaoyuHistory> shown() {
        // A new pass over histories on each call means changes to histories or typed appear at
        // once, at the cost of one scan per getCount or getItem.
        List<XiaoyuHistory> shown = new ArrayList<XiaoyuHistory>();
        for (XiaoyuHistory h : histories)
            if (h.getNumber().contains(typed))
                shown.add(h);
        return shown;
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    @Override
    public XiaoyuHistory getItem(int position) {
        return shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so the same entry gets another id when the
        // filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.simple_list_item_3, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(getItem(position).getNumber());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint is stored as empty text, so the cast in publishResults and
                // contains in shown never see null.
                results.values = constraint == null ? "" : constraint.toString();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so typed is changed there before the
                // redraw.
                typed = (String) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
