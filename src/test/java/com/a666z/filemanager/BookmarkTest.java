/*
 * Robolectric tests cover bookmarks in three places: the navigation drawer of FileActivity, the
 * BookmarkActivity editing screen, and BookmarkDatabase seeding and updates. The UI tests start
 * the browser through Screen on a temporary folder. openDrawer drives the drawer's opening through
 * settle, so the drawer's state callbacks rebuild the menu before its titles are read. The
 * database test then reads the same rows back to check their count, their order and which fields
 * an update may change.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.Bookmark;
import app.bookmark.BookmarkDatabase;
import app.browser.adapter.BookmarkViewHolder;

import com.a666z.filemanager.bookmark.BookmarkActivity;
import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
	/**
	 * A fresh folder for each test, used as the storage root. The tests canonicalize it so its
	 * paths compare equal to the paths the presenter reports.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/** Opens the drawer as a swipe would (its state changes refresh the bookmarks) and lists its titles. */
	private static List<String> openDrawer(FileActivity activity) {
		// Opening only starts an animation. Titles are read after settle, so the refresh tied to
		// the drawer's state change has already run.
		activity.drawerLayout.openDrawer(GravityCompat.START);
		settle(activity);
		Menu menu = activity.navigationView.getMenu();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(String.valueOf(menu.getItem(i).getTitle()));
		}
		return titles;
	}

	/** Runs the drawer's slide to its end, as the frames drawn meanwhile would. */
	private static void settle(FileActivity activity) {
		// Fifty rounds of 20 ms advance the main looper by one second in total. computeScroll
		// steps the drawer's scroller by hand, as a drawn frame would call it.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			activity.drawerLayout.computeScroll();
		}
	}

	/**
	 * Icons are compared by the resource id each drawable was inflated from, because two loads of
	 * one resource give distinct Drawable objects.
	 */
	private static int icon(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void rowMenuBookmarkShowsInDrawerAndOpensItsFolder() throws Exception {
		File root = storage.getRoot().getCanonicalFile();
		new File(root, "docs/inner").mkdirs();
		FileActivity activity = Screen.start(root, true).get();
		// docs is the only entry in root, so row 0 is docs, and bookmarking it appends one row
		// after the seven seeded ones.
		Screen.rowMenu(activity, Screen.rows(activity).get(0), R.id.action_add_bookmark);
		Screen.snackbar(activity, "Bookmark added");
		// Seven defaults come first, then the new docs entry at index 7, then the two fixed
		// entries that always end the menu.
		assertEquals(Arrays.asList("Internal storage", "Root", "Download", "Camera", "Movies", "Music", "Pictures",
				"docs", "Edit bookmarks", "Settings"), openDrawer(activity));
		assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		Menu menu = activity.navigationView.getMenu();
		// A folder the user added gets the DEFAULT location icon, while the seeded Camera entry at
		// index 3 carries the DCIM icon.
		assertEquals(icon(activity.getDrawable(Bookmark.Location.DEFAULT.resId)), icon(menu.getItem(7).getIcon()));
		assertEquals(icon(activity.getDrawable(Bookmark.Location.DCIM.resId)), icon(menu.getItem(3).getIcon()));

		// Tapping the docs entry browses into it, where inner is the only child, and closes the
		// drawer.
		menu.performIdentifierAction(menu.getItem(7).getItemId(), 0);
		Screen.waitFor(() -> Screen.rows(activity).equals(Arrays.asList("inner")));
		settle(activity);
		assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		// The options menu adds the folder shown, which is already bookmarked.
		shadowOf(activity).clickMenuItem(R.id.action_add_bookmark);
		Screen.snackbar(activity, "Already bookmarked");
		// Eight rows means the seven seeded ones plus docs, so the second add wrote nothing.
		// try-with-resources closes the database afterwards.
		try (BookmarkDatabase database = new BookmarkDatabase(activity)) {
			assertEquals(8, database.getAll().size());
			assertEquals(Bookmark.Location.DEFAULT, database.getAll().get(7).type);
		}

		// The assertion shows that item 10000 starts BookmarkActivity, the same item the next test
		// uses to reach the edit screen.
		menu.performIdentifierAction(10000, 0);
		assertEquals(BookmarkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bookmarkScreenRenamesAndDeletesAndTheDrawerFollows() throws Exception {
		File root = storage.getRoot().getCanonicalFile();
		new File(root, "docs").mkdirs();
		FileActivity activity = Screen.start(root, true).get();
		activity.navigationView.getMenu().performIdentifierAction(10000, 0);
		// The screen is built from the intent the drawer captured, as the system would launch it.
		BookmarkActivity screen = Robolectric.buildActivity(BookmarkActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		RecyclerView list = screen.bookmarkRecyclerView;
		// Only the seven seeded rows exist. Position 0 is the internal storage row, whose path is
		// the temporary root.
		assertEquals(7, list.getAdapter().getItemCount());
		BookmarkViewHolder first = (BookmarkViewHolder) list.findViewHolderForAdapterPosition(0);
		assertEquals("Internal storage " + root, first.nameView.getText() + " " + first.pathView.getText());

		first.editButton.performClick();
		androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's custom container holds the name field as its first child, prefilled with
		// the current name.
		EditText input = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
		assertEquals("Internal storage", input.getText().toString());
		input.setText("Phone");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets any work the click posted to the main looper finish before the row is read
		// again.
		ShadowLooper.idleMainLooper();
		assertEquals("Phone", ((BookmarkViewHolder) list.findViewHolderForAdapterPosition(0)).nameView.getText().toString());

		((BookmarkViewHolder) list.findViewHolderForAdapterPosition(1)).deleteButton.performClick();
		((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The second row is removed, so the count drops from 7 to 6 and Download moves up to
		// position 1.
		ShadowLooper.idleMainLooper();
		assertEquals(6, list.getAdapter().getItemCount());
		assertEquals("Download", ((BookmarkViewHolder) list.findViewHolderForAdapterPosition(1)).nameView.getText().toString());
		// Both the up button and the back press finish the screen. The second instance is built
		// without any intent.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
		BookmarkActivity again = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
		again.onBackPressed();
		assertTrue(again.isFinishing());

		// The drawer still holds the deleted Root entry until it opens again: tapping it stays put.
		activity.navigationView.getMenu().performIdentifierAction(2, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(root.getPath(), activity.fileManagerPresenter.getCurrentPath());
		// Reopening rebuilds the menu from the database: the renamed Phone row comes first and
		// Root is gone.
		assertEquals(Arrays.asList("Phone", "Download", "Camera", "Movies", "Music", "Pictures", "Edit bookmarks",
				"Settings"), openDrawer(activity));
	}

	@Test
	public void seedsEachDefaultOnceWithTheRemovableVolumeAndUpdatesOnlyAMatchingRow() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// External storage points at the temporary folder, and one mounted, removable volume at
		// /mnt/card is registered before the database first opens.
		ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
		StorageManager volumes = context.getSystemService(StorageManager.class);
		shadowOf(volumes).addStorageVolume(new StorageVolumeBuilder("card", new File("/mnt/card"), "Card",
				Process.myUserHandle(), "mounted").setIsRemovable(true).build());
		// Opening a fresh database seeds the defaults: seven rows plus one for the removable
		// volume, which sits third as SD card.
		BookmarkDatabase database = new BookmarkDatabase(context);
		List<Bookmark> all = database.getAll();
		assertEquals(8, all.size());
		Bookmark card = all.get(2);
		assertEquals("SD card /mnt/card SDCARD", card.name + " " + card.path + " " + card.type);

		card.name = "Card";
		card.path = "/";
		// Row 3 keeps its name through an update that changes the path to "/" and through one
		// under the unknown id 99. Only id 3 together with the stored path /mnt/card renames it.
		database.update(card);
		card.id = 99;
		card.path = "/mnt/card";
		database.update(card);
		assertEquals("SD card", database.getBookmarkById(3).name);
		card.id = 3;
		database.update(card);
		assertEquals("Card", database.getBookmarkById(3).name);
		database.close();
		// Opening the database again does not seed a second time, so the count stays 8.
		assertEquals(8, new BookmarkDatabase(context).getAll().size());

		// A removable volume that is the internal storage itself adds no second row.
		context.deleteDatabase("BookmarkDB");
		shadowOf(volumes).resetStorageVolumeList();
		shadowOf(volumes).addStorageVolume(new StorageVolumeBuilder("primary", storage.getRoot(), "Primary",
				Process.myUserHandle(), "mounted").setIsRemovable(true).build());
		// The removable volume's path equals the external storage directory, so only the seven
		// defaults are seeded.
		assertEquals(7, new BookmarkDatabase(context).getAll().size());
	}
}
