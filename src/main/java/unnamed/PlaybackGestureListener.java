/*
 * Turns player gesture callbacks into feedback on the PlayActivity, showing one overlay per
 * gesture and hiding the others, and hiding all three layouts when the gesture ends. Visibility
 * values are Android's View constants, where 0 is VISIBLE and 8 is GONE.
 */
package unnamed;

import android.widget.TextView;

import com.seldeno.homeca.common.ui.PlayActivity;

public class PlaybackGestureListener
    implements PlayerController.GestureListener
{
    public final PlayActivity activity;

    public PlaybackGestureListener(PlayActivity playactivity)
    {
        activity = playactivity;
    }

    @Override
    public void endGesture()
    {
        activity.bottomControlLayout.setVisibility(8);
        activity.volumeLayout.setVisibility(8);
        activity.brightnessLayout.setVisibility(8);
    }

    @Override
    public void onBrightnessSlide(float f)
    {
        // Shows the volume layout and its text, writing f as a percent with the fraction cut off,
        // so 0.456 becomes 45%.
        activity.bottomControlLayout.setVisibility(8);
        activity.volumeLayout.setVisibility(0);
        activity.brightnessLayout.setVisibility(8);
        activity.volumeText.setVisibility(0);
        activity.volumeText.setText((new StringBuilder()).append((int)(f * 100F)).append("%").toString());
    }

    @Override
    public void onProgressSlide(long l, long l1, int i)
    {
        // An offset of zero leaves every view as it was.
        if (i != 0)
        {
            activity.bottomControlLayout.setVisibility(0);
            activity.volumeLayout.setVisibility(8);
            activity.brightnessLayout.setVisibility(8);
            activity.positionText.setVisibility(0);
            activity.durationText.setVisibility(0);
            TextView textview = activity.positionText;
            PlayActivity.getVideoController(activity);
            // Position and duration go to separate views, and the position is followed by a slash,
            // so side by side they read as position/duration.
            textview.setText((new StringBuilder()).append(PlayerController.generateTime(l)).append("/").toString());
            TextView durationview = activity.durationText;
            PlayActivity.getVideoController(activity);
            durationview.setText(PlayerController.generateTime(l1));
            String s;
            // Only positive offsets need an explicit plus, since a negative int already prints its
            // minus; 5 gives +5s and -3 gives -3s.
            if (i > 0)
            {
                s = (new StringBuilder()).append("+").append(i).toString();
            } else
            {
                s = (new StringBuilder()).append("").append(i).toString();
            }
            activity.progressText.setVisibility(0);
            activity.progressText.setText(String.format("%ss", new Object[] {
                s
            }));
        }
    }

    @Override
    public void onVolumeSlide(int i)
    {
        activity.bottomControlLayout.setVisibility(8);
        activity.volumeLayout.setVisibility(8);
        // Shows the brightness layout and prints i as given with a percent sign, so 30 becomes
        // 30%.
        activity.brightnessLayout.setVisibility(0);
        activity.brightnessText.setVisibility(0);
        TextView textview = activity.brightnessText;
        textview.setText((new StringBuilder()).append(i).append("%").toString());
    }
}
