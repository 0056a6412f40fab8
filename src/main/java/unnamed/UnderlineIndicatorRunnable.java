/*
 * When run, calls UnderlinePageIndicator.a on the indicator and, only if that returns true, posts
 * the Runnable from d back onto the indicator.
 */
package unnamed;

import com.viewpagerindicator.UnderlinePageIndicator;

public class UnderlineIndicatorRunnable implements Runnable {
    public final UnderlinePageIndicator indicator;

    public UnderlineIndicatorRunnable(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if(UnderlinePageIndicator.a(this.indicator)) {
            this.indicator.post(UnderlinePageIndicator.d(this.indicator));
        }

    }
}
