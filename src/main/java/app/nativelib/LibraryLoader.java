/*
 * Loads a native library by name, first with the system loader. If that fails, the library's file
 * is looked up in the app's APK zips through NativeLibraryFinder, which receives this loader as
 * its logger. The matching entry is copied into the files dir and loaded from there by absolute
 * path. A version argument turns the copy into a cache that survives between calls.
 */
package app.nativelib;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

/**
 * Loads a native library with the system loader; when that fails, copies it out of the APK into
 * the app's files dir and loads the copy.
 */
public class LibraryLoader {

	/**
	 * @param version when not null, appended to the copy's name, and an existing copy of that
	 *                version is reused; when null the copy is always written anew
	 * @param abis    the abis to look for in the APK, in order; null means Build.SUPPORTED_ABIS
	 * @throws LibraryNotFoundException when no APK holds the library for these abis
	 */
	public void loadLibrary(Context context, String library, String version, String[] abis) {
		try {
			System.loadLibrary(library);
			return;
		} catch (UnsatisfiedLinkError notInstalled) {
			// not installed with the app (e.g. a split APK was not extracted): look in the APK
		}

		// Adds the platform prefix and suffix, e.g. "nope" becomes "libnope.so", which is the name
		// searched in the APK and used in the error message.
		String libName = System.mapLibraryName(library);
		String[] deviceAbis = abis != null ? abis : Build.SUPPORTED_ABIS;
		LibraryFinder finder = new NativeLibraryFinder();
		// With version "2" the copy is named libx.so.2, so a new version gets a new file and never
		// reuses an older copy.
		File copy = new File(context.getFilesDir(), version == null ? libName : libName + "." + version);
		if (version == null || !copy.exists()) {
			// Searched only when there is no cached copy to use.
			NativeLibraryFinder.ApkEntry apkEntry = finder.findLibraryEntry(context, deviceAbis, libName, this);
			if (apkEntry == null) {
				throw new LibraryNotFoundException(libName, deviceAbis,
						finder.findLibraryNames(context, libName));
			}
			// The finder opens the ZipFile and this try closes it, together with both streams, on
			// success and on failure.
			try (ZipFile zipFile = apkEntry.zipFile;
				 InputStream in = zipFile.getInputStream(apkEntry.entry);
				 OutputStream out = new FileOutputStream(copy)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				// A partial copy is removed so that a later call with the same version does not
				// find it and load a truncated file.
				copy.delete();
				UnsatisfiedLinkError error = new UnsatisfiedLinkError("Cannot extract " + libName);
				error.initCause(e);
				throw error;
			}
		}
		// Reached after a fresh copy and also when a versioned copy was already present.
		System.load(copy.getAbsolutePath());
	}
}
