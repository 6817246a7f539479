/*
 * A long press on a file row toggles that row's selection, sets the adapter's selectionMode, and
 * keeps the presenter in step. Emptying the selection finishes selection mode. Reaching exactly
 * one selected row starts it. Every call ends by sending the current selected items. Returning
 * true consumes the long press, so the row's click listener does not also fire.
 */
package app.browser.adapter;

import android.view.View;

import java.util.List;

import app.file.FileItem;
import app.files.FileListPresenter;

public final class FileItemLongClickListener implements View.OnLongClickListener {

    public final FileAdapter adapter;
    /**
     * Set when the row was bound, not read from the view at press time.
     */
    public final int position;

    public FileItemLongClickListener(FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = this.position;
        adapter.toggleSelection(position);
        // When the selection drops to zero, selection mode ends. When exactly one item is
        // selected, the presenter starts selection mode.
        if (adapter.getSelectedCount() == 0) {
            adapter.selectionMode = false;
            FileAdapter.FileAdapterListener listener = adapter.listener;
            FileListPresenter presenter = (FileListPresenter) listener;
            presenter.finishSelectionMode();
        } else {
            adapter.selectionMode = true;
            if (adapter.getSelectedCount() == 1) {
                ((FileListPresenter) adapter.listener).startSelectionMode();
            }
        }
        FileAdapter.FileAdapterListener listener = adapter.listener;
        FileListPresenter presenter = (FileListPresenter) listener;
        List<FileItem> list = adapter.getSelectedItems();
        // Also sent after finishSelectionMode. For example, a second long press on the only
        // selected row finishes selection mode and then sends an empty list.
        presenter.onSelectionUpdated(list);
        return true;
    }
}
