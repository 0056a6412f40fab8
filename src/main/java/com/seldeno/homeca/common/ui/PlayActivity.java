/*
 * Plays a video with ijkplayer on a screen built by AndroidAnnotations, which generates the
 * PlayActivity_ subclass that injects the @Extra and @ViewById fields before afterViews runs.
 * afterViews decides the path from the extra or the intent action, builds the PlayerController
 * through initController, and attaches click and player listeners. The lifecycle methods share the
 * exitRequested flag and the view's background-play setting. Depending on them, playback is
 * paused, resumed or handed to background play, and onDestroy releases everything. The static
 * helpers expose the private operations to other classes through an explicit activity argument.
 */
package com.seldeno.homeca.common.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valratix.quickform.lib.QuickFormHelper;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.lanbenex.ijkplayerlib.widget.media.IjkVideoView;
import org.lanbenex.subtitleconverter.SubtitleView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.PlayActivityClickListener;
import unnamed.PlayActivityBackListener;
import unnamed.PlayCompletionListener;
import unnamed.PlayErrorListener;
import unnamed.PlayPreparedListener;
import unnamed.PlayerController;
import unnamed.PlayerInfoHelper;
import unnamed.PanelControlListener;
import unnamed.PlaybackGestureListener;
import unnamed.SyncProgressListener;
import unnamed.ToggleOrientationClickListener;
import unnamed.VideoInfoListener;
import unnamed.VideoInfoListenerForPlayer;

@EActivity(R.layout.activity_video)
public class PlayActivity extends BaseActivity {
    /**
     * AndroidAnnotations injects this field, but afterViews overwrites it from the intent before
     * it is used.
     */
    @Extra
    public String videoPath;
    public String videoTitle;
    public Uri videoUri;
    /**
     * onStop reads this flag. After a back press it pauses playback instead of moving it to the
     * background.
     */
    public boolean exitRequested=false;//返回键退出标识
    @ViewById(R.id.video_view)
    public IjkVideoView videoView;
    @ViewById(R.id.btn_pause)
    public ImageView playPauseButton;

    @ViewById(R.id.subtitle_view)
    public SubtitleView subtitleView;

    @ViewById(R.id.play_progress)
    public SeekBar progressBar;
    @ViewById(R.id.tv_current_time)
    public TextView currentTimeText;
    @ViewById(R.id.tv_total_time)
    public TextView totalTimeText;
    @ViewById(R.id.small_close)
    public ImageView volumeIcon;
    @ViewById(R.id.layout_playcover)
    public LinearLayout coverLayout;
    @ViewById(R.id.iv_cover)
    public ImageView coverImage;
    @ViewById(R.id.tv_speed)
    public TextView speedText;
    @ViewById(R.id.layout_speed)
    public LinearLayout speedLayout;
    @ViewById(R.id.tv_lightness)
    public TextView brightnessText;
    @ViewById(R.id.layout_lightness)
    public LinearLayout brightnessLayout;
    @ViewById(R.id.tv_volume)
    public TextView volumeText;
    @ViewById(R.id.layout_volume)
    public LinearLayout volumeLayout;
    @ViewById(R.id.tv_progress)
    public TextView progressText;
    @ViewById(R.id.layout_play_bottom)
    public LinearLayout bottomControlLayout;
    @ViewById(R.id.iv_lock)
    public ImageView lockButton;
    @ViewById(R.id.lay_lock)
    public LinearLayout lockLayout;
    @ViewById(R.id.tv_play_title)
    public TextView positionText;
    @ViewById(R.id.tv_play_duration)
    public TextView durationText;


    /**
     * Null until initController runs. It is rebuilt on each initController call, which is why
     * onConfigurationChanged and releasePlayer check it for null.
     */
    public PlayerController videoController;



