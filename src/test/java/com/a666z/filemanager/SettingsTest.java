/*
 * Opens the settings screen from the navigation drawer of a running FileActivity and checks its
 * action bar and the order of its preferences. It then checks that the reverse switch reorders the
 * list, and that feedback falls back to a toast showing the address when no app handles mailto but
 * opens a chooser once one does. Finally it checks that tapping the version copies it to the
 * clipboard.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.settings.SettingsActivity;

import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * Clears intents started earlier, so the next started intent is the one the drawer item sends.
	 * SettingsActivity is built from that intent, and its preference fragment is looked up in
	 * android.R.id.content.
	 */
	private static PreferenceFragmentCompat open(FileActivity activity) {
		shadowOf(activity).clearNextStartedActivities();
		activity.navigationView.getMenu().performIdentifierAction(R.id.action_settings, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	@Test
	public void drawerOpensSettingsWhoseSwitchReordersTheList() throws Exception {
		File root = storage.getRoot().getCanonicalFile();
		// The default order is descending name, b.txt then a.txt, so turning reverse on must give
		// a.txt then b.txt.
		new File(root, "a.txt").createNewFile();
		new File(root, "b.txt").createNewFile();
		FileActivity activity = Screen.start(root, true).get();
		PreferenceFragmentCompat settings = open(activity);
		ActionBar bar = ((AppCompatActivity) settings.requireActivity()).getSupportActionBar();
		assertTrue(bar.isShowing());
		assertEquals("Settings", String.valueOf(bar.getTitle()));
		PreferenceScreen screen = settings.getPreferenceScreen();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			titles.add(String.valueOf(screen.getPreference(i).getTitle()));
		}
		assertEquals(Arrays.asList("Show hidden files", "Sort by", "Reverse the order", "Show previews of images and videos",
				"Send feedback", "Version"), titles);
		settings.findPreference("reverse_list").performClick();
		// onRefresh relists using the changed preference; waitFor polls until the order flips.
		activity.fileManagerPresenter.onRefresh();
		Screen.waitFor(() -> Screen.rows(activity).equals(Arrays.asList("a.txt", "b.txt")));
	}

	@Test
	public void feedbackMailsOrShowsTheAddressAndVersionIsCopied() throws Exception {
		FileActivity activity = Screen.start(storage.getRoot().getCanonicalFile(), true).get();
		PreferenceFragmentCompat settings = open(activity);
		settings.findPreference("send_feedback").performClick();
		// With no activity resolving a mailto intent, the address is shown as a toast and nothing
		// is started.
		assertEquals("feedback@example.com", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Registers a mail activity with an ACTION_SENDTO filter for the mailto scheme in the
		// shadow package manager, so that the feedback intent now resolves.
		ComponentName mail = new ComponentName("org.mail", "org.mail.Compose");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("mailto");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, filter);
		settings.findPreference("send_feedback").performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the SENDTO intent in EXTRA_INTENT; its data, subject and body are
		// joined with spaces and checked in a single assertion.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:feedback@example.com File Manager 1.0 feedback Describe the problem or idea here.",
				send.getDataString() + " " + send.getStringExtra(Intent.EXTRA_SUBJECT) + " " + send.getStringExtra(Intent.EXTRA_TEXT));

		settings.findPreference("app_version").performClick();
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		// The clip's label and its first item's text are joined with a space.
		assertEquals("Copied text 1.0", clipboard.getPrimaryClip().getDescription().getLabel() + " "
				+ clipboard.getPrimaryClip().getItemAt(0).getText());
		assertEquals("copied to clipboard", ShadowToast.getTextOfLatestToast());
	}
}
