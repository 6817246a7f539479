package app.permission;

public final class PermissionNames {

	// The known permissions: FileActivity's debug-build check accepts every String field declared
	// here.
	public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
	public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	public static final class StoragePermissions {

		/**
		 * Read and write external storage names, grouped together.
		 */
		public static final String[] storagePermissions =
			new String[] {
				"android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE"
			};
	}
}
