/*
 * Drives the browser UI through Screen on a temporary root that starts with a.txt. Each case is
 * judged both by the snackbar text and by what exists on disk afterwards. Every name prompt goes
 * through dialog() to get the latest alert dialog, then through enter() to type a name and confirm
 * it.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.a666z.filemanager.file.FileActivity;
import com.leinardi.android.speeddial.FabWithLabelView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The speed dial's new file/folder and the row menu's rename, delete and file info. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	/**
	 * setUp recreates this for each test, in canonical form so that paths compare equal to the
	 * ones the app builds.
	 */
	File root;

	@Before
	public void setUp() throws Exception {
		root = storage.getRoot().getCanonicalFile();
		// Every test therefore begins with exactly one entry in root.
		new File(root, "a.txt").createNewFile();
	}

	/** The alert dialog shown last, after the pending fragment transactions ran. */
	static AlertDialog dialog() {
		Screen.waitFor(() -> true);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Types the name into the dialog's field and presses its positive button. */
	static void enter(AlertDialog dialog, String name) {
		// The first EditText in the dialog's view tree is taken as the name field.
		Screen.views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static void speedDial(FileActivity activity, int id) {
		// The dial is opened first so that its action buttons exist and can be clicked.
		activity.speedDialView.open();
		((FabWithLabelView) activity.speedDialView.findViewById(id)).getFab().performClick();
	}

	@Test
	public void newFileFromSpeedDial() throws Exception {
		FileActivity activity = Screen.start(root, true).get();
		speedDial(activity, R.id.action_new_file);
		// Picking an action closes the dial again.
		assertFalse(activity.speedDialView.isOpen());
		enter(dialog(), "n.txt");
		Screen.snackbar(activity, "File created");
		Screen.waitFor(() -> Screen.rows(activity).contains("n.txt"));
		assertTrue(new File(root, "n.txt").isFile());
	}

	@Test
	public void newFolderFromSpeedDial() throws Exception {
		FileActivity activity = Screen.start(root, true).get();
		speedDial(activity, R.id.action_create_directory);
		assertFalse(activity.speedDialView.isOpen());
		enter(dialog(), "photos");
		Screen.snackbar(activity, "photos created");
		Screen.waitFor(() -> Screen.rows(activity).contains("photos"));
		assertTrue(new File(root, "photos").isDirectory());
	}

	@Test
	public void newFileAndFolderRefuseBadNames() throws Exception {
		new File(root, "dir").mkdir();
		FileActivity activity = Screen.start(root, true).get();
		speedDial(activity, R.id.action_new_file);
		// A folder named dir already exists, so creating a file with that name fails with Error.
		enter(dialog(), "dir");
		Screen.snackbar(activity, "Error");
		speedDial(activity, R.id.action_new_file);
		enter(dialog(), "");
		// Two entries remain, a.txt and dir, so neither the clash nor the empty name created
		// anything.
		assertEquals(2, root.list().length);
		speedDial(activity, R.id.action_create_directory);
		// The 300-character name exceeds the 255-byte name limit of common Linux file systems, so
		// the folder cannot be made.
		enter(dialog(), "x".repeat(300));
		Screen.snackbar(activity, "The folder was not created");
		speedDial(activity, R.id.action_create_directory);
		enter(dialog(), "");
		Screen.snackbar(activity, "The folder was not created");
		assertEquals(2, root.list().length);
		speedDial(activity, R.id.action_create_directory);
		// A folder cannot take the name of the existing file, and a.txt remains a plain file.
		enter(dialog(), "a.txt");
		assertTrue(new File(root, "a.txt").isFile());
	}

	@Test
	public void renameFromRowMenu() throws Exception {
		FileActivity activity = Screen.start(root, true).get();
		// a.txt is the only entry, so it is row 0.
		Screen.rowMenu(activity, Screen.rows(activity).get(0), R.id.action_rename);
		enter(dialog(), "b.txt");
		Screen.snackbar(activity, "Renamed");
		Screen.waitFor(() -> Screen.rows(activity).contains("b.txt"));
		assertFalse(new File(root, "a.txt").exists());
		Screen.rowMenu(activity, Screen.rows(activity).get(0), R.id.action_rename);
		// An empty name closes the dialog without renaming, and b.txt stays.
		enter(dialog(), "");
		assertFalse(dialog().isShowing());
		assertTrue(new File(root, "b.txt").exists());
		new File(root, "dir").mkdir();
		Screen.rowMenu(activity, "b.txt", R.id.action_rename);
		// Renaming onto an existing folder fails with the message shown; the dialog closes and the
		// file stays as it was.
		enter(dialog(), "dir");
		Screen.snackbar(activity, "Cannot open the file");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(new File(root, "b.txt").isFile());
	}

	@Test
	public void deleteFromRowMenuDeletesFoldersRecursively() throws Exception {
		new File(root, "dir/sub").mkdirs();
		new File(root, "dir/sub/f.txt").createNewFile();
		FileActivity activity = Screen.start(root, true).get();
		// Row 0 is dir, as the final check shows: only a.txt remains after the delete.
		Screen.rowMenu(activity, Screen.rows(activity).get(0), R.id.action_delete);
		AlertDialog dialog = dialog();
		assertEquals("This cannot be undone. Delete them?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.snackbar(activity, "Deleted");
		Screen.waitFor(() -> !new File(root, "dir").exists() && Screen.rows(activity).equals(List.of("a.txt")));
	}

	@Test
	public void fileInfoFromRowMenu() throws Exception {
		// 2100 bytes, a little over 2048, shows as "2 KB".
		java.nio.file.Files.write(new File(root, "a.txt").toPath(), new byte[2100]);
		FileActivity activity = Screen.start(root, true).get();
		Screen.rowMenu(activity, Screen.rows(activity).get(0), R.id.action_detail);
		Dialog dialog = dialog();
		assertEquals(new File(root, "a.txt").getPath(), ((TextView) dialog.findViewById(R.id.location)).getText().toString());
		// The permission string reads "-rw-": not a directory, and both readable and writable.
		assertEquals("-rw-", ((TextView) dialog.findViewById(R.id.file_permission)).getText().toString());
		assertEquals("2 KB", ((TextView) dialog.findViewById(R.id.file_size)).getText().toString());
	}
}
