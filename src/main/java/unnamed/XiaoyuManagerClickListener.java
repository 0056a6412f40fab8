/*
 * A click on the attached view calls openModify on the XiaoyuManagerActivity_ given at
 * construction; the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.XiaoyuManagerActivity_;

public class XiaoyuManagerClickListener implements View.OnClickListener {
    public final XiaoyuManagerActivity_ activity;

    public XiaoyuManagerClickListener(XiaoyuManagerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openModify();
    }
}
