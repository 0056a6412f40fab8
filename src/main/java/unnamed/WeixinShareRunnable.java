/*
 * Holds a share edit activity together with a share type and text, so the static onShareResult
 * call on that activity runs later, when the Runnable is executed.
 */
package unnamed;

import com.seldeno.homeca.common.ui.WeixinShareEditActivity_;

public class WeixinShareRunnable implements Runnable {
    public final WeixinShareEditActivity_ activity;
    public final int shareType;
    public final String shareText;

    public WeixinShareRunnable(WeixinShareEditActivity_ activity, int shareType, String shareText) {
        this.activity = activity;
        this.shareType = shareType;
        this.shareText = shareText;
    }

    @Override
    public void run() {
        WeixinShareEditActivity_.onShareResult(activity, shareType, shareText);
    }
}
