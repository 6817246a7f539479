/*
 * Tests that the shared ExtractorRegistry matches archive file names by dotted suffix, and that a
 * fresh registry throws on lookups.
 */
package com.a666z.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import archive.extract.ExtractorRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractorRegistryTest {
	@Test
	public void triesLongestDottedSuffixFirstIgnoringCase() {
		// App.extractorRegistry is shared and, as these passing lookups show, already set up by
		// the time a test runs.
		ExtractorRegistry registry = App.extractorRegistry;
		assertEquals("tar.gz", registry.findExtension("/sd/a.tar.gz"));
		// b.gz is not registered, so the lookup falls back to gz. The dots in the folder name v1.2
		// play no part, and case is ignored.
		assertEquals("gz", registry.findExtension("/sd/a.b.gz"));
		assertEquals("tar.gz", registry.findExtension("/sd/v1.2/A.TAR.GZ"));
		assertTrue(registry.isSupported("/sd/v1.2/A.TAR.GZ"));
		assertTrue(registry.isSupported("/sd/Photos.Zip"));
		assertNull(registry.findExtension("/sd/a.txt"));
		assertFalse(registry.isSupported("/sd/a.txt"));
		// A bare zip has no dot before the suffix, so it is not treated as an archive.
		assertFalse(registry.isSupported("/sd/zip"));
	}

	@Test
	public void lookupsBeforeInitializationThrow() {
		// A registry built here was never set up, so both lookups throw IllegalStateException.
		ExtractorRegistry registry = new ExtractorRegistry();
		assertThrows(IllegalStateException.class, () -> registry.findExtension("a.zip"));
		assertThrows(IllegalStateException.class, () -> registry.isSupported("a.zip"));
	}
}
