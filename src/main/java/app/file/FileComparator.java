/*
 * Orders FileItem entries for the file list. Directories always come before files, whatever the
 * sort settings. Within the same kind, it reads the "sort" and "reverse_list" preferences on every
 * call to choose the key and the direction.
 */
package app.file;

import app.settings.AppPreferences;
import app.util.file.FileUtils;

import java.util.Comparator;

/**
 * Comparator class to handle sorting of file items in file list.
 */
public final class FileComparator implements Comparator {
    /**
     * Raw Comparator, so any object that is not a FileItem fails with ClassCastException in
     * compare.
     */
    public static final FileComparator INSTANCE = new FileComparator();

    @Override
    public final int compare(Object obj,Object obj2) {
        FileItem first = (FileItem)obj;
        FileItem second = (FileItem)obj2;
        int n;
        // The directory-first result returns before the sign is applied, so reversing never moves
        // files above folders.
        if (first.isDirectory && !second.isDirectory)
            n = -1;
        else if (!first.isDirectory && second.isDirectory)
            n = 1;
        else {
            // descending order unless "reverse_list" is set
            int sign = -1;
            if (AppPreferences.preferences.getBoolean("reverse_list", false))
                sign = 1;
            // A non-numeric "sort" value throws NumberFormatException. When the key is missing it
            // defaults to 1, the normalized name.
            final int sortKey = Integer.parseInt(AppPreferences.preferences.getString("sort", "1"));
            // 0 compares lowercase raw names, 1 normalized names, 2 sizes and 3 modification
            // times. Any other key returns 0, treating the two as equal.
            if (sortKey != 0) {
                if (sortKey != 1) {
                    if (sortKey != 2) {
                        if (sortKey != 3)
                            return 0;
                        else {
                            Long time = first.getLastModified().getTime();
                            Long otherTime = second.getLastModified().getTime();
                            n = Long.compare(time, otherTime);
                        }
                    } else {
                        // Lengths are read from disk at compare time, so a change to a file during
                        // a sort can upset the order.
                        Long size = first.file.length();
                        Long otherSize = second.file.length();
                        n = Long.compare(size, otherSize);
                    }
                } else {
                    String s = FileUtils.normalizeName(first.name);
                    String s2 = FileUtils.normalizeName(second.name);
                    n = s.toLowerCase().compareTo(s2.toLowerCase());
                }
            } else {
                String s3 = first.name;
                String s4 = second.name;
                n = s3.toLowerCase().compareTo(s4.toLowerCase());
            }
            // Example: names "b" and "a" compare positive, times -1 gives negative, so "b" sorts
            // first.
            n *= sign;
        }
        return n;
    }
}
