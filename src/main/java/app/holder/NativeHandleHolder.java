package app.holder;

import com.a666z.filemanager.file.FileActivity;

/**
 * Holds a reference to the handle that is fixed at construction.
 */
public abstract class NativeHandleHolder<V extends FileActivity> {
    public final V handle;

    public NativeHandleHolder(V handle) {
        this.handle = handle;
    }
}
