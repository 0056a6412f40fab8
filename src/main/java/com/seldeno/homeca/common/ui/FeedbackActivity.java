/*
 * Sends the text typed by the user to the agent web service as feedback. After injection,
 * initServices caches the user and the service. onSubmitClicked rejects an empty text, shows a
 * progress dialog and starts sendFeedback on a background thread. The result goes either to
 * handleServiceResult or to onFeedbackSuccess on the UI thread.
 */
package com.seldeno.homeca.common.ui;

import android.widget.EditText;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.TextHelper;

@EActivity(R.layout.feedback_activity)
public class FeedbackActivity extends BaseActivity {
    public IAgentWebService agentWebService;
    @ViewById(2131231040)
    public EditText feedbackText;
    public User user;

    @UiThread
    public void onFeedbackSuccess() {
        // Closes the progress shown by onSubmitClicked before reporting success and leaving the
        // screen.
        dismissProgress();
        showToast(R.string.query_result_ok);
        finish();
    }

    @AfterInject
    public void initServices() {
        this.user = HomecaApplication_.instance.getUser_2();
        this.agentWebService = HomecaApplication_.instance.getAgentFactory().getAgentWebService();
    }

    @Background
    public void sendFeedback() {
        ServiceResult ret = this.agentWebService.feedback(this.user.getUsername(), this.feedbackText.getText().toString());
        if (ret.getResultCode() != TaskResult.OK) {
            // Failures pass the TaskResult ordinal and the server message to the base class
            // handler.
            handleServiceResult(ret.getResultCode().ordinal(), ret.getMsg());
        } else {
            onFeedbackSuccess();
        }
    }

    @Click({2131230820})
    public void onSubmitClicked() {
        if (TextHelper.isEmptyText(this.feedbackText)) {
            Toast.makeText(this, R.string.content_required, 0).show();
            return;
        }
        showProgress(getString(R.string.server_verifying));
        sendFeedback();
    }
}
