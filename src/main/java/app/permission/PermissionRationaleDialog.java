/*
 * Shows a rationale alert for the permissions passed to the constructor, whose only button
 * dismisses it and sends the user to a settings screen picked from that list. Special permissions
 * open their dedicated settings page, while other lists, including most multi-permission ones,
 * open the app details page. The host activity starts that screen for a result.
 */
package app.permission;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import app.util.permission.PermissionIntents;

import com.a666z.filemanager.R;

import java.util.List;

public class PermissionRationaleDialog extends DialogFragment {

	public final List<String> permissions;

	public PermissionRationaleDialog(List<String> permissions) {
		this.permissions = permissions;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Captured once so the click listener later launches settings from the same activity the
		// dialog was built with.
		final FragmentActivity hostActivity = getActivity();
		// Not cancelable (the fragment sets its dialog's flag), so the dialog closes only through
		// the settings button.
		setCancelable(false);
		// The message text is built from the permission list, so it names what the user is being
		// asked to grant.
		return new AlertDialog.Builder((hostActivity))
			.setTitle(R.string.common_permission_alert)
			.setCancelable(false)
			.setMessage(
				PermissionIntents.buildPermissionMessage(hostActivity, permissions)
			)
			.setPositiveButton(
				R.string.common_permission_goto,
				new DialogInterface.OnClickListener() {
					// Opens the settings page that matches the requested permissions
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ComponentActivity activity = hostActivity;
						List<String> permissions = PermissionRationaleDialog.this.permissions;
						Intent intent;
						// Null, empty, or lists without any special permission skip the mapping
						// below and go straight to the app details page.
						if (permissions != null && !permissions.isEmpty() && PermissionIntents.containsSpecialPermission(permissions)) {
							// Only the exact storage trio on Android 11 maps to the storage page;
							// for example, those three plus a fourth permission fails the size
							// check and lands on app details.
							if (PermissionIntents.isAndroid11() && permissions.size() == 3 &&
								permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE") &&
								permissions.contains("android.permission.READ_EXTERNAL_STORAGE") &&
								permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
								intent = PermissionIntents.getStoragePermissionIntent(activity);
							} else if (permissions.size() == 1) {
								// A single permission picks its own settings page, and an
								// unrecognised one falls back to app details.
								String permission = permissions.get(0);
								if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
									intent = PermissionIntents.getStoragePermissionIntent(activity);
								} else if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)) {
									intent = PermissionIntents.getInstallPermissionIntent(activity);
								} else if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
									intent = PermissionIntents.getWindowPermissionIntent(activity);
								} else if ("android.permission.NOTIFICATION_SERVICE".equals(permission)) {
									intent = PermissionIntents.getNotifyPermissionIntent(activity);
								} else if ("android.permission.WRITE_SETTINGS".equals(permission)) {
									intent = PermissionIntents.getSettingPermissionIntent(activity);
								} else {
									intent = PermissionIntents.getApplicationDetailsIntent(activity);
								}
							} else {
								intent = PermissionIntents.getApplicationDetailsIntent(activity);
							}
						} else {
							intent = PermissionIntents.getApplicationDetailsIntent(activity);
						}
						// Request code 1025 is what the host activity receives back when the user
						// returns from the settings screen.
						activity.startActivityForResult(intent, 1025);
					}
				}
			)
			.create();
	}
}
