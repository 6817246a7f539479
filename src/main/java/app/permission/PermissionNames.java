package app.permission;

public final class PermissionNames {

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
