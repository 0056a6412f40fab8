package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.InitialActivity;

/**
 * The start button on the intro's last page goes on to login.
 */
public class StartButtonListener implements View.OnClickListener {
	public final InitialActivity.IntroPagerAdapter adapter;

	public StartButtonListener(InitialActivity.IntroPagerAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The button's context must be the InitialActivity itself, or the cast throws.
	 */
	@Override
	public void onClick(View v) {
		((InitialActivity) v.getContext()).goToLogin();
	}
}
