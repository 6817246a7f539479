/*
 * Lists the per-entry archive properties that callers can ask for.
 */
package app.seekable;

/**
 * Entry properties of an archive; the 7-Zip binding reads SIZE as property id 7 and IS_DIR as
 * property id 6.
 */
public enum ArchiveProperty {
    SIZE,
    IS_DIR
}
