package app.file;

import java.io.File;
import java.util.Date;

/*
A class for a file item in file list.
Contains relevant metadata for a file.
*/
public class FileItem {

    public String name;
    public final Date lastModified;
    public String path;
    public Boolean isDirectory;
    public File file;

    public FileItem(File file) {
        this.file = file;
        name = file.getName();
        // Captured once; a missing file gives 0, the epoch.
        lastModified = new Date(file.lastModified());
        // Snapshot taken at construction; later changes on disk are not reflected.
        this.isDirectory = file.isDirectory();
        path = file.getAbsolutePath();
    }

    // returns a copy so the stored date cannot be modified
    public Date getLastModified() {
        return (Date) lastModified.clone();
    }

}