    @AfterViews
    public void afterViews() {

        QuickFormHelper.activityHelper.onCreate(this, getIntent().getExtras());
        // The extra is read again here. An ACTION_VIEW intent then replaces it with the data URI.
        // ACTION_SEND sets videoUri and passes it on as videoPath for initController to play.
        videoPath = getIntent().getStringExtra("videoPath");
        Intent intent = getIntent();
        String intentAction = intent.getAction();
        // A missing or empty action keeps the path from the "videoPath" extra. ACTION_SEND with no
        // EXTRA_STREAM also keeps it.
        if (!TextUtils.isEmpty(intentAction)) {
            if (intentAction.equals(Intent.ACTION_VIEW)) {
                videoPath = intent.getDataString();
            } else if (intentAction.equals(Intent.ACTION_SEND)) {
                videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (videoUri != null) {
                    videoPath = videoUri.toString();
                }
                int sdkVersion = Build.VERSION.SDK_INT;
            }
        }
        // The seek bar starts disabled at position 0 until playback sets it up.
        progressBar.setEnabled(false);
        progressBar.setProgress(0);
        //播放控制事件
        initController();
        playPauseButton.setOnClickListener(new PlayActivityClickListener(this));
        lockButton.setOnClickListener(new ToggleOrientationClickListener(this));
        coverImage.setOnClickListener(new PlayActivityBackListener(this));
        videoView.setOnPreparedListener(new PlayPreparedListener(this));
        videoView.setVideoInfoListener(new VideoInfoListener(this));
        PlayerInfoHelper playerInfoHelper = new PlayerInfoHelper(this);
        // These info codes are handed, along with an empty view list and the helper, to the
        // player's info listener.
        ArrayList<Integer> hudInfos = new ArrayList<Integer>();
        hudInfos.add(10005);
        hudInfos.add(10006);
        hudInfos.add(10007);
        hudInfos.add(10001);
        hudInfos.add(10003);
        hudInfos.add(10002);
        ArrayList<String> hudViewList = new ArrayList<String>();
        videoView.setOnInfoListener(new VideoInfoListenerForPlayer(this,
                hudViewList, playerInfoHelper, hudInfos));
        videoView.setOnCompletionListener(new PlayCompletionListener(this));
        videoView.setOnErrorListener(new PlayErrorListener(this));

    }


    /**
     * Reads the current resource configuration, so it reflects the orientation at the time of the
     * call.
     */
    public boolean isLandscape() {
        return getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onBackPressed() {
        exitRequested = true;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoController != null) {
            videoController.onConfigurationChanged();
        }
    }

    /**
     * Hides the cover and destroys the controller, then stops, releases, ends background play and
     * stops the info updates on the view. The null checks allow it to be called before any
     * controller exists, as initController does on the first run.
     */
    public final void releasePlayer() {
        if (coverLayout != null) {
            coverLayout.setVisibility(View.GONE);
        }
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }

        if (videoController != null) {
            videoController.onDestroy();
        }

        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
            videoView.stopVideoInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, and the player is released after it.
        releasePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The argument means "pause", so false here starts playback and shows the pause icon. This
        // only happens when background play is off.
        if (!videoView.isBackgroundPlayEnabled()) {
            setPlaying(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //进入桌面，后台播放
        if (!exitRequested && videoView.isBackgroundPlayEnabled()) {
            videoView.enterBackground();
        } else {
            setPlaying(true);
        }
    }

    public final void initController() {
        showSpeedView();
        // releasePlayer calls onDestroy on the previous controller and stops the view before the
        // new controller is built and the new path is set.
        releasePlayer();
        videoController = null;
        // The new controller is wired to the container layout, the seek bar, volume, brightness,
        // the lock layout and the panel, progress and gesture listeners.
        videoController = new PlayerController(this, videoView)
                .setVideoParentLayout(findViewById(R.id.lay_container))
                .setVideoController((SeekBar) findViewById(R.id.play_progress))
                .setVolumeController()
                .setBrightnessController()
                .setVideoParentRatio(4).setVideoRatio(4).setPortrait(true)
                .setKeepScreenOn(true).setAutoControlListener(lockLayout)
                .setPanelControl(new PanelControlListener(this))
                .setSyncProgressListener(new SyncProgressListener(this))//进度
                .setGestureListener(new PlaybackGestureListener(this));
        // With no path, the controller is still built but nothing is loaded or started.
        if (videoPath != null) {
            showSpeedView();
            videoView.setVideoPath(videoPath);
            videoView.start();
        }
    }

    /**
     * true pauses and shows the play icon, and false starts and shows the pause icon. Any
     * exception is caught and ignored, so the icon may not change if the view call throws.
     */
    public final void setPlaying(boolean pause) {
        try {
            int resId;
            if (pause) {
                resId = R.drawable.button_play;
                videoView.pause();
            } else {
                resId = R.drawable.button_pause;
                videoView.start();
            }
            playPauseButton.setImageResource(resId);
        } catch (Exception e) {

        }
    }

    public final void showPlayerInfo(IMediaPlayer mp) {
        if (mp == null) {
            return;
        }
        if (!(mp instanceof IjkMediaPlayer)) {
            return;
        }
        IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) mp;
        float fpsOutput = ijkMediaPlayer.getVideoOutputFramesPerSecond();
        float fpsDecode = ijkMediaPlayer.getVideoDecodeFramesPerSecond();
        long videoCachedDuration = ijkMediaPlayer.getVideoCachedDuration();
        long audioCachedDuration = ijkMediaPlayer.getAudioCachedDuration();
        long videoCachedBytes = ijkMediaPlayer.getVideoCachedBytes();
        long audioCachedBytes = ijkMediaPlayer.getAudioCachedBytes();
        long tcpSpeed = ijkMediaPlayer.getTcpSpeed();
        long bitRate = ijkMediaPlayer.getBitRate();
        long seekLoadDuration = ijkMediaPlayer.getSeekLoadDuration();

        // A TCP speed of -1 leaves the speed text unchanged. Otherwise the speed is formatted by
        // PlayerController and shown.
        if (tcpSpeed == -1) {
            return;
        }

        if (speedText != null) {
            String tcpSpeedText = PlayerController
                    .formatedSpeed(tcpSpeed);
            speedText.setText(tcpSpeedText);
        }
    }

