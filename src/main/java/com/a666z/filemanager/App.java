/*
 * Sets up app-wide state when the process starts: stores the default shared preferences in
 * AppPreferences, registers a SevenZipExtractor in the static ExtractorRegistry, and starts
 * Firebase Analytics. The registry and the AsyncExecutor are static, so every component reads the
 * same instances. Preferences are assigned before extractor setup runs.
 */
package com.a666z.filemanager;

import android.app.Application;
import android.preference.PreferenceManager;

import app.concurrent.AsyncExecutor;
import app.settings.AppPreferences;
import archive.extract.ArchiveExtractor;
import archive.extract.ExtractorRegistry;
import archive.extract.SevenZipExtractor;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
	public static final ExtractorRegistry extractorRegistry = new ExtractorRegistry();
	public static final AsyncExecutor asyncExecutor = new AsyncExecutor();

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned before the registry setup, so the code that runs after this line can read
		// preferences.
		AppPreferences.preferences = PreferenceManager.getDefaultSharedPreferences(this);

		setupExtractorRegistry();
		setupFirebaseAnalytics();
	}

	private void setupFirebaseAnalytics() {
		FirebaseAnalytics.getInstance(this);
	}

	private void setupExtractorRegistry() {
		ExtractorRegistry registry = extractorRegistry;
		SevenZipExtractor extractor = new SevenZipExtractor();
		// Locks the registry while changing its list and extension map. The first time a key is
		// seen it gets a new list, and later registrations for that key add to the same list.
		synchronized (registry) {
			registry.extractors.add(extractor);
			// Index the extractor under each of the keys it handles
			for (String key : extractor.supportedExtensions()) {
				if (!registry.extractorsByExtension.containsKey(key)) {
					registry.extractorsByExtension.put(key, new ArrayList<>());
				}
				List<ArchiveExtractor> keyExtractors = registry.extractorsByExtension.get(key);
				if (keyExtractors != null) {
					keyExtractors.add(extractor);
				}
			}
		}
		// Runs outside the lock and is guarded by the initialized flag. Every extractor in the
		// registry, not just the new one, gets initialize(this).
		if (!registry.initialized) {
			for (ArchiveExtractor registered : registry.extractors) {
				registered.initialize(this);
			}
			registry.initialized = true;
		}
	}
}
