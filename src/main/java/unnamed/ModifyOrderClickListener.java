/*
 * Dispatches clicks on the follow-order screen by view ID. The first action label submits the
 * order through ModifyFllowOrderActivity.callSubmitOrder. The date text opens a date picker. The
 * second action label shows a confirmation dialog with the expiry hint. Both dialogs have OK and
 * cancel buttons, and their request codes 1 and 2 keep their results apart.
 */
package unnamed;

import android.view.View;

import com.avast.android.dialogs.fragment.DatePickerDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.seldeno.homeca.common.ui.ModifyFllowOrderActivity;
import com.ixtevan.sjkd.xk.R;

public class ModifyOrderClickListener implements android.view.View.OnClickListener{
    public final ModifyFllowOrderActivity activity;
    public ModifyOrderClickListener(ModifyFllowOrderActivity _activity){
        this.activity = _activity;
    }
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.action_label_first:
                ModifyFllowOrderActivity.callSubmitOrder(this.activity);
                break;
            case R.id.date_text:
                DatePickerDialogFragment.createBuilder(this.activity,
                        this.activity.getSupportFragmentManager())
                        .setTitle(R.string.label_time)
                        .setPositiveButtonText(R.string.ok)// 设置确定按钮
                        .setNegativeButtonText(R.string.cancel)// 设置取消按钮
                        .setRequestCode(1)// 设置请求代码，为了区分不同的日期选择弹框
                        .show();// 显示日期选择框
                break;
            case R.id.action_label_second:

                SimpleDialogFragment.createBuilder(this.activity,
                        this.activity.getSupportFragmentManager())
                        .setTitle(R.string.tip)
                        .setMessage(R.string.expire_hint)
                        .setPositiveButtonText(R.string.ok)
                        .setNegativeButtonText(R.string.cancel)
                        .setRequestCode(2)
                        .show();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
