/*
 * request adds a new headless fragment that holds the permission list and callback in plain
 * fields. onCreate then starts the system request. onRequestPermissionsResult sorts the answer,
 * clears the callback, removes the fragment and reports. The fields are not saved in a Bundle, so
 * an instance recreated by the system finds them null and only removes itself.
 */
package app.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Headless fragment that asks the system for permissions and reports the granted and denied
 * lists to a PermissionCallback, then removes itself.
 */
public final class PermissionRequestFragment extends Fragment {

	/**
	 * Results that arrive with any other code are not this fragment's and go to the superclass.
	 */
	private static final int REQUEST_CODE = 1024;

	private ArrayList<String> permissions;
	private PermissionCallback callback;

	public static void request(FragmentActivity activity, ArrayList<String> permissions, PermissionCallback callback) {
		PermissionRequestFragment fragment = new PermissionRequestFragment();
		fragment.permissions = permissions;
		fragment.callback = callback;
		// commitAllowingStateLoss lets the fragment be added even after the activity has saved its
		// state, where commit would throw.
		activity.getSupportFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored by the system after a recreation: the request is gone with the old activity.
		if (callback == null) {
			remove();
			return;
		}
		// permissions is set together with callback in request, so it is present whenever this
		// line is reached.
		requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE || callback == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		ArrayList<String> granted = new ArrayList<>();
		ArrayList<String> denied = new ArrayList<>();
		// Denied for good when the system would no longer show its dialog for a denied permission.
		boolean neverAskAgain = false;
		// grantResults lines up with permissions index by index, one result per permission.
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
				// Returns false after a denial with "don't ask again"; one such permission marks
				// the whole denied list as permanent.
				if (!shouldShowRequestPermissionRationale(permissions[i])) {
					neverAskAgain = true;
				}
			}
		}
		PermissionCallback callback = this.callback;
		// Cleared before reporting, so a repeated result for this code falls through to the
		// superclass instead of calling back twice.
		this.callback = null;
		remove();
		// A mixed answer fires both callbacks, granted first with its all-granted flag false; an
		// empty answer fires neither.
		if (!granted.isEmpty()) {
			callback.onPermissionsGranted(granted, denied.isEmpty());
		}
		if (!denied.isEmpty()) {
			callback.onPermissionsDenied(denied, neverAskAgain);
		}
	}

	private void remove() {
		getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}
}
