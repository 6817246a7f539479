/*
 * Starts FileActivity on a temporary storage root with permission granted and checks the first
 * listing. Folder zdir comes before the files even though it sorts last by name, and the files
 * follow in descending name order, b.txt before a.txt.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;

import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void startsAndListsStorageFoldersFirst() throws Exception {
		storage.newFile("b.txt");
		storage.newFile("a.txt");
		storage.newFolder("zdir");
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), true).get();
		assertEquals(Arrays.asList("zdir", "b.txt", "a.txt"), Screen.rows(activity));
	}
}
