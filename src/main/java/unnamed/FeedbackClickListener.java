package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.FeedbackActivity_;

public class FeedbackClickListener implements View.OnClickListener {
  public final FeedbackActivity_ activity;

  public FeedbackClickListener(FeedbackActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Every click, whatever the view, submits the held activity.
    this.activity.onSubmitClicked();
  }

}
