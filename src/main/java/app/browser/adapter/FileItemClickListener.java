/*
 * Forwards a tap on a file row to the FileListPresenter stored as the adapter's listener. It
 * passes the row's position as read at the moment of the click.
 */
package app.browser.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.files.FileListPresenter;

public final class FileItemClickListener implements View.OnClickListener {

    public final FileAdapter adapter;
    public final FileViewHolder holder;

    public FileItemClickListener(FileAdapter adapter, FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FileAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        FileAdapter.FileAdapterListener listener = adapter.listener;
        // Throws ClassCastException if the listener is not a FileListPresenter.
        FileListPresenter presenter = (FileListPresenter) listener;
        // Read when the click happens rather than when the row is bound, so the index follows the
        // row after it moves.
        int index = holder.getLayoutPosition();
        presenter.onItemClick(index);
    }
}
