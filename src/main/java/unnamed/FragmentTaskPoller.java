/*
 * When the player reports value 2 and the first entry of codes is 10005, this compares codes
 * against reference element by element. At the first difference it tears down the activity's video
 * and posts a RefreshRunnable2 to the UI thread, which happens at most once per run.
 */
package unnamed;

import org.lanbenex.ijkplayerlib.widget.controller.VideoView;

public class FragmentTaskPoller implements Runnable {
    public final ImageDataSource dataSource;

    public FragmentTaskPoller(ImageDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        if(this.dataSource.videoView.getPlayer() == 2 && ((Integer)this.dataSource.codes.get(0)).intValue() == 10005) {
            // codes must be non-empty for get(0), and reference must hold at least as many entries
            // as codes.
            for(int i = 0; i < this.dataSource.codes.size(); ++i) {
                if(!((Integer)this.dataSource.reference.get(i)).equals(this.dataSource.codes.get(i))) {
                    this.dataSource.activity.onDestroyVideo();
                    VideoView.b(this.dataSource.activity).runOnUiThread(new RefreshRunnable2(this));
                    break;
                }
            }
        }
    }
}
