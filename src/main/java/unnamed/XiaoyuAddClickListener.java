/*
 * Forwards every click, whichever view it comes from, to the activity's onSubmitClick, with no
 * checks of its own.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.XiaoyuAddActivity_;

public class XiaoyuAddClickListener
    implements android.view.View.OnClickListener
{

    public final XiaoyuAddActivity_ activity;

    public XiaoyuAddClickListener(XiaoyuAddActivity_ xiaoyuaddactivity_)
    {
        activity = xiaoyuaddactivity_;
    }

    public void onClick(View view)
    {
        activity.onSubmitClick();
    }
}
