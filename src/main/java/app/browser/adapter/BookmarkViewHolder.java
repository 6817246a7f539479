/*
 * Looks up the four views of one bookmark row once, when the row is created, so binding only sets
 * text and click listeners. The ids must exist in the item_bookmark layout that BookmarkAdapter
 * inflates. Otherwise these fields are null and binding fails when it uses them.
 */
package app.browser.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.a666z.filemanager.R;
import com.google.android.material.button.MaterialButton;

public class BookmarkViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final TextView pathView;
    public final MaterialButton deleteButton;
    public final MaterialButton editButton;

    public BookmarkViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.bookmark_name);
        pathView = view.findViewById(R.id.bookmark_path);
        deleteButton = view.findViewById(R.id.bookmark_delete);
        editButton = view.findViewById(R.id.bookmark_edit);
    }
}
