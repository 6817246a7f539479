/*
 * Tests what a file row shows and what tapping it or its menu does: opening through a FileProvider
 * content URI, copying paths, icons with size and date, MIME lookup, thumbnails and their caches,
 * and launcher shortcuts. UI tests start the browser through Screen on a temporary folder. The
 * helpers read what Robolectric's shadows recorded: started activities, broadcasts and the
 * resource id each drawable came from. Tests that change AppPreferences commit the change before
 * the activity starts, so the first listing already uses it.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.widget.ImageView;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;


import androidx.core.content.FileProvider;

import app.browser.adapter.FileViewHolder;
import app.mimetype.MimeTypes;
import app.settings.AppPreferences;
import app.thumb.cache.ThumbnailCache;

import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class FileRowActionsTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/** FileProvider keeps its roots in a static cache, which would hold the previous test's storage. */
	@Before
	public void forgetProviderRoots() throws Exception {
		// getDeclaredField throws NoSuchFieldException if the private field is missing, which
		// fails every test here before it runs.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** The pinned ids are aliases: a drawable records the id of the picture it was made from. */
	private static int picture(FileActivity activity, int id) {
		return shadowOf(activity.getResources().getDrawable(id, null)).getCreatedFromResId();
	}

	private static int icon(FileActivity activity, String name) {
		// The resource id recorded for the drawable that the named row's icon view currently
		// shows.
		return shadowOf(Screen.row(activity, name).iconView.getDrawable()).getCreatedFromResId();
	}

	/** The started activity with this action, or null. */
	private static Intent started(FileActivity activity, String action) {
		// Drains the queue of started activities, so intents skipped before a match are consumed
		// and a later call will not see them.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
			if (action.equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

	private static void addViewer(FileActivity activity, String type) throws Exception {
		// Registers an activity with an ACTION_VIEW filter for the given type, so resolving a view
		// intent for that type finds a handler.
		ComponentName viewer = new ComponentName("org.viewer", "org.viewer.View");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataType(type);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
	}

	@Test
	public void tapOpensFileInAViewer() throws Exception {
		storage.newFile("notes.txt");
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), true).get();
		addViewer(activity, "text/plain");
		Screen.row(activity, "notes.txt").itemView.performClick();
		Intent intent = started(activity, Intent.ACTION_VIEW);
		// The URI is the provider authority, the path name external, then the file name. Only the
		// read grant flag is set.
		assertEquals("content://com.example.filemanager.fileprovider/external/notes.txt", intent.getDataString());
		assertEquals("text/plain", intent.getType());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
	}

	@Test
	public void copyPathFromRowAndFromOptionsMenu() throws Exception {
		storage.newFile("a.txt");
		File root = storage.getRoot().getCanonicalFile();
		FileActivity activity = Screen.start(root, true).get();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		Screen.rowMenu(activity, "a.txt", R.id.action_copy_path);
		// A row copies its file's absolute path under the canonical root, while the options menu
		// copies the folder being shown.
		String path = new File(root, "a.txt").getPath();
		assertEquals(path, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		Screen.snackbar(activity, "'" + path + "' copied to clipboard");
		shadowOf(activity).clickMenuItem(R.id.action_copy_path);
		assertEquals(root.getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void tapWithNoViewerSaysCannotOpen() throws Exception {
		storage.newFile("notes.txt");
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), true).get();
		Screen.row(activity, "notes.txt").itemView.performClick();
		// With no matching viewer, no view intent is started and a snackbar reports the failure.
		assertNull(started(activity, Intent.ACTION_VIEW));
		Screen.snackbar(activity, "Cannot open the file");
	}

	@Test
	public void rowsShowIconSizeAndDate() throws Exception {
		storage.newFolder("dir");
		storage.newFolder(".hid");
		Files.write(storage.newFile("Main.JAVA").toPath(), new byte[2048]);
		storage.newFile("x.qqq");
		// Hidden files must be listed for .hid to get a row. commit writes the setting at once,
		// before the activity starts.
		AppPreferences.preferences.edit().putBoolean("display_hidden_files", true).commit();
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), true).get();
		// A folder, a hidden folder, an extension in upper case and an unknown extension each must
		// show the picture behind their pinned id.
		assertEquals(picture(activity, 2131231260), icon(activity, "dir"));
		assertEquals(picture(activity, 2131231267), icon(activity, ".hid"));
		assertEquals(picture(activity, 2131231010), icon(activity, "Main.JAVA"));
		assertEquals(picture(activity, 2131230876), icon(activity, "x.qqq"));
		FileViewHolder file = Screen.row(activity, "Main.JAVA");
		// 2048 bytes shows as "2 KB". The date uses the default locale's date-time format, and
		// folders hide the size view.
		assertEquals("2 KB", file.sizeView.getText().toString());
		assertEquals(DateFormat.getDateTimeInstance().format(new File(storage.getRoot(), "Main.JAVA").lastModified()), file.dateView.getText().toString());
		assertEquals(View.GONE, Screen.row(activity, "dir").sizeView.getVisibility());
	}

	@Test
	public void mimeTypeFromPlatformThenTableElseAny() {
		assertEquals("text/plain", MimeTypes.getMimeType("TXT"));
		assertEquals("video/jpeg", MimeTypes.getMimeType("jpgv"));
		assertEquals("*/*", MimeTypes.getMimeType("qqq"));
		assertNull(MimeTypes.getMimeType(""));
		Locale locale = Locale.getDefault();
		// Under Turkish rules, lowercasing "GIF" gives a dotless ı, so this passes only if the
		// extension is lowercased independently of the locale.
		Locale.setDefault(new Locale("tr"));
		try {
			assertEquals("image/gif", MimeTypes.getMimeType("GIF"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void opensFileOutsideStorage() throws Exception {
		// The browsed root is sd, while out.txt lies in its parent, outside that root.
		File root = storage.newFolder("sd").getCanonicalFile();
		storage.newFile("out.txt");
		FileActivity activity = Screen.start(root, true).get();
		addViewer(activity, "text/plain");
		// The second-to-last path tab is the parent of sd, which the wait for out.txt confirms.
		activity.pathTabLayout.getTabAt(activity.pathTabLayout.getTabCount() - 2).select();
		Screen.waitFor(() -> Screen.rows(activity).contains("out.txt"));
		Screen.row(activity, "out.txt").itemView.performClick();
		assertEquals("text/plain", started(activity, Intent.ACTION_VIEW).getType());
	}

	@Test
	public void everyPinnedIconIsAPictureThatShows() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		// Every icon in the extension table, plus the three fixed ids, must load as a drawable
		// with a positive width.
		List<Integer> ids = new ArrayList<>(MimeTypes.iconResByExtension.values());
		ids.addAll(Arrays.asList(2131230876, 2131231260, 2131231267));
		for (int id : ids) {
			assertTrue(String.valueOf(id), resources.getDrawable(id, null).getIntrinsicWidth() > 0);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as AppLauncher runs the app; pom.xml runs it in a JVM of its own
	public void imagesShowThumbnailsUntilMemoryIsTrimmed() throws Exception {
		File png = storage.newFile("p.png");
		// A real PNG from the app's resources is copied in, so decoding it yields an actual
		// thumbnail.
		Files.copy(Paths.get("src/main/res/drawable/icon_image.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
		storage.newFile("a.txt");
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), true).get();
		String path = new File(activity.fileManagerPresenter.getCurrentPath(), "p.png").getPath();
		Screen.waitFor(() -> ThumbnailCache.getThumbnail(path) != null);
		Screen.waitFor(() -> Screen.row(activity, "p.png").iconView.getDrawable() instanceof BitmapDrawable);
		// the start lists the folder more than once, so two decodes of p.png may race: equal pixels
		assertTrue(ThumbnailCache.getThumbnail(path).sameAs(((BitmapDrawable) Screen.row(activity, "p.png").iconView.getDrawable()).getBitmap()));
		// The txt icon is cached as a drawable under its extension key.
		assertNotNull(ThumbnailCache.drawableCache.get("txt"));
		// Trimming memory must empty both the bitmap cache and the drawable cache.
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		assertEquals(0, ThumbnailCache.bitmapCache.size());
		assertEquals(0, ThumbnailCache.drawableCache.size());
	}

	@Test
	public void recycledRowShowsOnlyItsOwnFile() throws Exception {
		File png = storage.newFile("p.png");
		Files.copy(Paths.get("src/main/res/drawable/icon_image.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
		File sub = storage.newFolder("sub");
		Files.write(new File(sub, "x.txt").toPath(), new byte[1536]);
		Files.write(new File(sub, "y.txt").toPath(), new byte[1536]);
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), true).get();
		Screen.waitFor(() -> Screen.row(activity, "p.png").iconView.getDrawable() instanceof BitmapDrawable);
		// This ImageView is kept because, after browsing into sub, the RecyclerView may reuse it
		// for one of the text rows.
		ImageView pngIcon = Screen.row(activity, "p.png").iconView;
		Screen.row(activity, "sub").itemView.performClick();
		Screen.waitFor(() -> Screen.rows(activity).contains("x.txt"));
		for (String name : Arrays.asList("x.txt", "y.txt")) {
			assertEquals(View.VISIBLE, Screen.row(activity, name).sizeView.getVisibility());
			// 1536 bytes shows as "1 KB". A reused row must also show its size view again, even if
			// its earlier row had hidden it.
			assertEquals("1 KB", Screen.row(activity, name).sizeView.getText().toString());
		}
		// a thumbnail of p.png decoded late must not land on the row now showing a text file
		Drawable shown = pngIcon.getDrawable();
		// Calling handleMessage directly delivers the bitmap for p.png's canonical file straight
		// to the reused view. The drawable must stay the very same object.
		Message late = Message.obtain();
		late.obj = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		new ThumbnailCache.ImageLoadHandler(ThumbnailCache.imageTags, pngIcon, png.getCanonicalFile()).handleMessage(late);
		assertSame(shown, pngIcon.getDrawable());
	}

	private static Intent shortcutIntent() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The latest broadcast the application sent must be the launcher's install-shortcut
		// action.
		Intent broadcast = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
		return broadcast;
	}

	@Test
	public void addShortcutFromRowAndOptionsMenu() throws Exception {
		storage.newFile("a.txt");
		File root = storage.getRoot().getCanonicalFile();
		FileActivity activity = Screen.start(root, true).get();
		Screen.rowMenu(activity, "a.txt", R.id.action_add_shortcut);
		// A file shortcut wraps a view intent on a file URI with the file's MIME type. A folder
		// shortcut instead targets FileActivity and passes the path in shortcut_path.
		Intent file = shortcutIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Intent.ACTION_VIEW, file.getAction());
		assertEquals(Uri.fromFile(new File(root, "a.txt")), file.getData());
		assertEquals("text/plain", file.getType());
		Screen.snackbar(activity, "Shortcut created");
		shadowOf(activity).clickMenuItem(R.id.action_add_shortcut);
		Intent folder = shortcutIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(FileActivity.class.getName(), folder.getComponent().getClassName());
		assertEquals(root.getPath(), folder.getStringExtra("shortcut_path"));
	}

	@Test
	public void imageShortcutWithoutThumbnailGetsDocumentIcon() throws Exception {
		storage.newFile("p.png");
		// With previews off no thumbnail exists, so the image shortcut falls back to the ic_doc
		// resource for its icon.
		AppPreferences.preferences.edit().putBoolean("show_preview", false).commit();
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), true).get();
		Screen.rowMenu(activity, "p.png", R.id.action_add_shortcut);
		Intent.ShortcutIconResource icon = shortcutIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(activity.getResources().getResourceName(R.drawable.ic_doc), icon.resourceName);
	}
}
