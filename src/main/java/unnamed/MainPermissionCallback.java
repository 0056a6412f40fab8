/*
 * Reacts to the outcome of a permission request for MainActivity. If granted, it shows the video
 * list. If refused, it builds a ClientPush from the stored channel, user and app ids with push
 * turned off, shows a progress message and sends it.
 */
package unnamed;

import com.seldeno.homeca.common.bean.ClientPush;
import com.seldeno.homeca.common.ui.MainActivity;

public class MainPermissionCallback implements PermissionHelper.PermissionCallback {
    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void granted() {
        activity.showVideoList();
    }

    @Override
    public void refused() {
        ClientPush push = new ClientPush();
        push.setPushChannelId(activity.permissionHelper2.getValueByKey("channel_id"));
        push.setPushUserId(activity.permissionHelper2.getValueByKey("user_id"));
        push.setAppId(activity.permissionHelper2.getValueByKey("app_id"));
        push.setPush(false);
        // The message is looked up from a string resource id.
        activity.showProgress(activity.getString(2131624772));
        activity.sendAlarm(push);
    }
}
