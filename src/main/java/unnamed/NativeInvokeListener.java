/*
 * Forwards IjkMediaPlayer native-invoke callbacks to the object returned by IjkVideoView.t(view),
 * passing IjkVideoView.w(view) with the same code and bundle.
 */
package unnamed;

import android.os.Bundle;

import org.lanbenex.ijkplayerlib.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NativeInvokeListener implements IjkMediaPlayer.OnNativeInvokeListener {

    public final IjkVideoView view;

    public NativeInvokeListener(IjkVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onNativeInvoke(int i, Bundle bundle) {
        // When t(view) returns null, the callback is dropped.
        if (IjkVideoView.t(view) != null) {
            IjkVideoView.t(view).onNativeInvoke(IjkVideoView.w(view), i, bundle);
        }
        // Returns false whether or not the callback was forwarded.
        return false;
    }
}
