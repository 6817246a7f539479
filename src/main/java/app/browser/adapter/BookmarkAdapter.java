/*
 * Shows bookmarks in a RecyclerView, one inflated item_bookmark row per entry with its name, path,
 * delete button and edit button. The adapter owns the bookmarks list, which starts empty. The
 * delete and edit listeners refill that list from the bookmark database and then refresh the
 * adapter. Each bind attaches new listeners that hold the bookmark bound to that row.
 */
package app.browser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.Bookmark;
import app.files.FileManager;

import com.a666z.filemanager.R;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter {

    /**
     * Listeners change this list in place with clear and addAll, so the adapter and every listener
     * always see the same list object.
     */
    public final List<Bookmark> bookmarks;
    public final Context context;
    /**
     * Opens the BookmarkDatabase that the delete and save listeners write to and then reload from.
     */
    public final FileManager databaseProvider;

    public BookmarkAdapter(Context context, FileManager provider) {
        databaseProvider = provider;
        bookmarks = new ArrayList<>();
        this.context = context;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        BookmarkViewHolder holder = (BookmarkViewHolder) v;
        // The index comes from the holder's adapter position rather than from the position
        // argument.
        int index = holder.getAdapterPosition();
        Bookmark bookmark = bookmarks.get(index);
        holder.nameView.setText(bookmark.name);
        holder.pathView.setText(bookmark.path);
        // New listeners are made on every bind, so a recycled row acts on the bookmark it now
        // shows and not on an earlier one.
        holder.deleteButton.setOnClickListener(new BookmarkDeleteListener(this, bookmark));
        holder.editButton.setOnClickListener(new BookmarkEditListener(this, bookmark));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark, parent, false);
        return new BookmarkViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
}
