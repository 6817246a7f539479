/*
 * When a file row's menu button is clicked, asks the activity's fileList to show a context menu
 * for that row's root view, so the menu is raised for the row as a child of the list rather than
 * for the button.
 */
package app.browser.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.a666z.filemanager.file.FileActivity;

public final class FileContextMenuListener implements View.OnClickListener {

    public final FileAdapter adapter;
    public final FileViewHolder holder;

    public FileContextMenuListener(FileAdapter adapter, FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FileAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        FileActivity activity = adapter.activity;
        activity.fileList.showContextMenuForChild(holder.itemView);
    }
}
