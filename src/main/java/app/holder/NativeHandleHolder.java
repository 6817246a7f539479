package app.holder;

/**
 * Holds a reference to the handle that is fixed at construction.
 */
public abstract class NativeHandleHolder<V extends FileActivity2> {
    public final V handle;

    public NativeHandleHolder(V handle) {
        this.handle = handle;
    }
}
