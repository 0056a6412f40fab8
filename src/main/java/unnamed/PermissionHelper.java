package unnamed;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions for a screen: with a message, the user first sees why and confirms
 * (positive button of request code REQUEST_CODE); the callback hears whether the permissions came
 * through (all of them when required, else any).
 */
public class PermissionHelper {
	public static final int REQUEST_CODE = 1002;

	public interface PermissionCallback {
		void granted();

		void refused();
	}

	private final AppCompatActivity activity;
	private String[] pending;
	private boolean required;
	private PermissionCallback callback;

	public PermissionHelper(AppCompatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only permissions not yet held are requested. If all are held, granted runs at once and no
	 * state is stored.
	 */
	public void check(String msg, String[] permissions, boolean required, PermissionCallback callback) {
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		if (denied.isEmpty()) {
			callback.granted();
			return;
		}
		// Kept for the later dialog and system callbacks; a new check overwrites any earlier
		// pending request.
		this.pending = denied.toArray(new String[denied.size()]);
		this.required = required;
		this.callback = callback;
		// Without a message the system prompt is shown straight away.
		if (msg == null) {
			request();
		} else {
			SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
					.setMessage(msg).setPositiveButtonText(android.R.string.ok)
					.setNegativeButtonText(android.R.string.cancel).setRequestCode(REQUEST_CODE).show();
		}
	}

	private void request() {
		ActivityCompat.requestPermissions(activity, pending, REQUEST_CODE);
	}

	public void onPositiveButtonClicked(int requestCode) {
		// A null pending means nothing is waiting, e.g. after a refusal or a result.
		if (requestCode == REQUEST_CODE && pending != null) {
			request();
		}
	}

	public void onNegativeButtonClicked(int requestCode) {
		if (requestCode == REQUEST_CODE && callback != null) {
			// Cleared so a later positive click with the same code does not request again.
			pending = null;
			callback.refused();
		}
	}

	public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
		// Results for other codes, or before any check stored a callback, are ignored.
		if (requestCode != REQUEST_CODE || callback == null) {
			return;
		}
		int granted = 0;
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_GRANTED) {
				granted++;
			}
		}
		pending = null;
		// E.g. 1 of 2 granted: granted if not required, refused if required. An empty result array
		// counts as refused.
		if (granted > 0 && (!required || granted == grantResults.length)) {
			callback.granted();
		} else {
			callback.refused();
		}
	}
}
