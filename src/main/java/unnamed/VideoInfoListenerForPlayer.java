package unnamed;

import android.media.MediaPlayer;

import com.seldeno.homeca.common.ui.PlayActivity;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The player's info codes: the first ones are kept in the history (10005 starts it again); once
 * the video renders the seek bar is enabled and the speed view goes.
 */
public class VideoInfoListenerForPlayer implements IMediaPlayer.OnInfoListener {
    public final PlayActivity activity;
    public final ArrayList infoHistory;
    public final PlayerInfoHelper infoHelper;
    public final ArrayList pendingInfos;

    public VideoInfoListenerForPlayer(PlayActivity activity, ArrayList infoHistory, PlayerInfoHelper infoHelper,
            ArrayList pendingInfos) {
        this.activity = activity;
        this.infoHistory = infoHistory;
        this.infoHelper = infoHelper;
        this.pendingInfos = pendingInfos;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // 10005 empties the history and becomes its first entry, so the codes after it are
        // recorded anew.
        if (what == 10005) {
            infoHistory.clear();
            infoHistory.add(what);
        } else if (infoHistory.size() < 6) {
            infoHistory.add(what);
        }
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            activity.progressBar.setEnabled(true);
            PlayActivity.hideSpeedView(activity);
        }
        // Returning true marks every info code as handled.
        return true;
    }
}
