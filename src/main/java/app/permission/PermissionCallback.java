/*
 * Receives permission request results: granted with an all-granted flag, denied with a
 * never-ask-again flag.
 */
package app.permission;

import java.util.List;

public interface PermissionCallback {

	void onPermissionsGranted(List<String> permissions, boolean allGranted);

	void onPermissionsDenied(List<String> permissions, boolean neverAskAgain);
}
