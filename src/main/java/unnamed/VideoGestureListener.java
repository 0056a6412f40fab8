/*
 * Reflects player gestures in overlay views reached through VideoView.d(videoView): brightness and
 * volume slides each show their own panel and hide the other two, a progress slide shows the
 * fast-forward panel with current time, total time and signed offset, and endGesture hides all
 * three panels. The views are fetched again on every call; the listener stores only the VideoView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import org.lanbenex.ijkplayerlib.widget.controller.VideoView;

public class VideoGestureListener implements PlayerController.GestureListener {
    public final VideoView videoView;

    public VideoGestureListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBrightnessSlide(float percent) {
        VideoView.d(videoView).getLlVideoFastForward().setVisibility(View.GONE);
        VideoView.d(videoView).getLlVideoBrightness().setVisibility(View.VISIBLE);
        VideoView.d(videoView).getLlVideoVolume().setVisibility(View.GONE);
        VideoView.d(videoView).getTvVideoBrightness().setVisibility(View.VISIBLE);
        // percent is a fraction, scaled to a whole percent by truncation, so 0.456 shows "45%".
        VideoView.d(videoView).getTvVideoBrightness().setText(((int) (percent * 100)) + "%");
    }

    @Override
    public void onVolumeSlide(int percent) {
        VideoView.d(videoView).getLlVideoFastForward().setVisibility(View.GONE);
        VideoView.d(videoView).getLlVideoBrightness().setVisibility(View.GONE);
        VideoView.d(videoView).getLlVideoVolume().setVisibility(View.VISIBLE);
        VideoView.d(videoView).getTvVideoVolume().setVisibility(View.VISIBLE);
        VideoView.d(videoView).getTvVideoVolume().setText(percent + "%");
    }

    @Override
    public void onProgressSlide(long currentTime, long totalTime, int slideSeconds) {
        // A zero offset leaves every panel unchanged.
        if (slideSeconds == 0) {
            return;
        }
        VideoView.d(videoView).getLlVideoFastForward().setVisibility(View.VISIBLE);
        VideoView.d(videoView).getLlVideoBrightness().setVisibility(View.GONE);
        VideoView.d(videoView).getLlVideoVolume().setVisibility(View.GONE);
        VideoView.d(videoView).getTvVideoFastForwardTarget().setVisibility(View.VISIBLE);
        VideoView.d(videoView).getTvVideoFastForwardAll().setVisibility(View.VISIBLE);
        TextView targetView = VideoView.d(videoView).getTvVideoFastForwardTarget();
        VideoView.g(videoView);
        targetView.setText(PlayerController.generateTime(currentTime) + "/");
        TextView allView = VideoView.d(videoView).getTvVideoFastForwardAll();
        VideoView.g(videoView);
        allView.setText(PlayerController.generateTime(totalTime));
        // Only positive offsets get a "+"; negative ones keep their own minus, so 15 shows "+15s"
        // and -7 shows "-7s".
        String text = (slideSeconds > 0 ? "+" : "") + slideSeconds;
        VideoView.d(videoView).getTvVideoFastForward().setVisibility(View.VISIBLE);
        VideoView.d(videoView).getTvVideoFastForward().setText(String.format("%ss", text));
    }

    @Override
    public void endGesture() {
        // Only the panels are hidden; the text views inside them stay VISIBLE from earlier calls.
        VideoView.d(videoView).getLlVideoFastForward().setVisibility(View.GONE);
        VideoView.d(videoView).getLlVideoBrightness().setVisibility(View.GONE);
        VideoView.d(videoView).getLlVideoVolume().setVisibility(View.GONE);
    }

}
