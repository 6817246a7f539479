/*
 * Gives the archive library a file-backed SeekableInputStream whose reads and close all go to one
 * RandomAccessFile opened at construction.
 */
package app.seekable;

import com.hippo.a7zip.SeekableInputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Delegates every read to a read-only RandomAccessFile; close releases the file activity.
 */
public class FileSeekableInputStream extends SeekableInputStream {

    public RandomAccessFile file;

    public FileSeekableInputStream(File file)
        throws FileNotFoundException {
        // Mode "r" opens read-only, so a missing file or a directory throws FileNotFoundException
        // instead of creating anything.
        this.file = new RandomAccessFile(file, "r");
    }

    @Override
    public void close() throws IOException {
        file.close();
    }

    @Override
    public int read() throws IOException {
        return file.read();
    }

    @Override
    public int read(byte[] bytes) throws IOException {
        return file.read(bytes);
    }

    @Override
    public int read(byte[] bytes, int i, int i1) throws IOException {
        // Reads up to i1 bytes into bytes starting at offset i, returning the count read or -1 at
        // end of file.
        return file.read(bytes, i, i1);
    }
}
