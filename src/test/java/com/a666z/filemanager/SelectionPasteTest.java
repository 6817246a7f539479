/*
 * Exercises multi-select and its action mode, and copy, cut and paste through the presenter's
 * clipboard, including the clash dialog and failure reporting. Each test starts with folder dir
 * and files b.txt and a.txt in a canonical root, shown as dir, b.txt, a.txt, so row 0 is the
 * folder and rows 1 and 2 are the files. Helpers act on the action-mode menu, the toolbar's
 * options menu and the row menus, and they wait on snackbars or rows before the filesystem is
 * checked.
 */
package com.a666z.filemanager;

import static com.a666z.filemanager.FileOperationsTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.files.FileManager;
import app.task.CopyMoveTask;

import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Multi-select with its action mode, and paste from the options menu. */
@RunWith(RobolectricTestRunner.class)
public class SelectionPasteTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	File root;
	FileActivity activity;

	@Before
	public void setUp() throws Exception {
		root = storage.getRoot().getCanonicalFile();
		new File(root, "dir").mkdir();
		new File(root, "b.txt").createNewFile();
		new File(root, "a.txt").createNewFile();
		activity = Screen.start(root, true).get();
	}

	View row(int i) {
		return activity.fileList.getChildAt(i);
	}

	/**
	 * Gives null while no action mode is active; otherwise the title counts the selection, as in
	 * "2 items".
	 */
	String title() {
		return activity.actionMode == null ? null : String.valueOf(activity.actionMode.getTitle());
	}

	@Test
	public void longPressStartsSelectionAndTapsToggle() {
		// A long press starts selection with one item and taps then toggle rows. Deselecting the
		// last row ends the action mode, as does a long press on the only selected row.
		row(1).performLongClick();
		assertEquals("1 items", title());
		row(2).performClick();
		assertEquals("2 items", title());
		row(1).performClick();
		assertEquals("1 items", title());
		row(2).performClick();
		assertNull(activity.actionMode);
		row(0).performLongClick();
		assertEquals("1 items", title());
		row(0).performLongClick();
		assertNull(activity.actionMode);
	}

	void actionMode(int id) {
		activity.actionMode.getMenu().performIdentifierAction(id, 0);
	}

	MenuItem option(int id) {
		// Waiting on a condition that is always true idles the main looper once, so a pending menu
		// update is applied before the item is read.
		Screen.waitFor(() -> true);
		return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
	}

	void clickOption(int id) {
		((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
	}

	void open(String folder) {
		row(Screen.rows(activity).indexOf(folder)).performClick();
		// Waits until the last path tab names the folder, which shows that the folder was entered.
		Screen.waitFor(() -> Screen.tabs(activity).get(Screen.tabs(activity).size() - 1).equals(folder));
	}

	@Test
	public void selectAllCopyThenCancel() {
		row(1).performLongClick();
		// Select all counts the folder too, giving 3 items.
		actionMode(R.id.action_select_all);
		assertEquals("3 items", title());
		actionMode(R.id.action_copy);
		assertNull(activity.actionMode);
		Screen.snackbar(activity, "Copying");
		// Copying leaves all three files in the clipboard, makes paste visible and names the
		// operation in the cancel item; cancel empties the clipboard and hides paste again.
		assertEquals(3, activity.fileManagerPresenter.clipboard.selectedFiles.size());
		assertTrue(option(R.id.action_paste).isVisible());
		assertEquals("Cancel copy", option(R.id.action_cancel).getTitle().toString());
		clickOption(R.id.action_cancel);
		assertFalse(option(R.id.action_paste).isVisible());
		assertTrue(activity.fileManagerPresenter.clipboard.selectedFiles.isEmpty());
	}

	@Test
	public void cutThenPasteMovesIntoCurrentFolder() {
		row(2).performLongClick();
		actionMode(R.id.action_cut);
		Screen.snackbar(activity, "Moving");
		assertEquals("Cancel move", option(R.id.action_cancel).getTitle().toString());
		open("dir");
		clickOption(R.id.action_paste);
		Screen.snackbar(activity, "Moved");
		// After the move, dir lists only a.txt and the original in the root is gone.
		Screen.waitFor(() -> Screen.rows(activity).equals(List.of("a.txt")));
		assertFalse(new File(root, "a.txt").exists());
	}

	@Test
	public void deselectingEveryRowEmptiesTheClipboard() {
		// The cut fills the clipboard. The new selection started by the long press, once every row
		// in it is deselected, empties the clipboard, so the later paste leaves dir empty.
		row(2).performLongClick();
		actionMode(R.id.action_cut);
		row(1).performLongClick();
		row(1).performClick();
		assertTrue(activity.fileManagerPresenter.clipboard.selectedFiles.isEmpty());
		open("dir");
		clickOption(R.id.action_paste);
		Screen.settle();
		assertEquals(List.of(), List.of(new File(root, "dir").list()));
	}

	@Test
	public void deleteSelectionAsksThenDeletes() {
		row(1).performLongClick();
		row(2).performClick();
		actionMode(R.id.action_delete);
		AlertDialog dialog = dialog();
		// The title counts the two selected files.
		assertEquals("2 files", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.waitFor(() -> Screen.rows(activity).equals(List.of("dir")));
		assertEquals(List.of("dir"), List.of(root.list()));
	}

	@Test
	public void copyFromRowMenuThenPaste() {
		// Row 2 is a.txt, the last file in descending name order.
		Screen.rowMenu(activity, Screen.rows(activity).get(2), R.id.action_copy);
		open("dir");
		clickOption(R.id.action_paste);
		Screen.snackbar(activity, "Copied");
		Screen.waitFor(() -> Screen.rows(activity).equals(List.of("a.txt")));
		assertTrue(new File(root, "a.txt").exists());
	}

	/**
	 * When the target already holds a name, the latest dialog is the clash dialog.
	 */
	Dialog paste() {
		clickOption(R.id.action_paste);
		return ShadowDialog.getLatestDialog();
	}

	String read(String path) {
		try {
			return Files.readString(root.toPath().resolve(path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Concatenates the two pasted files' contents; it starts as "oldold", and each file the paste
	 * overwrites turns its half into "new".
	 */
	String pasted() {
		return read("dir/a.txt") + read("dir/b.txt");
	}

	@Test
	public void pasteAsksPerClash() throws Exception {
		// Both names exist in the root as "new" and in dir as "old", so pasting both raises two
		// clashes.
		for (String name : new String[] {"a.txt", "b.txt"}) {
			Files.writeString(root.toPath().resolve(name), "new");
			Files.writeString(root.toPath().resolve("dir").resolve(name), "old");
		}
		row(1).performLongClick();
		row(2).performClick();
		actionMode(R.id.action_copy);
		open("dir");
		Dialog clash = paste();
		TextView title = clash.findViewById(android.R.id.title);
		assertTrue(title.isShown());
		assertEquals("The file already exists", title.getText().toString());
		// Tapping button5 neither closes nor replaces the dialog: it is still the latest one.
		clash.findViewById(R.id.button5).performClick();
		assertSame(clash, ShadowDialog.getLatestDialog());
		Dialog cancelled = paste();
		// Cancelling the clash dialog copies nothing, which is why the contents stay "oldold".
		cancelled.cancel();
		Screen.waitFor(() -> true);
		assertSame(cancelled, ShadowDialog.getLatestDialog());
		assertEquals("oldold", pasted());
		// Overwrite on the first clash and button4 on the second replace exactly one file; either
		// may be handled first, so both orders are accepted. The final paste with button2 replaces
		// both, giving "newnew".
		paste().findViewById(android.R.id.button1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button4).performClick();
		Screen.snackbar(activity, "Copied");
		Screen.waitFor(() -> pasted().equals("newold") || pasted().equals("oldnew"));
		paste().findViewById(android.R.id.button2).performClick();
		Screen.waitFor(() -> pasted().equals("newnew"));
	}

	/** Copies or cuts the row from its menu, pastes it into folder (null: its own) and answers Overwrite. */
	void overwrite(String name, int action, String folder, String done) {
		// With folder null, the paste goes into the same folder, so the source and the target are
		// the same file.
		Screen.rowMenu(activity, name, action);
		if (folder != null) {
			open(folder);
		}
		paste().findViewById(android.R.id.button1).performClick();
		Screen.snackbar(activity, done);
		if (folder != null) {
			// Going back returns to the root, so the next call finds its row there.
			activity.onBackPressed();
			Screen.settle();
		}
	}

	@Test
	public void failedPasteIsReportedAndOneFinishingAfterTheScreenStillCopies() {
		// A folder named a.txt inside dir makes both a copy and a move of the file a.txt onto it
		// fail; afterwards the source is still a file and the target still a folder.
		new File(root, "dir/a.txt").mkdir();
		overwrite("a.txt", R.id.action_copy, "dir", "Copy failed");
		overwrite("a.txt", R.id.action_cut, "dir", "Move failed");
		assertTrue(new File(root, "a.txt").isFile() && new File(root, "dir/a.txt").isDirectory());
		// The task is built directly and its activity reference is cleared, as when the screen is
		// gone before the task ends; the copy must still finish and put b.txt into dir.
		CopyMoveTask late = new CopyMoveTask(activity, activity.fileManagerPresenter, FileManager.OperationType.COPY, new File(root, "dir"));
		late.activityRef.clear();
		late.execute(new File(root, "b.txt").getPath());
		Screen.waitFor(() -> late.getStatus() == AsyncTask.Status.FINISHED);
		assertTrue(new File(root, "dir/b.txt").isFile());
	}

	@Test
	public void overwriteFillsTheClashingFolderAndLeavesAFileCopiedOntoItself() throws Exception {
		Path r = root.toPath();
		// Sets up folder clashes: copied holds a and b against an older a in dir/copied; moved
		// holds c against z in dir/moved.
		for (String folder : new String[] {"copied", "moved", "dir/copied", "dir/moved"}) {
			Files.createDirectories(r.resolve(folder));
		}
		Files.writeString(r.resolve("copied/a.txt"), "A-new");
		Files.writeString(r.resolve("copied/b.txt"), "B-new");
		Files.writeString(r.resolve("dir/copied/a.txt"), "A-old");
		Files.writeString(r.resolve("moved/c.txt"), "C");
		Files.writeString(r.resolve("dir/moved/z.txt"), "Z");
		Files.writeString(r.resolve("a.txt"), "mine");
		// Relists so that the newly created folders appear as rows before their row menus are
		// used.
		activity.fileManagerPresenter.onRefresh();
		Screen.settle();
		overwrite("copied", R.id.action_copy, "dir", "Copied");
		// Overwriting merges the folders: a.txt is replaced and b.txt is added.
		assertEquals("A-new B-new", read("dir/copied/a.txt") + " " + read("dir/copied/b.txt"));
		overwrite("moved", R.id.action_cut, "dir", "Moved");
		// The move merges c.txt into the existing dir/moved, keeps z.txt, and removes the source
		// folder.
		assertEquals("C Z", read("dir/moved/c.txt") + " " + read("dir/moved/z.txt"));
		assertFalse(Files.exists(r.resolve("moved")));
		overwrite("a.txt", R.id.action_copy, null, "Copied");
		// Copying a file onto itself leaves its content unchanged.
		assertEquals("mine", read("a.txt"));
	}
}
