/*
 * Checks that the file list orders and filters its rows by the sort, reverse and hidden-file
 * preferences it reads when the screen resumes. It also checks that opening an empty folder shows
 * the empty view and stores that folder as the cached current path. The file helper gives each
 * file a distinct size and modification time, so each sort key yields a different order.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * Writes size zero bytes and sets the modification time in milliseconds; with 1, 2 and 3 bytes
	 * and times 1000000 to 3000000, every sort key separates the three files.
	 */
	private void file(String name, int size, long modified) throws Exception {
		File file = storage.newFile(name);
		Files.write(file.toPath(), new byte[size]);
		file.setLastModified(modified);
	}

	@Test
	public void sortsAndFiltersByPreferencesOnReturn() throws Exception {
		storage.newFolder("dir");
		file("Éclair", 1, 2000_000);
		file("eagle", 3, 3000_000);
		file("fig", 2, 1000_000);
		file(".hidden", 0, 0);
		ActivityController<FileActivity> controller = Screen.start(storage.getRoot().getCanonicalFile(), true);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Each row holds the sort value, the reverse flag, the show-hidden flag and the expected
		// rows. In every case the folder stays first. Case "1" lists oldest first (fig 1000000,
		// Éclair 2000000, eagle 3000000) and case "2" lists largest first (3, 2, 1 bytes); .hidden
		// appears only with its flag set, and then last.
		Object[][] cases = {
				{"0", false, false, Arrays.asList("dir", "Éclair", "fig", "eagle")},
				{"1", false, false, Arrays.asList("dir", "fig", "Éclair", "eagle")},
				{"2", false, false, Arrays.asList("dir", "eagle", "fig", "Éclair")},
				{"3", false, false, Arrays.asList("dir", "eagle", "Éclair", "fig")},
				{"3", true, false, Arrays.asList("dir", "fig", "Éclair", "eagle")},
				{"1", false, true, Arrays.asList("dir", "fig", "Éclair", "eagle", ".hidden")},
		};
		for (Object[] c : cases) {
			// set in the settings screen; coming back resumes the list
			preferences.edit().putString("sort", (String) c[0]).putBoolean("reverse_list", (Boolean) c[1])
					.putBoolean("display_hidden_files", (Boolean) c[2]).apply();
			// Pausing and resuming is what makes the screen reread the preferences; settle then
			// waits for the listing this triggers.
			controller.pause().resume();
			Screen.settle();
			// The message names the sort and reverse values, so a failure shows which case broke.
			assertEquals("sort " + c[0] + " reverse " + c[1], c[3], Screen.rows(controller.get()));
		}
	}

	@Test
	public void emptyFolderShowsEmptyTextAndIsStored() throws Exception {
		File dir = storage.newFolder("dir");
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), true).get();
		// The folder is the only entry shown, so row 0 opens it.
		activity.fileList.getChildAt(0).performClick();
		Screen.settle();
		assertEquals(View.VISIBLE, activity.emptyDirView.getVisibility());
		assertEquals(View.GONE, activity.fileList.getVisibility());
		// The path stored is the canonical one, which is why the root is made canonical before
		// starting.
		assertEquals(dir.getCanonicalPath(), PreferenceManager.getDefaultSharedPreferences(activity).getString("current_dir_cached", null));
	}
}
