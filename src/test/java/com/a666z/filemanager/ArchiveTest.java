/*
 * Drives compress and extract through the real UI under Robolectric. Each test builds files in a
 * temporary folder and starts the activity on it through Screen. It then opens row menus or taps
 * rows, presses OK in the app's dialog, and waits for snackbars, listings or files on disk. The
 * helpers build zips, press a dialog's positive button and idle the main looper so posted work
 * runs, and read text from the progress dialog.
 */
package com.a666z.filemanager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dialog.ExtractDialog;
import archive.ArchiveEncryptedException;

import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void compressesRowToZipNextToItAndNeverOverwrites() throws Exception {
		// getCanonicalFile resolves any links in the temporary folder's path.
		File store = temp.getRoot().getCanonicalFile();
		new File(store, "docs/sub").mkdirs();
		Files.write(new File(store, "docs/sub/a.txt").toPath(), "hello".getBytes(UTF_8));
		FileActivity activity = Screen.start(store, true).get();
		Screen.rowMenu(activity, "docs", R.id.action_compress_file);
		ok(activity);
		// Compression runs on a pool thread, so the test polls until the listing shows the zip.
		Screen.waitFor(() -> Screen.rows(activity).contains("docs.zip"));
		File zip = new File(store, "docs.zip");
		try (ZipFile file = new ZipFile(zip)) {
			// Folders come before their contents, and names are relative to the row's parent
			// folder.
			assertEquals(List.of("docs/", "docs/sub/", "docs/sub/a.txt"),
					Collections.list(file.entries()).stream().map(ZipEntry::getName).collect(Collectors.toList()));
			assertEquals("hello", new String(file.getInputStream(file.getEntry("docs/sub/a.txt")).readAllBytes(), UTF_8));
		}
		// The bytes are kept to show that the second attempt leaves the zip untouched.
		byte[] before = Files.readAllBytes(zip.toPath());
		Screen.rowMenu(activity, "docs", R.id.action_compress_file);
		ok(activity);
		Screen.snackbar(activity, "A file with that name already exists");
		assertArrayEquals(before, Files.readAllBytes(zip.toPath()));
	}

	@Test
	public void tappingArchiveExtractsIntoCurrentFolderShowingProgress() throws Exception {
		File store = temp.getRoot().getCanonicalFile();
		// Arguments alternate between name and text; "sub/" with empty text is a folder entry.
		zip(new File(store, "pack.zip"), "sub/", "", "sub/inner.txt", "inner", "top.txt", "x".repeat(1500));
		FileActivity activity = Screen.start(store, true).get();
		Dialog progress = extract(activity, "pack.zip");
		assertEquals("Extracted", Screen.snackbar(activity));
		assertEquals("inner", Files.readString(new File(store, "sub/inner.txt").toPath()));
		assertEquals(1500, new File(store, "top.txt").length());
		// 1500 bytes shows as 1.5 kB: 1500 divided by 1000 to the power 1, with the letter k.
		assertEquals("Total Bytes: 1.5 kB", text(progress, R.id.totalBytes));
		// Only the last entry reported stays on screen, here top.txt.
		assertEquals("File: top.txt", text(progress, R.id.fileEntry));
		Screen.waitFor(() -> Screen.rows(activity).equals(List.of("sub", "top.txt", "pack.zip")));
	}

	@Test
	public void contextMenuOffersExtractOnlyForSupportedNames() throws Exception {
		File store = temp.getRoot().getCanonicalFile();
		temp.newFile("note.txt");
		// The upper-case name checks that extension matching ignores case.
		temp.newFile("Old.TAR.GZ");
		FileActivity activity = Screen.start(store, true).get();
		// rowMenu's result tells whether the item was offered, so a plain text file gets no
		// extract entry.
		assertFalse(Screen.rowMenu(activity, "note.txt", R.id.action_uncompress_file));
		assertTrue(Screen.rowMenu(activity, "Old.TAR.GZ", R.id.action_uncompress_file));
		// The dialog receives the row's full path.
		assertEquals(new File(store, "Old.TAR.GZ").getPath(), ((ExtractDialog) dialog(activity)).filePath);
	}

	@Test
	public void skipsEntriesThatWouldLeaveTheFolder() throws Exception {
		File store = temp.newFolder("store").getCanonicalFile();
		// "../evil.txt" aims at the temp root, and "../store2/evil.txt" at a sibling whose name
		// begins with "store", so a bare string-prefix test on the folder path would let it
		// through.
		zip(new File(store, "slip.zip"), "../evil.txt", "x", "../store2/evil.txt", "x", "ok.txt", "ok");
		FileActivity activity = Screen.start(store, true).get();
		extract(activity, "slip.zip");
		assertEquals("Extracted", Screen.snackbar(activity));
		assertTrue(new File(store, "ok.txt").exists());
		// Only store is left in the temp root, so neither escaping entry was written outside it.
		assertEquals(List.of("store"), List.of(temp.getRoot().list()));
	}

	@Test
	public void unreadableArchivesCannotBeOpened() throws Exception {
		File store = temp.getRoot().getCanonicalFile();
		// blob is the symlink target below; the lookup uses the canonical path, which ends in
		// "blob", not "link.zip".
		Files.write(new File(store, "blob").toPath(), "not a zip".getBytes(UTF_8));
		// the name is supported, the linked file's name is not
		Files.createSymbolicLink(new File(store, "link.zip").toPath(), new File(store, "blob").toPath());
		Files.write(new File(store, "bad.zip").toPath(), "not a zip".getBytes(UTF_8));
		File secret = zip(new File(store, "secret.zip"), "hidden.txt", "data");
		byte[] bytes = Files.readAllBytes(secret.toPath());
		// Looks for the central directory header signature; in the ZIP format the general-purpose
		// flags begin 8 bytes after it, and i + 8 stays inside the array.
		for (int i = 0; i + 8 < bytes.length; i++) {
			if (bytes[i] == 'P' && bytes[i + 1] == 'K' && bytes[i + 2] == 1 && bytes[i + 3] == 2) {
				bytes[i + 8] |= 1; // the central directory's "encrypted" flag
			}
		}
		Files.write(secret.toPath(), bytes);
		FileActivity activity = Screen.start(store, true).get();
		for (String row : List.of("link.zip", "bad.zip", "secret.zip")) {
			extract(activity, row);
			assertEquals(row, "Cannot open the file", Screen.snackbar(activity));
		}
		// The three cases share the same snackbar, so the encrypted one is told apart only by the
		// logged throwable.
		assertTrue(ShadowLog.getLogsForTag("UncompressTask").stream()
				.anyMatch(log -> log.throwable instanceof ArchiveEncryptedException));
	}

	@Test
	public void cancellingTheProgressDialogStopsFurtherEntries() throws Exception {
		File store = temp.getRoot().getCanonicalFile();
		zip(new File(store, "pack.zip"), "d/", "", "a.txt", "A", "b.txt", "B");
		FileActivity activity = Screen.start(store, true).get();
		// The folder holds only pack.zip, so the first row is the archive.
		activity.fileList.getChildAt(0).performClick();
		File fifo = new File(store, "a.txt");
		// "File: a.txt" shows just before a.txt is opened, which blocks until the test reads it
		assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
		ok(activity);
		Dialog progress = ShadowDialog.getLatestDialog();
		Screen.waitFor(() -> "File: a.txt".equals(text(progress, R.id.fileEntry)));
		// Cancelled while a.txt is still blocked, so the cancel is in place before b.txt is
		// reached.
		progress.cancel();
		// Runs the cancel listener and other posted work before the pipe is read.
		shadowOf(Looper.getMainLooper()).idle();
		try (InputStream in = new FileInputStream(fifo)) {
			// Reading the one byte and then the end of the stream lets the blocked write finish
			// and close.
			assertEquals('A', in.read());
			assertEquals(-1, in.read());
		}
		// Cancellation still ends with the success snackbar, because no error entry was recorded.
		Screen.snackbar(activity, "Extracted");
		// The entry after a.txt was skipped, so b.txt was never written.
		assertFalse(new File(store, "b.txt").exists());
	}

	private static File zip(File file, String... namesAndTexts) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			// Steps two at a time and needs an even number of arguments.
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				out.putNextEntry(new ZipEntry(namesAndTexts[i]));
				// Each entry is closed by the next putNextEntry or by close at the end of the try.
				out.write(namesAndTexts[i + 1].getBytes(UTF_8));
			}
		}
		return file;
	}

	/** Taps the row, presses OK in the extract dialog and waits for the progress dialog to close. */
	private static Dialog extract(FileActivity activity, String row) {
		// Maps the row's label to its child view by index, so the row must be on screen.
		activity.fileList.getChildAt(Screen.rows(activity).indexOf(row)).performClick();
		ok(activity);
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog closes in finishTask, so this waits for the whole task to finish.
		Screen.waitFor(() -> !progress.isShowing());
		return progress;
	}

	/** The dialog fragment the app shows, once its dialog is up. */
	private static DialogFragment dialog(FileActivity activity) {
		Screen.waitFor(() -> {
			// The app shows its dialogs under the tag "dialog"; waiting until the Dialog is
			// showing means it has been created.
			DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
			return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
		});
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
	}

	private static void ok(FileActivity activity) {
		((AlertDialog) dialog(activity).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted, such as dismissing the dialog and
		// starting tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
