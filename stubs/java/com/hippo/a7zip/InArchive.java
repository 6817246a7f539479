/*
 * Stand-in for the 7-Zip binding com.hippo.a7zip (not served by any registry), written from its
 * callers (archive.extract.SevenZipExtractor). The binding reads archives with native 7-Zip; this
 * stand-in reads them in Java with commons-compress and xz: zip, 7z, cpio, arj, tar and its
 * gz/bz2/xz/lzma/Z forms, and a single gz/bz2/xz/lzma/Z file (one entry, named after the file
 * without its extension). Any other format fails with ArchiveException. Encrypted entries are
 * not decrypted: they fail with PasswordException when no password is given, else with
 * ArchiveException. The "native" methods take the archive's handle, the key of OPEN.
 */
package com.hippo.a7zip;

import org.apache.commons.compress.PasswordRequiredException;
import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.compressors.CompressorException;
import org.apache.commons.compress.compressors.CompressorStreamFactory;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CloseShieldInputStream;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class InArchive implements Closeable {

    private static final int PROPERTY_IS_DIR = 6;
    private static final int PROPERTY_SIZE = 7;
    private static final List<String> COMPRESSORS = Arrays.asList(CompressorStreamFactory.GZIP,
            CompressorStreamFactory.BZIP2, CompressorStreamFactory.XZ, CompressorStreamFactory.LZMA,
            CompressorStreamFactory.Z);
    private static final List<String> STREAM_ARCHIVERS = Arrays.asList(ArchiveStreamFactory.TAR,
            ArchiveStreamFactory.CPIO, ArchiveStreamFactory.ARJ);

    private static final Map<Long, Archive> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong();

    /** The handle of the open archive (its key in OPEN); 0 once closed. */
    public long nativePtr;
    /** The password entries are extracted with; null, as the archive is opened without one. */
    public String password;

    private InArchive(long handle) {
        nativePtr = handle;
    }

    /** Opens the archive in file and reads its list of entries. */
    public static InArchive open(File file) throws ArchiveException {
        Archive archive = new Archive(file);
        try {
            archive.open();
        } catch (IOException e) {
            archive.close();
            throw wrap(e, file, null);
        }
        long handle = NEXT_HANDLE.incrementAndGet();
        OPEN.put(handle, archive);
        return new InArchive(handle);
    }

    /** Throws IllegalStateException once the archive is closed. */
    public void checkClosed() {
        if (nativePtr == 0) {
            throw new IllegalStateException("The archive is closed");
        }
    }

    /** The path of entry index inside the archive. */
    public String getEntryPath(int index) {
        checkClosed();
        return archive(nativePtr).entries.get(index).name;
    }

    /** Writes the content of entry index to os. */
    public void extractEntry(int index, String password, OutputStream os) throws ArchiveException {
        checkClosed();
        Archive archive = archive(nativePtr);
        // The password argument never reaches the entry stream. It only decides, in wrap, whether
        // a missing-password failure becomes PasswordException. The native binding instead hands
        // the password to 7-Zip to decrypt the entry.
        try (InputStream in = archive.openEntry(index)) {
            IOUtils.copyLarge(in, os);
        } catch (IOException e) {
            throw wrap(e, archive.file, password);
        }
    }

    public static int nativeGetNumberOfEntries(long handle) {
        return archive(handle).entries.size();
    }

    /** Property 7: the entry's size in bytes (-1 when the archive does not say). */
    public static long nativeGetEntryLongProperty(long handle, int index, int property) {
        // Only the size id is answered here and any other id throws, whereas the native binding
        // passes the id on to 7-Zip's own property lookup.
        if (property != PROPERTY_SIZE) {
            throw new IllegalArgumentException("Unsupported long property " + property);
        }
        return archive(handle).entries.get(index).size;
    }

    /** Property 6: the entry is a directory. */
    public static boolean nativeGetEntryBooleanProperty(long handle, int index, int property) {
        if (property != PROPERTY_IS_DIR) {
            throw new IllegalArgumentException("Unsupported boolean property " + property);
        }
        return archive(handle).entries.get(index).dir;
    }

    @Override
    public void close() {
        Archive archive = OPEN.remove(nativePtr);
        nativePtr = 0;
        if (archive != null) {
            archive.close();
        }
    }

    private static Archive archive(long handle) {
        Archive archive = OPEN.get(handle);
        if (archive == null) {
            throw new IllegalStateException("No open archive has the handle " + handle);
        }
        return archive;
    }

    private static ArchiveException wrap(IOException e, File file, String password) {
        if (e instanceof ArchiveException) {
            return (ArchiveException) e;
        }
        if (e instanceof PasswordRequiredException && password == null) {
            return new PasswordException(e.getMessage());
        }
        return new ArchiveException("Cannot read " + file + ": " + e.getMessage(), e);
    }

    private static final class Entry {
        final String name;
        final long size;
        final boolean dir;
        /** The library's entry, for zip and 7z. */
        final Object source;

        Entry(String name, long size, boolean dir, Object source) {
            this.name = name;
            this.size = size;
            this.dir = dir;
            this.source = source;
        }
    }

    /** One open archive: its entries and the way to their data. */
    private static final class Archive {
        final File file;
        final List<Entry> entries = new ArrayList<>();
        ZipFile zip;
        SevenZFile sevenZ;
        /** gz, bz2, xz, lzma or Z around the content, else null. */
        String compressor;
        /** tar, cpio or arj read as a stream; null for zip, 7z and a single compressed file. */
        String archiver;
        /** For stream archives: the open stream, just past the header of entry cursorIndex. */
        ArchiveInputStream<?> cursor;
        int cursorIndex;

        Archive(File file) {
            this.file = file;
        }

        void open() throws IOException {
            try (InputStream in = openStream()) {
                String found = CompressorStreamFactory.detect(in);
                compressor = COMPRESSORS.contains(found) ? found : null;
            } catch (CompressorException notCompressed) {
                // the content is read as it is
            }
            String format;
            try (InputStream in = openStream()) {
                format = ArchiveStreamFactory.detect(in);
            } catch (org.apache.commons.compress.archivers.ArchiveException notAnArchive) {
                format = null;
            }

            if (compressor == null && (ArchiveStreamFactory.ZIP.equals(format)
                    || ArchiveStreamFactory.JAR.equals(format))) {
                zip = ZipFile.builder().setFile(file).get();
                for (ZipArchiveEntry entry : Collections.list(zip.getEntries())) {
                    entries.add(new Entry(entry.getName(), entry.getSize(), entry.isDirectory(), entry));
                }
            } else if (compressor == null && ArchiveStreamFactory.SEVEN_Z.equals(format)) {
                sevenZ = SevenZFile.builder().setFile(file).get();
                for (SevenZArchiveEntry entry : sevenZ.getEntries()) {
                    entries.add(new Entry(entry.getName(), entry.getSize(), entry.isDirectory(), entry));
                }
            } else if (STREAM_ARCHIVERS.contains(format)) {
                archiver = format;
                try (ArchiveInputStream<?> in = (ArchiveInputStream<?>) openStream()) {
                    for (ArchiveEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                        entries.add(new Entry(entry.getName(), entry.getSize(), entry.isDirectory(), null));
                    }
                }
            } else if (compressor != null) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                try (InputStream in = openStream()) {
                    entries.add(new Entry(dot > 0 ? name.substring(0, dot) : name,
                            IOUtils.consume(in), false, null));
                }
            } else {
                throw new ArchiveException("Unsupported archive format: " + file);
            }
        }

        /** The file's content, decompressed, and read as an archive stream if archiver is set. */
        InputStream openStream() throws IOException {
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            try {
                if (compressor != null) {
                    in = new BufferedInputStream(
                            new CompressorStreamFactory().createCompressorInputStream(compressor, in));
                }
                return archiver == null ? in : new ArchiveStreamFactory().createArchiveInputStream(archiver, in);
            } catch (IOException e) {
                in.close();
                throw e;
            }
        }

        /** The content of entry index; closing it leaves the archive open. */
        InputStream openEntry(int index) throws IOException {
            Entry entry = entries.get(index);
            if (zip != null) {
                ZipArchiveEntry zipEntry = (ZipArchiveEntry) entry.source;
                if (zipEntry.getGeneralPurposeBit().usesEncryption()) {
                    throw new PasswordRequiredException(entry.name);
                }
                return zip.getInputStream(zipEntry);
            }
            if (sevenZ != null) {
                return sevenZ.getInputStream((SevenZArchiveEntry) entry.source);
            }
            if (archiver == null) {
                return openStream();
            }
            // entries are read in order, so the stream is reopened only to go back
            if (cursor == null || cursorIndex >= index) {
                closeCursor();
                cursor = (ArchiveInputStream<?>) openStream();
                cursorIndex = -1;
            }
            while (cursorIndex < index) {
                cursor.getNextEntry();
                cursorIndex++;
            }
            return CloseShieldInputStream.wrap(cursor);
        }

        void closeCursor() {
            IOUtils.closeQuietly(cursor);
            cursor = null;
        }

        void close() {
            IOUtils.closeQuietly(zip);
            IOUtils.closeQuietly(sevenZ);
            closeCursor();
        }
    }
}
