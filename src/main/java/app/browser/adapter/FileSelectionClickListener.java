/*
 * Handles a tap on a file row. Outside selection mode it passes the row's position to
 * presenter.onItemClick. Inside selection mode it toggles that row's selection and updates the
 * presenter. The position is the one stored when the row was bound.
 */
package app.browser.adapter;

import android.view.View;

import java.util.List;

import app.file.FileItem;
import app.files.FileListPresenter;

public final class FileSelectionClickListener implements View.OnClickListener {

    public final FileAdapter adapter;
    public final int position;

    public FileSelectionClickListener(FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FileAdapter adapter = this.adapter;
        int position = this.position;
        // For example, with rows 2 and 4 selected, tapping row 4 leaves one item. The presenter
        // then gets onSelectionUpdated with item 2, then startSelectionMode, then
        // onSelectionUpdated with item 2 again. Tapping the last selected row calls
        // finishSelectionMode and then sends an empty list.
        if (adapter.selectionMode) {
            adapter.toggleSelection(position);
            // Emptying the selection turns selection mode off and resets the presenter. Reaching
            // exactly one selected item starts the presenter's selection mode.
            if (adapter.getSelectedCount() == 0) {
                adapter.selectionMode = false;
                FileAdapter.FileAdapterListener listener = adapter.listener;
                FileListPresenter presenter = (FileListPresenter) listener;
                presenter.finishSelectionMode();
            } else {
                FileAdapter.FileAdapterListener listener = adapter.listener;
                FileListPresenter presenter = (FileListPresenter) listener;
                List<FileItem> list = adapter.getSelectedItems();
                presenter.onSelectionUpdated(list);
                if (adapter.getSelectedCount() == 1) {
                    ((FileListPresenter) adapter.listener).startSelectionMode();
                }
            }
            FileAdapter.FileAdapterListener listener = adapter.listener;
            FileListPresenter presenter = (FileListPresenter) listener;
            List<FileItem> list = adapter.getSelectedItems();
            presenter.onSelectionUpdated(list);
        } else {
            FileAdapter.FileAdapterListener listener = adapter.listener;
            FileListPresenter presenter = (FileListPresenter) listener;
            // Outside selection mode no selection state is changed; the tap only opens or acts on
            // the item.
            presenter.onItemClick(position);
        }
    }
}
