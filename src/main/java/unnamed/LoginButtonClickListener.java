/*
 * Forwards every click on the view it is attached to straight to the login activity's handleClick,
 * without checking which view was clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.LoginActivity_;

public class LoginButtonClickListener implements View.OnClickListener {

    public final LoginActivity_ activity;

    public LoginButtonClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick();
    }
}
