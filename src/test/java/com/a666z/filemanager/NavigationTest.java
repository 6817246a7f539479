/*
 * Drives folder navigation in the file screen: tapping folder rows, the back key, the path tabs,
 * swipe refresh, a shortcut extra on the starting intent, and activity recreation. Every test
 * starts from a canonical home folder that holds folder a (with b and a.txt) and h.txt, so the
 * expected rows are fixed. After each action the test settles the listing executor before it reads
 * rows or tabs.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.permission.PermissionNames;

import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private File home;

	@Before
	public void folders() throws Exception {
		// The path is made canonical because Screen.start compares the current path to this File
		// with equals, so a path reached through a symlink would never match.
		home = temp.newFolder("home").getCanonicalFile();
		new File(home, "a/b").mkdirs();
		new File(home, "a/a.txt").createNewFile();
		new File(home, "h.txt").createNewFile();
	}

	/**
	 * Asserts that the selected tab is the last one, the current folder's, and then returns the
	 * texts of the last count tabs.
	 */
	private static List<String> lastTabs(FileActivity activity, int count) {
		List<String> tabs = Screen.tabs(activity);
		TabLayout layout = activity.pathTabLayout;
		assertEquals(tabs.size() - 1, layout.getSelectedTabPosition());
		return tabs.subList(tabs.size() - count, tabs.size());
	}

	@Test
	public void tapFolderThenBackToHomeThenDefaultBack() {
		FileActivity activity = Screen.start(home, true).get();
		// Folders are listed before files, so row 0 is folder a.
		activity.fileList.getChildAt(0).performClick();
		Screen.settle();
		assertEquals(Arrays.asList("b", "a.txt"), Screen.rows(activity));
		assertEquals(Arrays.asList("home", "a"), lastTabs(activity, 2));
		// The first back press returns from a to home. The second, made at the storage root, is
		// not taken by the screen, so the activity finishes.
		activity.onBackPressed();
		Screen.settle();
		assertEquals(Arrays.asList("a", "h.txt"), Screen.rows(activity));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pathTabsListTheirPathAndHome() throws Exception {
		FileActivity activity = Screen.start(home, true).get();
		List<String> tabs = Screen.tabs(activity);
		assertEquals(Arrays.asList("Home", "/"), tabs.subList(0, 2));
		// Splitting a path such as /tmp/x/home on "/" gives "", tmp, x and home (4 entries);
		// adding Home makes 5 tabs: Home, "/", tmp, x, home.
		assertEquals(home.getPath().split("/").length + 1, tabs.size());
		activity.fileList.getChildAt(0).performClick();
		Screen.settle();
		activity.fileList.getChildAt(0).performClick();
		Screen.settle();
		assertEquals(Arrays.asList("home", "a", "b"), lastTabs(activity, 3));
		// The tab list was read before entering a and b, when the last index, tabs.size() - 1,
		// held home; index tabs.size() is therefore the tab for a.
		activity.pathTabLayout.getTabAt(tabs.size()).select(); // "a"
		Screen.settle();
		assertEquals(Arrays.asList("b", "a.txt"), Screen.rows(activity));
		assertEquals(Arrays.asList("home", "a"), lastTabs(activity, 2));
		activity.pathTabLayout.getTabAt(0).select();
		Screen.settle();
		assertEquals(Arrays.asList("a", "h.txt"), Screen.rows(activity));
		// Home while home is current lists nothing anew
		new File(home, "new.txt").createNewFile();
		activity.pathTabLayout.getTabAt(0).select();
		Screen.settle();
		assertEquals(Arrays.asList("a", "h.txt"), Screen.rows(activity));
	}

	@Test
	public void swipeRefreshRelistsAndStopsSpinner() throws Exception {
		FileActivity activity = Screen.start(home, true).get();
		new File(home, "new.txt").createNewFile();
		// onRefresh turns the spinner off straight away, before the relisting has run, so the
		// spinner is checked before settle and the rows after it.
		activity.swipeRefreshLayout.setRefreshing(true);
		activity.fileManagerPresenter.onRefresh();
		assertFalse(activity.swipeRefreshLayout.isRefreshing());
		Screen.settle();
		// new.txt lands between a and h.txt because files are listed in descending name order
		// after the folders.
		assertEquals(Arrays.asList("a", "new.txt", "h.txt"), Screen.rows(activity));
	}

	/**
	 * Grants storage up front so that no permission request interrupts the start. The shortcut
	 * path goes in the "shortcut_path" extra, and home is made the external storage folder to fall
	 * back on.
	 */
	private FileActivity startWithShortcut(String path) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionNames.StoragePermissions.storagePermissions);
		ShadowEnvironment.setExternalStorageDirectory(home.toPath());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class).putExtra("shortcut_path", path);
		FileActivity activity = Robolectric.buildActivity(FileActivity.class, intent).setup().get();
		Screen.settle();
		return activity;
	}

	@Test
	public void shortcutOpensItsFolderOrHomeWhenMissing() {
		assertEquals(Arrays.asList("b", "a.txt"), Screen.rows(startWithShortcut(home + "/a")));
		// A shortcut to a path that no longer exists opens home instead.
		assertEquals(Arrays.asList("a", "h.txt"), Screen.rows(startWithShortcut(home + "/gone")));
	}

	@Test
	public void folderSurvivesRecreation() {
		ActivityController<FileActivity> controller = Screen.start(home, true);
		controller.get().fileList.getChildAt(0).performClick();
		Screen.settle();
		// recreate rebuilds the activity; the test expects folder a to stay current, with its tab
		// last and selected.
		controller.recreate();
		Screen.settle();
		assertEquals(Arrays.asList("b", "a.txt"), Screen.rows(controller.get()));
		assertEquals(Collections.singletonList("a"), lastTabs(controller.get(), 1));
	}
}
