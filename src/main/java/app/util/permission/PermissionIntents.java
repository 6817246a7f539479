/*
 * Static helpers for runtime permissions. They turn an array into a list, check that every
 * permission is granted, and make short readable names for a message. They also tell which
 * permissions need a settings page instead of the system dialog and build the Intent that opens
 * each page. Each intent helper uses the specific settings action when the running API level has
 * it and falls back to the app details page otherwise. All of them point at this app's package.
 */
package app.util.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.a666z.filemanager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission checks, readable permission names and the settings screens that grant them.
 */
public final class PermissionIntents {

	/**
	 * Only static members; the private constructor prevents instances.
	 */
	private PermissionIntents() {
	}

	/** A mutable list of the array's items; empty for null. */
	public static ArrayList<String> asArrayList(String[] array) {
		ArrayList<String> list = new ArrayList<>();
		if (array != null) {
			// Arrays.asList is a fixed-size view, so it is copied into an ArrayList that callers
			// can add to.
			list.addAll(Arrays.asList(array));
		}
		return list;
	}

	/** True when every permission is granted. */
	public static boolean isGrantedPermissions(Context context, List<String> permissions) {
		// An empty list passes, because the loop never runs and true is returned.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** The readable names of the permissions, each once, joined with commas. */
	public static String getPermissionNames(Context context, List<String> permissions) {
		List<String> names = new ArrayList<>();
		for (String permission : permissions) {
			// READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE both become "storage", so they show
			// once. android.permission.ACCESS_FINE_LOCATION becomes "access fine location". A
			// string with no dot is used whole, because lastIndexOf gives -1 and the start becomes
			// 0.
			String name = permission.endsWith("_EXTERNAL_STORAGE")
				? "storage"
				: permission.substring(permission.lastIndexOf('.') + 1).replace('_', ' ').toLowerCase();
			// A list is used instead of a set, so the names keep the order in which they were
			// first seen.
			if (!names.contains(name)) {
				names.add(name);
			}
		}
		return TextUtils.join(", ", names);
	}

	/** The message that asks the user to grant the permissions in the settings. */
	public static String buildPermissionMessage(Context context, List<String> permissions) {
		// The joined names fill the resource's format argument, e.g. "storage, camera".
		return context.getString(R.string.common_permission_fail_3, getPermissionNames(context, permissions));
	}

	/** True when one of the permissions is granted on its own settings page, not by the system dialog. */
	public static boolean containsSpecialPermission(List<String> permissions) {
		// Matched by exact string, so the list must hold the full android.permission names.
		return permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")
			|| permissions.contains("android.permission.REQUEST_INSTALL_PACKAGES")
			|| permissions.contains("android.permission.SYSTEM_ALERT_WINDOW")
			|| permissions.contains("android.permission.NOTIFICATION_SERVICE")
			|| permissions.contains("android.permission.WRITE_SETTINGS");
	}

	/**
	 * API 30 is Android 11, 29 is Android 10 and 26 is Android 8.0; each check uses >=, so later
	 * releases pass as well.
	 */
	public static boolean isAndroid11() {
		return Build.VERSION.SDK_INT >= 30;
	}

	public static boolean isAndroid10() {
		return Build.VERSION.SDK_INT >= 29;
	}

	public static boolean isAndroid8() {
		return Build.VERSION.SDK_INT >= 26;
	}

	/** All-files access for this package from Android 11 on; before that the app details page. */
	public static Intent getStoragePermissionIntent(Context context) {
		if (isAndroid11()) {
			// The package uri opens this app's page instead of the list of all apps.
			return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, getPackageUri(context));
		}
		return getApplicationDetailsIntent(context);
	}

	public static Intent getInstallPermissionIntent(Context context) {
		// The per-app unknown-sources page exists from Android 8; before that only the app details
		// page is offered.
		if (isAndroid8()) {
			return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, getPackageUri(context));
		}
		return getApplicationDetailsIntent(context);
	}

	public static Intent getWindowPermissionIntent(Context context) {
		// API 23 is Android 6, where this per-app overlay page first exists.
		if (Build.VERSION.SDK_INT >= 23) {
			return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, getPackageUri(context));
		}
		return getApplicationDetailsIntent(context);
	}

	public static Intent getNotifyPermissionIntent(Context context) {
		if (isAndroid8()) {
			// This action takes the package as an extra, not as the intent's data like the others.
			return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
				.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
		}
		return getApplicationDetailsIntent(context);
	}

	public static Intent getSettingPermissionIntent(Context context) {
		// The per-app write-settings page also needs API 23.
		if (Build.VERSION.SDK_INT >= 23) {
			return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, getPackageUri(context));
		}
		return getApplicationDetailsIntent(context);
	}

	public static Intent getApplicationDetailsIntent(Context context) {
		return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, getPackageUri(context));
	}

	private static Uri getPackageUri(Context context) {
		// Gives "package:" followed by the package name, with no fragment.
		return Uri.fromParts("package", context.getPackageName(), null);
	}
}
