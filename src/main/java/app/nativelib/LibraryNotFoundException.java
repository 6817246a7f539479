/*
 * Unchecked exception reporting a missing native library, listing searched and available ABIs.
 */
package app.nativelib;

import app.util.text.StringUtils;

import java.util.Arrays;

public class LibraryNotFoundException extends RuntimeException {
	public LibraryNotFoundException(String libName, String[] deviceABIs, String[] availableABIs) {
		// Message reads like: Could not find 'a'. Looked for: [b, c], but only found: [d].
		super(StringUtils.appendPair(
		        StringUtils.newBuilder3("Could not find '", libName, "'. Looked for: ")
                        .append(Arrays.toString(deviceABIs))
                        .append(", but only found: "),
                Arrays.toString(availableABIs),
                "."));
	}
}
