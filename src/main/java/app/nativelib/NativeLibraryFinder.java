/*
 * Locates native libraries packed inside the app's installed APKs. getApkPaths supplies the base
 * APK followed by any split APKs, and both lookups scan those archives in that order.
 * findLibraryNames reports which ABI folders under lib/ hold a given file, while findLibraryEntry
 * returns the first matching entry for a preferred ABI list, handing back the still-open ZipFile.
 */
package app.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.util.text.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibraryFinder implements LibraryFinder {

	public final String[] findLibraryNames(Context context, String prefix) {
		// Builds lib/<dir>/<prefix> with group 1 capturing the ABI folder; prefix is a regex
		// fragment and matches() needs it to cover the rest of the name, so lib/x86/libfoo.so with
		// prefix libfoo.so yields x86.
		Pattern pattern = Pattern.compile(StringUtils.newBuilder("lib")
				.append(File.separatorChar)
				.append("([^\\").append(File.separatorChar).append("]*)")
                .append(File.separatorChar)
				.append(prefix)
				.toString());

		// A set collapses ABIs seen in several APKs; unreadable APKs are skipped silently.
		HashSet<String> names = new HashSet<>();
		for (String apkPath : getApkPaths(context)) {
			try (ZipFile zip = new ZipFile(new File(apkPath), ZipFile.OPEN_READ)) {
				Enumeration<? extends ZipEntry> entries = zip.entries();

				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					String name = entry.getName();

					Matcher matcher = pattern.matcher(name);
					if (matcher.matches()) {
						names.add(matcher.group(1));
					}
				}
			} catch (IOException ignored) {
			}
		}

		return names.toArray(new String[names.size()]);
	}

	public final ApkEntry findLibraryEntry(
			Context context,
			String[] abis,
			String libName,
			LibraryLoader logger
    ) {
		final int maxTries = 5;
		final String[] apkPaths = getApkPaths(context);
		for (String apkPath : apkPaths) {
			ZipFile zipFile = null;

			for (int i = 0; i < maxTries; ++i) {
				try {
					zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
					break;
				} catch (IOException ignored) {
					// ZipException, EOFException, IOException
					// ignore and try again
				}
			}

			if (zipFile == null) {
				continue;
			}

			for (int i = 0; i < maxTries; ++i) {
				// ABIs are tried in the caller's order, so the first listed ABI that has the
				// library wins.
				for (String abi : abis) {
					String path = StringUtils.newBuilder("lib").
                            append(File.separatorChar)
							.append(abi)
                            .append(File.separatorChar)
							.append(libName).toString();

                    Object[] objs = new Object[]{path, apkPath};
                    Objects.requireNonNull(logger);
                    String.format(Locale.US, "Looking for %s in APK %s...", objs);
					ZipEntry zipEntry = zipFile.getEntry(path);
					if (zipEntry != null) {
						// The open ZipFile passes to the caller, who must close it; here it is
						// closed only when nothing matched.
						return new ApkEntry(zipFile, zipEntry);
					}
				}
			}

			try {
				zipFile.close();
			} catch (IOException ignored) {
			}
		}

		// Null when no APK holds the library under any given ABI.
		return null;
	}

	public static class ApkEntry {
		public ZipFile zipFile;
		public ZipEntry entry;

		public ApkEntry(ZipFile zipFile, ZipEntry entry) {
			this.zipFile = zipFile;
			this.entry = entry;
		}
	}

	public final String[] getApkPaths(Context context) {
		ApplicationInfo appInfo = context.getApplicationInfo();

		String[] splitPaths = appInfo.splitSourceDirs;
		if (splitPaths == null || splitPaths.length == 0) {
			return new String[]{appInfo.sourceDir};
		}

		String[] apkPaths = new String[splitPaths.length + 1];
		apkPaths[0] = appInfo.sourceDir;
		System.arraycopy(splitPaths, 0, apkPaths, 1, splitPaths.length);

		return apkPaths;
	}
}
