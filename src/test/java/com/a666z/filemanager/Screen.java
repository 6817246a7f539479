/*
 * Test helper shared by the screen tests. It starts FileActivity on a chosen external-storage
 * folder and answers its permission request. It then waits on the background listing executor and
 * the main looper, so that rows, path tabs, row menus and snackbars read the same on every run.
 * start itself ends with waitFor and settle; tests then alternate UI actions with settle or
 * waitFor before reading the screen.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.adapter.FileViewHolder;

import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the app as the manifest joins it and reads what the main screen shows. */
public final class Screen {
	private Screen() {
	}

	/** Starts FileActivity on the given storage folder, the user answering the permission dialog. */
	public static ActivityController<FileActivity> start(File storage, boolean grant) {
		// Set before the activity is built, so that its first listing targets this folder.
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ActivityController<FileActivity> controller = Robolectric.buildActivity(FileActivity.class).setup();
		FileActivity activity = controller.get();
		// The request is null when storage was granted beforehand; the activity then asks nothing
		// and there is nothing to answer.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request != null) {
			// The array starts as zeros, which is PackageManager.PERMISSION_GRANTED; a denial
			// fills it with -1, PERMISSION_DENIED.
			int[] results = new int[request.requestedPermissions.length];
			if (grant) {
				// Grants in the shadow application too, so that later permission checks agree with
				// the result delivered below.
				shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
			} else {
				java.util.Arrays.fill(results, -1);
			}
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		}
		// Waits either until the listing is of this folder and has rows, or until the empty view
		// is visible (0 is View.VISIBLE), which covers an empty folder.
		waitFor(() -> new File(activity.fileManagerPresenter.getCurrentPath()).equals(storage) && !rows(activity).isEmpty()
				|| activity.emptyDirView.getVisibility() == 0);
		settle();
		return controller;
	}

	/** Runs the main looper until the condition holds (background listings post to it). */
	public static void waitFor(BooleanSupplier condition) {
		// 500 rounds with 10 ms sleeps put an upper bound of roughly five seconds plus looper time
		// on the wait.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("condition not met");
	}

	/**
	 * Waits until every listing handed to the executor has run and its result is shown: each of the
	 * pool's threads takes one marker, and all of them wait together only once the listings queued
	 * before them are done (the pool's task counts lag behind a task being taken).
	 */
	public static void settle() {
		// The cast requires App.asyncExecutor.executor to be a ThreadPoolExecutor.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) App.asyncExecutor.executor;
		// With a maximum pool size of 4, the barrier has 5 parties: four markers and this thread.
		// It trips only when all four markers run at once, that is, when no pool thread is still
		// busy with an earlier listing; idling the looper then delivers the results those listings
		// posted.
		CyclicBarrier markers = new CyclicBarrier(pool.getMaximumPoolSize() + 1);
		for (int i = 0; i < pool.getMaximumPoolSize(); i++) {
			pool.execute(() -> await(markers));
		}
		await(markers);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(CyclicBarrier barrier) {
		try {
			// The timeout turns a pool that never frees its threads into a test failure rather
			// than a hang; timeout, interruption and a broken barrier all surface as
			// AssertionError.
			barrier.await(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The names the list's rows show, top to bottom. */
	public static List<String> rows(FileActivity activity) {
		// Only laid-out children are counted, so rows scrolled out of view are not included.
		RecyclerView list = activity.fileList;
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			FileViewHolder holder = (FileViewHolder) list.getChildViewHolder(list.getChildAt(i));
			names.add(holder.nameView.getText().toString());
		}
		return names;
	}

	/** The path tabs' texts. */
	public static List<String> tabs(FileActivity activity) {
		TabLayout tabs = activity.pathTabLayout;
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			texts.add(String.valueOf(tabs.getTabAt(i).getText()));
		}
		return texts;
	}

	/** The holder of the row showing the name. */
	public static FileViewHolder row(FileActivity activity, String name) {
		RecyclerView list = activity.fileList;
		// The name must be among the laid-out rows that rows() returns.
		return (FileViewHolder) list.getChildViewHolder(list.getChildAt(rows(activity).indexOf(name)));
	}

	/** Opens the row's menu with its menu button and picks the item with that id; false when the menu has none. */
	public static boolean rowMenu(FileActivity activity, String name, int itemId) {
		row(activity, name).menuButton.performClick();
		// The menu button opens an alert dialog whose list items are MenuItems; the result is
		// whatever performItemClick returns for the matching item.
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (((MenuItem) list.getItemAtPosition(i)).getItemId() == itemId) {
				return list.performItemClick(null, i, 0);
			}
		}
		return false;
	}

	/** The views of that type in the tree under the view, depth first. */
	public static <T extends View> List<T> views(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		// The instanceof test in the loop condition keeps leaf views from being cast and searched.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	/** The newest snackbar's text (the last one in the window), or null. */
	public static String snackbar(FileActivity activity) {
		String last = null;
		// The walk is depth first and keeps overwriting the match, so the snackbar text added last
		// wins.
		for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
			if (view.getId() == com.google.android.material.R.id.snackbar_text) {
				last = view.getText().toString();
			}
		}
		return last;
	}

	/**
	 * Waits until the newest snackbar reads the text (before its timeout hides it), then lets it time
	 * out: Material's SnackbarManager holds a snackbar queued behind a showing one only weakly, so a
	 * garbage collection could drop the next one.
	 */
	public static void snackbar(FileActivity activity, String text) {
		try {
			waitFor(() -> text.equals(snackbar(activity)));
		} catch (AssertionError e) {
			assertEquals(text, snackbar(activity));
			throw e;
		}
		// Advancing the looper three seconds lets the snackbar's timeout pass before the next one
		// is shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}
}
