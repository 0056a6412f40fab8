/*
 * Receiver that reads the serializable "groupInfo" extra from each broadcast and passes it to the
 * fragment's onGroupFilter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.GroupInfo;
import com.seldeno.homeca.common.ui.VideoListFragment_;

/**
 * Hands the group-filter broadcast's "groupInfo" extra to the list.
 */
public class VideoListReceiver extends BroadcastReceiver {
    public final VideoListFragment_ fragment;

    public VideoListReceiver(VideoListFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without extras gets an empty bundle, so onGroupFilter receives null rather
        // than the call failing. A missing "groupInfo" key likewise yields null.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        fragment.onGroupFilter((GroupInfo) extras.getSerializable("groupInfo"));
    }
}
