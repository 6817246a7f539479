/*
 * Covers the storage-permission flow of FileActivity. A denied request shows a rationale dialog
 * whose button opens the app's details page in system settings. On return, the list is refreshed
 * if permission is now granted; otherwise the activity shows a toast and finishes. A permission
 * granted before start means no request is made at all.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import app.permission.PermissionNames;

import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/** Denies the request, taps the rationale dialog's button and returns from the settings screen. */
	private FileActivity denyAndReturnFromSettings(boolean grantThere) throws Exception {
		// a.txt exists before the start and b.txt is added while settings is open, so a list
		// refreshed on return shows both.
		storage.newFile("a.txt");
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), false).get();
		// Consumes the intent for the system's dialog, so the next intent read is the one for
		// settings.
		shadowOf(activity).getNextStartedActivityForResult(); // the system's permission dialog
		DialogFragment rationale = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PermissionDialogFragment");
		// A back press does not dismiss the rationale: the dialog is asserted to be still showing.
		rationale.getDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(rationale.getDialog().isShowing());
		((AlertDialog) rationale.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
		assertEquals("package:com.a666z.filemanager", settings.intent.getDataString());
		assertEquals(1025, settings.requestCode);
		if (grantThere) {
			// Stands for the user allowing storage on the settings page.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionNames.StoragePermissions.storagePermissions);
		}
		storage.newFile("b.txt");
		// The settings page returns RESULT_CANCELED in both tests; the outcome then depends only
		// on whether storage is granted by now.
		shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		return activity;
	}

	@Test
	public void deniedShowsRationaleWhoseSettingsGrantRefreshesTheList() throws Exception {
		FileActivity activity = denyAndReturnFromSettings(true);
		Screen.waitFor(() -> Screen.rows(activity).size() == 2);
		// b.txt comes first because files are listed in descending name order.
		assertEquals(Arrays.asList("b.txt", "a.txt"), Screen.rows(activity));
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void stillDeniedAfterSettingsToastsAndFinishes() throws Exception {
		FileActivity activity = denyAndReturnFromSettings(false);
		assertEquals("Permission denied. Please allow storage in the system settings.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void alreadyGrantedAsksNothing() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionNames.StoragePermissions.storagePermissions);
		storage.newFolder("dir");
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), true).get();
		// No permission request is recorded when storage is granted before start.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertEquals(Collections.singletonList("dir"), Screen.rows(activity));
	}
}
