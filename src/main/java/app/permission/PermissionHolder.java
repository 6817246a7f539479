/*
 * Lazily creates one shared PermissionInterceptor on the first getInstance call and keeps it,
 * beside a nullable Boolean, in public statics.
 */
package app.permission;

public final class PermissionHolder {

	public static PermissionInterceptor instance;
	public static Boolean cachedResult;

	public static PermissionInterceptor getInstance() {
		if (instance == null) {
			instance = new PermissionInterceptor() {};
		}
		return instance;
	}
}
