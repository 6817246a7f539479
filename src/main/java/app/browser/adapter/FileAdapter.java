/*
 * Binds FileItem entries to file rows in a RecyclerView and keeps track of a multi-selection.
 * onBindViewHolder fills in the name, date and size and picks an icon: a cached or
 * background-loaded thumbnail, a folder icon, or an icon per extension. It also installs click and
 * long-click listeners that carry the row index. The selection is a SparseBooleanArray keyed by
 * position together with the selectionMode flag. The listeners change it through toggleSelection
 * and report changes to the FileListPresenter stored in listener. The constructor casts the
 * context to FileActivity, so the adapter must be created with that activity.
 */
package app.browser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.file.FileItem;
import app.files.FileListPresenter;
import app.settings.AppPreferences;
import app.thumb.cache.ThumbnailCache;
import app.thumb.cache.ThumbnailLoader;
import app.util.file.FileUtils;
import app.mimetype.MimeTypes;

import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * The caller's list is stored as given. Selected positions index into it, so reordering it
     * while items are selected changes what getSelectedItems returns.
     */
    public final List<FileItem> items;
    /**
     * Keys are row positions. Only true values are stored, because toggleSelection deletes a key
     * instead of writing false, so size() equals the number of selected rows.
     */
    public final SparseBooleanArray selectedPositions;
    public final FileListPresenter selectionHandler;
    /**
     * While this is true, binding disables the row's menu button and taps toggle selection instead
     * of opening the item.
     */
    public boolean selectionMode;
    /**
     * Each listener casts this to FileListPresenter. When it is null, onCreateViewHolder adds no
     * FileItemClickListener.
     */
    public FileAdapterListener listener;
    public FileActivity activity;

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        FileViewHolder holder = (FileViewHolder) v;
        // The holder's index is used for the selection lookup and the listeners; the item itself
        // is read through the position argument.
        int index = holder.getAdapterPosition();
        FileItem item = items.get(position);

        String name = item.name;
        holder.nameView.setText(name);

        // dateView, sizeView and iconView are each checked for null, so a row whose layout lacks
        // one of them still binds.
        if (holder.dateView != null) {
            // Formatted in the default locale's date-time style.
            String formattedDate = SimpleDateFormat.getDateTimeInstance().format(item.getLastModified());
            holder.dateView.setText(formattedDate);
        }

        if (holder.sizeView != null) {
            // Folders hide the size view, while files show their byte length through
            // FileUtils.formatSize.
            if (item.isDirectory) {
                holder.sizeView.setVisibility(View.GONE);
            } else {
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.sizeView.setText(FileUtils.formatSize(item.file.length()));
            }
        }
        AppCompatImageView iconView = holder.iconView;
        if (iconView != null) {
            FileListPresenter presenter = selectionHandler;
            File file = item.file;
            ThumbnailCache thumbnailCache = presenter.clipboard.thumbnailCache;
            // A preview needs the "show_preview" preference, which defaults to true when unset,
            // and a file type ThumbnailCache can preview. The non-short-circuit & always calls
            // isThumbnailSupported.
            boolean showPreview = AppPreferences.preferences.getBoolean("show_preview", true) & ThumbnailCache.isThumbnailSupported(file);
            Drawable drawable = null;
            if (showPreview) {
                // The path is stored as the view's tag as well as in imageTags.
                iconView.setTag(file.getAbsolutePath());
                Map<ImageView, String> pendingViews = ThumbnailCache.imageTags;
                // Map.put replaces any path an earlier bind stored for this recycled view.
                pendingViews.put(iconView, file.getAbsolutePath());
                // On a cache hit the bitmap is shown at once and no background load is started.
                Bitmap bitmap = ThumbnailCache.getThumbnail(file.getAbsolutePath());
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                } else {
                    // no cached thumbnail yet: clear the icon and load it in the background
                    iconView.setImageBitmap(null);
                    // The pending load is given the imageTags map, the view and the file, and then
                    // runs on the shared ThumbnailCache executor.
                    ThumbnailCache.ImageLoadHandler pendingLoad = new ThumbnailCache.ImageLoadHandler(pendingViews, iconView, file);
                    ThumbnailCache.executor.submit(new ThumbnailLoader(thumbnailCache, file, pendingLoad));
                }
            } else {
                // a recycled view no longer shows its earlier path, so a late thumbnail is dropped
                ThumbnailCache.imageTags.remove(iconView);
                // Checked on the file system through File rather than through item.isDirectory. A
                // path that is neither a directory nor a file gets no drawable here and falls
                // through to the blank icon.
                if (file.isDirectory()) {
                    Resources resources;
                    int iconId;
                    // hidden folders get their own icon
                    if (file.getName().startsWith(".")) {
                        resources = ThumbnailCache.resources;
                        iconId = R.drawable.folder_icon_hidden;
                    } else {
                        resources = ThumbnailCache.resources;
                        iconId = R.drawable.folder_icon;
                    }
                    drawable = resources.getDrawable(iconId, null);
                } else if (file.isFile()) {
                    String extension = FileUtils.getNameExtension(file.getName());
                    // A drawable per extension is cached, so the resource lookup and getDrawable
                    // run once for each known extension.
                    drawable = ThumbnailCache.drawableCache.get(extension);
                    if (drawable == null) {
                        Map<String, Integer> icons = MimeTypes.iconResByExtension;
                        // The exact-case key is tried first, then a lowercase key using
                        // Locale.ROOT, which avoids locale-specific case rules. For example "PDF"
                        // falls back to "pdf" when only "pdf" is mapped.
                        Integer iconResource = icons.get(extension);
                        if (iconResource == null) {
                            iconResource = icons.get(extension.toLowerCase(Locale.ROOT));
                        }
                        int iconId;
                        if (iconResource == null) {
                            // A resource id of 0 means no icon is mapped. Nothing is cached then,
                            // so an unknown extension repeats the lookup on every bind and shows
                            // the blank icon.
                            iconId = 0;
                        } else {
                            iconId = iconResource;
                        }
                        if (iconId != 0) {
                            drawable = ThumbnailCache.resources.getDrawable(iconId, null);
                            ThumbnailCache.drawableCache.put(extension, drawable);
                        }
                    }
                }
                if (drawable != null) {
                    iconView.setImageDrawable(drawable);
                } else {
                    // generic file icon
                    iconView.setImageResource(R.drawable.file_icon_blank);
                }
            }
        }

        // A new listener per bind holds this holder, so the menu opens for the row that was
        // tapped.
        holder.menuButton.setOnClickListener(new FileContextMenuListener(this, holder));

        // The background and the enabled state are reset on every bind because rows are recycled.
        // Otherwise a row that was once highlighted or disabled would stay that way.
        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));

        holder.menuButton.setEnabled(true);

        if (selectionMode) {
            holder.menuButton.setEnabled(false);
            // The lookup uses the holder's index and treats a missing key as not selected.
            if (selectedPositions.get(index, false)) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.dark_secondary_text));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } else {
            holder.menuButton.setVisibility(View.VISIBLE);
        }

        // Both listeners hold the index from this bind. They stay in step after a list change only
        // because rows are rebound.
        holder.itemView.setOnLongClickListener(new FileItemLongClickListener(this, index));
        holder.itemView.setOnClickListener(new FileSelectionClickListener(this, index));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);

        FileViewHolder holder = new FileViewHolder(view);
        if (listener != null) view.setOnClickListener(new FileItemClickListener(this, holder));

        return holder;
    }


    @SuppressLint("NotifyDataSetChanged")
    public void clearSelection() {
        // A full refresh is needed because any visible row may still be highlighted or have a
        // disabled menu button.
        selectionMode = false;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }

        // Rebinds only the toggled row, so its background color and menu button state are updated.
        notifyItemRangeChanged(position, 1, null);
    }

    public final List<FileItem> getSelectedItems() {
        List<FileItem> selectedItems = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            // keyAt returns keys in ascending order, so items come back in list order rather than
            // selection order. Selecting rows 5 and then 2 returns items 2 and 5.
            selectedItems.add(items.get(selectedPositions.keyAt(i)));
        }
        return selectedItems;
    }

    /**
     * Equals the number of selected rows, because only true entries are ever stored.
     */
    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /* Interfaces */

    public interface FileAdapterListener {
    }

    /* Constructors */

    public FileAdapter(Context context, List<FileItem> items, FileListPresenter selectionHandler) {
        this.context = context;
        this.items = items;
        this.selectionHandler = selectionHandler;
        this.selectedPositions = new SparseBooleanArray();
        this.selectionMode = false;
        // Throws ClassCastException if the context is not a FileActivity. The fileList of this
        // activity is used by FileContextMenuListener.
        this.activity = ((FileActivity) context);
    }
}
