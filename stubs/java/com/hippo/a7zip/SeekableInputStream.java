/*
 * Stand-in for the 7-Zip binding com.hippo.a7zip (not served by any registry), written from its
 * callers (app.seekable.FileSeekableInputStream): the base of the streams an archive is read from.
 */
package com.hippo.a7zip;

import java.io.InputStream;

public abstract class SeekableInputStream extends InputStream {
}
