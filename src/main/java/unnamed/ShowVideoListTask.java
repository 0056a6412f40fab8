/*
 * Runnable that, when run, calls MainActivity_.showVideoListOn for the held activity on whichever
 * thread executes it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.MainActivity_;

public class ShowVideoListTask implements Runnable {

    public final MainActivity_ activity;

    public ShowVideoListTask(MainActivity_ mainActivity_) {
        this.activity=mainActivity_;
    }

    @Override
    public void run() {
        MainActivity_.showVideoListOn(this.activity);
    }

}
