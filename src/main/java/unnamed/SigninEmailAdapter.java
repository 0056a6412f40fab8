/*
 * Swipe-list adapter over the activity's emailPushItems. It inflates each row, fills in the
 * receiver, email and send-type text, attaches a delete handler for the row's position, and lets
 * GuideHelper set up the swipe layout. Only getCount treats a null list as empty.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.seldeno.homeca.common.bean.SigninEmailPushItem;
import com.seldeno.homeca.common.ui.SigninEmailListActivity;
import com.seldeno.homeca.common.util.GuideHelper;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;

public class SigninEmailAdapter extends BaseSwipeAdapter {
	public final SigninEmailListActivity activity;

	public SigninEmailAdapter(SigninEmailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void fillValues(int position, View convertView) {
		SigninEmailPushItem item = activity.emailPushItems.get(position);

		TextView emailView = (TextView) convertView.findViewById(R.id.cameraTitle);
		// Shows the receiver with the email in parentheses, for example name(address).
		emailView.setText(String.format("%s(%s)", item.getReceiver(),
				item.getEmail()));

		TextView typeTextView = (TextView) convertView.findViewById(R.id.cameraTitle2);
		// sendType is one-based: type 1 reads stringArray[0] and type 2 reads stringArray[1].
		typeTextView.setText(activity.getString(R.string.camera_notice_email_item_title,activity.stringArray[item.getSendType()-1]));

		// A fresh listener is attached on every fill, so a recycled row always deletes the
		// position it currently shows.
		convertView.findViewById(R.id.del).setOnClickListener(
				new DeleteClickListener(this, position));
		
		// The simple class name of the activity serves as the guide key for this swipe hint.
		GuideHelper.swipeHelper(position, (SwipeLayout)convertView, SigninEmailListActivity.class.getSimpleName());
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipelayout;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View v = activity.getLayoutInflater().inflate(
				R.layout.sigin_email_list_item2, parent, false);
		return v;
	}

	@Override
	public int getCount() {
		ArrayList<SigninEmailPushItem> items = activity.emailPushItems;
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.emailPushItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an id moves to a different item when the list changes.
		return position;
	}

}
