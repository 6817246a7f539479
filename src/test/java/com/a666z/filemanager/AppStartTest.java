/*
 * Checks app start-up under Robolectric. App must have stored the default shared preferences and
 * built an initialized extractor registry that accepts a .tar.gz name. LibraryLoader must report a
 * library found nowhere with LibraryNotFoundException and an exact message.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import app.nativelib.LibraryLoader;
import app.nativelib.LibraryNotFoundException;
import app.settings.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void appStartSetsPreferencesAndArchiveRegistry() {
		App app = (App) RuntimeEnvironment.getApplication();
		// assertSame requires the very same instance, not an equal one.
		assertSame(PreferenceManager.getDefaultSharedPreferences(app), AppPreferences.preferences);
		// the 7-Zip extractor is registered under its extensions and the registry initialized
		assertTrue(App.extractorRegistry.initialized);
		assertTrue(App.extractorRegistry.isSupported("/sdcard/backup.tar.gz"));
	}

	@Test
	public void missingNativeLibraryIsReported() {
		// System.loadLibrary fails, the null version forces the APK search, and only x86_64 is
		// searched; no APK holds libnope.so, so both lists are empty.
		LibraryNotFoundException e = assertThrows(LibraryNotFoundException.class, () ->
				new LibraryLoader().loadLibrary(RuntimeEnvironment.getApplication(), "nope", null, new String[]{"x86_64"}));
		assertEquals("Could not find 'libnope.so'. Looked for: [x86_64], but only found: [].", e.getMessage());
	}
}
