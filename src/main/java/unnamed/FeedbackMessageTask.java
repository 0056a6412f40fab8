/*
 * Runnable that passes a stored code and message to FeedbackActivity_.showResult for its activity,
 * so the call can be queued and run later.
 */
package unnamed;

import com.seldeno.homeca.common.ui.FeedbackActivity_;

public class FeedbackMessageTask implements Runnable {
  public final FeedbackActivity_ activity;

  public final int code;

  public final String message;

  public FeedbackMessageTask(FeedbackActivity_ activity, int code, String message) {
    this.activity = activity;
    this.code = code;
    this.message = message;
  }

  @Override
  public void run() {
    FeedbackActivity_.showResult(this.activity, this.code, this.message);
  }

}
