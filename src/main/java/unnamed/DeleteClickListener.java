package unnamed;

import android.view.View;

/**
 * Delete button of an e-mail receiver row: removes that row's entry.
 */
public class DeleteClickListener implements View.OnClickListener {
	public final SigninEmailAdapter adapter;
	public final int position;

	public DeleteClickListener(SigninEmailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Only asks the activity to confirm; the position is the one captured when the row was
		// bound.
		adapter.activity.confirmRemove(position);
	}
}
