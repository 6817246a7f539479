/*
 * Stand-in for the 7-Zip binding com.hippo.a7zip (not served by any registry), written from its
 * callers (archive.extract.SevenZipExtractor): the archive cannot be opened or read.
 */
package com.hippo.a7zip;

import java.io.IOException;

public class ArchiveException extends IOException {

    public ArchiveException(String message) {
        super(message);
    }

    public ArchiveException(String message, Throwable cause) {
        super(message, cause);
    }
}
