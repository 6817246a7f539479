/*
 * Looks up the views of one file row once, by id, when the row is created. FileAdapter checks
 * dateView, sizeView and iconView for null, so a layout may leave those out. It uses nameView and
 * menuButton without checks, so those two must exist in the inflated layout.
 */
package app.browser.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.a666z.filemanager.R;

public class FileViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView nameView;
    public final AppCompatTextView dateView;
    public final AppCompatTextView sizeView;
    public final AppCompatImageView iconView;
    public final AppCompatImageButton menuButton;


    public FileViewHolder(View view) {
        super(view);

        nameView = view.findViewById(R.id.fileTitle);
        dateView = view.findViewById(R.id.fileDate);
        sizeView = view.findViewById(R.id.fileSize);
        iconView = view.findViewById(R.id.fileIcon);
        // This button gets the FileContextMenuListener, and it is disabled while the adapter is in
        // selection mode.
        menuButton = view.findViewById(R.id.contextMenuButton);
    }
}