    public final void setLockState(boolean lockState) {
        // true shows the open-lock image and false shows the closed-lock image.
        int resId = lockState ? R.drawable.icon_open_lock : R.drawable.icon_close_lock;
        try {
            lockButton.setBackgroundResource(resId);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the speed area and clears any old text. initController calls it both before and after
     * building the controller.
     */
    public final void showSpeedView() {
        if (speedLayout != null) {
            speedLayout.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.VISIBLE);
            speedText.setText("");
        }
    }


    public static void intentTo(Context context, String videoPath, String videoTitle) {
        context.startActivity(newIntent(context, videoPath, videoTitle));
    }

    /**
     * The intent targets the generated PlayActivity_ so that the annotated fields are injected.
     */
    public static Intent newIntent(Context context, String videoPath, String videoTitle) {
        // The "videoPath" key matches the one read in afterViews.
        Intent intent = new Intent(context, PlayActivity_.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoTitle", videoTitle);
        return intent;
    }

    /**
     * These static wrappers take the activity as an argument and call the matching instance
     * member, so other classes can reach the fields and methods.
     */
    public static PlayerController getVideoController(PlayActivity activity) {
        return activity.videoController;
    }

    public static void applyLockState(PlayActivity activity, boolean lockState) {
        activity.setLockState(lockState);
    }

    public static void hideSpeedView(PlayActivity activity) {
        LinearLayout speedLayout = activity.speedLayout;
        if (speedLayout != null) {
            speedLayout.setVisibility(View.GONE);
            activity.speedText.setVisibility(View.GONE);
            activity.speedText.setText("");
        }
    }

    public static String getVideoTitle(PlayActivity activity) {
        return activity.videoTitle;
    }

    public static void displaySpeedView(PlayActivity activity) {
        activity.showSpeedView();
    }

    public static void stopPlayer(PlayActivity activity) {
        activity.releasePlayer();
    }

    public static void updatePlaying(PlayActivity activity, boolean pause) {
        activity.setPlaying(pause);
    }

    public static void reloadPlayer(PlayActivity activity) {
        // Rebuilds the controller, which releases the old one first, and restarts whatever
        // videoPath currently holds.
        activity.initController();
    }

    // disables the seek bar and moves it back to the start
    public static void resetProgress(PlayActivity activity) {
        activity.progressBar.setEnabled(false);
        activity.progressBar.setProgress(0);
    }

    public static void updatePlayerInfo(PlayActivity activity, IMediaPlayer mp) {
        // Passes the player on to showPlayerInfo, which ignores null and any player that is not an
        // IjkMediaPlayer.
        activity.showPlayerInfo(mp);
    }
}
