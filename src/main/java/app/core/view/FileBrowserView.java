package app.core.view;

/**
 * Marks the file browser screen. It declares no members; nothing calls through it.
 */
public interface FileBrowserView {
}
