/*
 * Base class that gives subclasses the activity typed as the subtype V.
 */
package app.holder;

import com.a666z.filemanager.file.FileActivity;

/**
 * Holds a reference to the activity that is fixed at construction.
 */
public abstract class ActivityHolder<V extends FileActivity> {
    public final V activity;

    public ActivityHolder(V activity) {
        this.activity = activity;
    }
}
