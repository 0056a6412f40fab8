package unnamed;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.ui.NewOpenCloudActivity;
import com.valratix.quickform.helper.IQValueWrapper;

/**
 * Shows the picked cloud package (1 or 2, as the package list returns it) by its title.
 */
public class DateDescriber implements IQValueWrapper {
    public final NewOpenCloudActivity activity;

    public DateDescriber(NewOpenCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object evaluate(String desc) {
        return desc;
    }

    @Override
    public String describe(Object value) {
        // Only Integer 2 shows the second title; any other value, including null or the string
        // "2", shows the first.
        return activity.getString(Integer.valueOf(2).equals(value) ? R.string.opencloudT2 : R.string.opencloudT1);
    }
}
