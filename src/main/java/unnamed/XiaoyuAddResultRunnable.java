/*
 * Holds a result type and content string, and when run passes both with the activity to
 * XiaoyuAddActivity_.handleAddResult.
 */
package unnamed;

import com.seldeno.homeca.common.ui.XiaoyuAddActivity_;

public class XiaoyuAddResultRunnable implements Runnable {
    public final String content;
    public final XiaoyuAddActivity_ activity;
    public final int type;

    public XiaoyuAddResultRunnable(XiaoyuAddActivity_ activity, int type, String content) {
        this.activity = activity;
        this.type = type;
        this.content = content;
    }

    @Override
    public void run() {
        XiaoyuAddActivity_.handleAddResult(activity, type, content);
    }
}
