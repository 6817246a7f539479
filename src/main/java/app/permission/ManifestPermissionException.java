/*
 * Unchecked exception for permissions not registered in the manifest; the string form puts the
 * given permission names before a fixed message.
 */
package app.permission;

import app.util.text.StringUtils;

public final class ManifestPermissionException extends RuntimeException {

	public ManifestPermissionException() {
		super("No permissions are registered in the manifest file");
	}

	public ManifestPermissionException(String permissions) {
		super(StringUtils.concat2(permissions, ": Permissions are not registered in the manifest file"));
	}
}
