package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.LoginActivity_;

public class LoginClickListener2 implements View.OnClickListener {

    public final LoginActivity_ activity;

    public LoginClickListener2(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick();
    }
}
