package app.nativelib;

import android.content.Context;

/**
 * Finds a native library inside the app's APKs when the system loader cannot load it.
 */
public interface LibraryFinder {

	/** The abis under which the APKs hold libName, e.g. "arm64-v8a" for "lib/arm64-v8a/libx.so". */
	String[] findLibraryNames(Context context, String libName);

	/** The first "lib/<abi>/<libName>" entry for the abis in order, or null when none exists. */
	NativeLibraryFinder.ApkEntry findLibraryEntry(
			Context context, String[] abis, String libName, LibraryLoader logger);
}
