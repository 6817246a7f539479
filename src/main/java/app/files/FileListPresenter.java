/*
 * Drives the file-browser screen of FileActivity: it answers taps, long-press context menus, tabs,
 * the navigation drawer, pull-to-refresh and the speed-dial button, and turns them into directory
 * listings, dialogs or intents. Navigation goes through setCurrentDirectory, which saves the path
 * and submits a background listing to App.asyncExecutor, wrapped with the main handler in a
 * CallbackRunnable. Selection mode is state shared through activity.actionMode and the adapter's
 * selected positions: startSelectionMode opens it, and finishSelectionMode or onDestroyActionMode
 * close it. The clipboard field supplies the listed files, the current directory, the chosen files
 * and the pending copy or move, and opens the bookmark database behind the drawer entries.
 */
package app.files;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bookmark.Bookmark;
import app.bookmark.BookmarkDatabase;
import app.browser.adapter.FileAdapter;
import app.concurrent.AsyncExecutor;
import app.concurrent.CallbackRunnable;
import app.concurrent.ResultCallable;
import app.dialog.CreateFolderDialog;
import app.dialog.DeleteDialog;
import app.dialog.ExtractDialog;
import app.dialog.NewFileDialog;
import app.file.FileComparator;
import app.file.FileItem;
import app.holder.ActivityHolder;
import app.menu.PositionMenuInfo;
import app.mimetype.MimeTypes;
import app.settings.AppPreferences;
import app.settings.SettingsActivity;
import app.util.file.FileUtils;
import app.util.text.StringUtils;
import archive.extract.ExtractorRegistry;

import com.a666z.filemanager.App;
import com.a666z.filemanager.R;
import com.a666z.filemanager.bookmark.BookmarkActivity;
import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One instance serves as the listener for every callback interface it implements, so each handler
 * reaches the screen through the inherited activity field.
 */
public class FileListPresenter extends ActivityHolder<FileActivity> implements ActionMode.Callback, FileAdapter.FileAdapterListener, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener, NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener, View.OnCreateContextMenuListener, SpeedDialView.OnActionSelectedListener {


    public static final String TAG = FileListPresenter.class.getCanonicalName();

    /**
     * Positions passed to onItemClick and onCreateContextMenu index this object's files list.
     */
    public final FileManager clipboard;


    public FileListPresenter(FileActivity fileActivity, FileManager clipboard) {
        super(fileActivity);
        this.clipboard = clipboard;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Throws NullPointerException when no activity is held.
        Objects.requireNonNull(activity);
        // Inflating appends items, so clearing first keeps a re-created mode from showing the
        // action items twice.
        menu.clear();
        mode.getMenuInflater().inflate(R.menu.file_action_mode, menu);
        return true;
    }

    /**
     * Same cleanup as finishSelectionMode without the finish call; it runs from
     * onDestroyActionMode, when the mode is already ending.
     */
    public void resetSelectionState() {
        FileActivity fileActivity = this.activity;
        fileActivity.actionMode = null;
        FileAdapter fileAdapter = fileActivity.fileAdapter;
        fileAdapter.clearSelection();
        fileActivity.swipeRefreshLayout.setEnabled(true);
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onActionSelected(SpeedDialActionItem actionMenuItem) {
        // Both actions open a dialog that receives this presenter and then fold the speed-dial
        // menu; any other id returns false so the view handles it itself.
        if (actionMenuItem.getId() == R.id.action_new_file) {
            Log.d(TAG, "action_new_file");
            new NewFileDialog(this).show(this.activity.getSupportFragmentManager(), "dialog");
        } else if (actionMenuItem.getId() == R.id.action_create_directory) {
            Log.d(TAG, "action_create_directory");
            new CreateFolderDialog(this).show(this.activity.getSupportFragmentManager(), "dialog");
        } else {
            return false;
        }
        this.activity.collapseSpeedDial();
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        FileActivity fileActivity = this.activity;
        if (item.getItemId() == R.id.action_select_all) {
            FileAdapter adapter = fileActivity.fileAdapter;
            // Marks every row, so four rows put positions 0 to 3, then pushes the full selection
            // through onSelectionUpdated so the title and clipboard selection match.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.selectedPositions.put(i, true);
            }
            ((FileListPresenter) adapter.listener).onSelectionUpdated(adapter.getSelectedItems());
            adapter.notifyDataSetChanged();
            return true;
        } else if (item.getItemId() == R.id.action_copy) {
            // The operation type is set before the mode ends; invalidateOptionsMenu then rebuilds
            // the options menu against the new clipboard state.
            clipboard.setOperationType(FileManager.OperationType.COPY);
            finishSelectionMode();
            fileActivity.showSnackbar(R.string.copying);
            fileActivity.invalidateOptionsMenu();
            return true;
        } else if (item.getItemId() == R.id.action_cut) {
            clipboard.setOperationType(FileManager.OperationType.CUT);
            finishSelectionMode();
            fileActivity.showSnackbar(R.string.moving);
            fileActivity.invalidateOptionsMenu();
            return true;
        } else {
            if (item.getItemId() == R.id.action_delete) {
                // The mode ends before the dialog opens; the paths come from the clipboard's
                // selected files, not from the adapter, whose selection finishSelectionMode has
                // just cleared.
                finishSelectionMode();
                List<FileItem> items = clipboard.selectedFiles;
                ArrayList<String> paths = new ArrayList<>();
                for (FileItem file : items) {
                    paths.add(file.path);
                }
                new DeleteDialog(this, paths).show(fileActivity.getSupportFragmentManager(), "dialog");
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // startSelectionMode and onSelectionUpdated read this stored mode to tell whether
        // selection mode is open.
        this.activity.actionMode = mode;
        return true;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tabSelected) {
        // A tab with no tag attached does nothing.
        FileManager.TabTag selectedTag = (FileManager.TabTag) tabSelected.getTag();
        if (selectedTag != null) {
            Log.d("pathSelected", selectedTag.path);
            String path;
            if (!selectedTag.home) {
                path = selectedTag.path;
            } else {
                // The home tab maps to the external storage root. If that is already the current
                // directory, nothing is relisted.
                path = getExternalRootPath();
                if (Objects.equals(path, clipboard.getCurrentDir())) return;
            }
            setCurrentDirectory(path);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tabUnselected) {

    }

    public final void addBookmark(FileItem item) {
        // The database is closed on both exits: the catch closes it and rethrows, attaching any
        // close failure as suppressed, and the normal path closes it after the snackbar.
        BookmarkDatabase database = clipboard.openBookmarkDatabase();
        try {
            String path = item.path;
            View view;
            String message;
            // A path already bookmarked is not inserted again; the user only sees the
            // bookmark_exists message.
            if (database.findByPath(path) == null) {
                String name = item.name;
                Bookmark.Location location = Bookmark.Location.DEFAULT;
                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // Each new row stores the item name, its path and the DEFAULT location name as its
                // type.
                contentValues.put("name", name);
                contentValues.put("path", path);
                contentValues.put("type", location.name());
                writableDatabase.insert("bookmarks", null, contentValues);
                writableDatabase.close();
                view = activity.contentView;
                message = activity.getString(R.string.add_bookmark);
            } else {
                view = activity.contentView;
                message = activity.getString(R.string.bookmark_exists);
            }
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        } catch (Throwable error) {
            try {
                database.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        database.close();
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view,
                                    ContextMenu.ContextMenuInfo contextMenuInfo) {

        activity.getMenuInflater().inflate(R.menu.file_context, contextMenu);
        PositionMenuInfo positionMenuInfo = (PositionMenuInfo) contextMenuInfo;
        int i = positionMenuInfo.position;
        // The menu position indexes clipboard.files, so that list must be in the same order
        // as the adapter rows.
        FileItem item = clipboard.files.get(i);
        Log.i(TAG, StringUtils.newBuilder("getAbsolutePath=").append(item.path).toString());
        // The uncompress entry is visible only when the extractor registry supports the
        // long-pressed file's path.
        boolean isSupported = App.extractorRegistry.isSupported(item.path);
        contextMenu.findItem(R.id.action_uncompress_file).setVisible(isSupported);

    }

    public void setCurrentDirectory(String path) {
        Objects.requireNonNull(clipboard);
        // The path is saved when the listing is submitted, before the background work runs, and
        // whether or not it is a readable directory.
        AppPreferences.saveCurrentDirectory(path);
        Log.i(TAG, StringUtils.newBuilder("setCurrentDirectory=").append(clipboard.getCurrentDir()).toString());
        activity.collapseSpeedDial();
        AsyncExecutor asyncExecutor = App.asyncExecutor;
        // Lists the directory in the background, hiding dot files unless enabled, sorted
        ResultCallable callable = new FileListCallable(this, path) {
            @Override
            public Object call() {
                ArrayList arrayList = new ArrayList();
                File file = new File(path);
                // A missing path or a regular file gives an empty list rather than an error.
                if (file.exists() && file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    SharedPreferences preferences = AppPreferences.preferences;
                    boolean displayHidden = preferences.getBoolean("display_hidden_files", false);
                    // listFiles returns null on an I/O failure, which also ends in an empty list.
                    if (listFiles != null) {
                        boolean showHidden = displayHidden;
                        for (File child : listFiles) {
                            // For example, children .git, Music and a.txt with
                            // display_hidden_files off keep only Music and a.txt; with it on, all
                            // three are kept.
                            if (child.getName().startsWith(".")) {
                                if (showHidden) {
                                    arrayList.add(new FileItem(child));
                                } else {
                                    continue;
                                }
                            } else {
                                arrayList.add(new FileItem(child));
                            }
                        }
                    }
                }
                // Sorting runs on the background thread too, so the result handed back is already
                // in display order.
                Collections.sort(arrayList, FileComparator.INSTANCE);
                return arrayList;
            }
        };
        Objects.requireNonNull(asyncExecutor);
        try {
            // If submitting throws, the exception is dropped and no listing happens.
            asyncExecutor.executor.execute(new CallbackRunnable(asyncExecutor.mainHandler, callable));
        } catch (Exception e) {
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void finishSelectionMode() {
        FileActivity fileActivity = this.activity;
        // Requires an open mode, since actionMode is dereferenced without a check; finish also
        // triggers onDestroyActionMode, which runs resetSelectionState.
        fileActivity.actionMode.finish();
        fileActivity.actionMode = null;
        FileAdapter fileAdapter = fileActivity.fileAdapter;
        fileAdapter.clearSelection();
        fileActivity.swipeRefreshLayout.setEnabled(true);
        fileAdapter.notifyDataSetChanged();
    }

    public void startSelectionMode() {
        FileActivity fileActivity = this.activity;
        // A second mode would finish the open one, and that clears the selection.
        if (fileActivity.actionMode != null) return;
        // Starting the mode with the presenter as callback leads to onCreateActionMode and
        // onPrepareActionMode, and the latter stores the mode in the activity.
        fileActivity.startSupportActionMode(fileActivity.fileManagerPresenter);
        // Swipe refresh stays off while selection mode is on. Both selection-ending paths
        // turn it back on.
        fileActivity.swipeRefreshLayout.setEnabled(false);
        fileActivity.fileAdapter.notifyDataSetChanged();
    }

    public void refreshBookmarks() {
        FileActivity fileActivity = this.activity;
        FileListPresenter fileManagerPresenter = fileActivity.fileManagerPresenter;
        NavigationView navView = fileActivity.navigationView;
        Objects.requireNonNull(fileManagerPresenter);
        Menu menu = navView.getMenu();
        // The group is removed and rebuilt on each call, so deleted or renamed bookmarks do not
        // linger in the drawer.
        menu.removeGroup(R.id.bookmarksMenuGroup);
        BookmarkDatabase database = fileManagerPresenter.clipboard.openBookmarkDatabase();
        try {
            List<Bookmark> all = database.getAll();
            Log.i(TAG, "bookmarkList=" + all.size());
            for (Bookmark bookmark : all) {
                // Each bookmark's database id becomes its menu item id, which
                // onNavigationItemSelected reads back; all entries share order 2.
                menu.add(R.id.bookmarksMenuGroup, bookmark.id, 2, bookmark.name).setIcon(bookmark.type.resId);
            }
            String string = fileManagerPresenter.activity.getString(R.string.edit_bookmark);
            // Item id 10000 marks the edit entry, for which onNavigationItemSelected opens
            // BookmarkActivity.
            menu.add(R.id.bookmarksMenuGroup, 10000, 2, string).setIcon(R.drawable.ic_bookmark_edit);
        } catch (Throwable error) {
            try {
                database.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        database.close();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        FileActivity fileActivity = this.activity;
        int id = item.getItemId();
        if (id == 10000) {
            // The edit entry added by refreshBookmarks.
            fileActivity.startActivity(new Intent(fileActivity, BookmarkActivity.class));
        } else if (id == R.id.action_settings) {
            fileActivity.startActivity(new Intent(fileActivity, SettingsActivity.class));
        } else if (item.getGroupId() == R.id.bookmarksMenuGroup) {
            // A bookmark entry's item id is the bookmark's id. A bookmark deleted meanwhile is
            // ignored.
            Bookmark bookmark = clipboard.openBookmarkDatabase().getBookmarkById(id);
            if (bookmark != null) {
                setCurrentDirectory(bookmark.path);
            }
        }
        // The drawer closes and true is returned for any item, including ids that match no branch.
        fileActivity.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public void onItemClick(int i) {
        Log.d(TAG, "onItemClick=" + i);
        // Position i must be a valid index into clipboard.files, or get throws.
        FileItem item = clipboard.files.get(i);
        Log.d(TAG, "onItemClick=" + i + " " + item.file);
        if (item.isDirectory) {
            setCurrentDirectory(item.path);
            return;
        }

        ExtractorRegistry extractorRegistry = App.extractorRegistry;
        String path = item.path;
        Log.d(TAG, StringUtils.newBuilder("open file ").append(path).toString());
        // Archives the registry supports open the extract dialog, with the current directory
        // passed along, instead of a viewer.
        if (extractorRegistry.isSupported(path)) {
            new ExtractDialog(this, item.path, getCurrentPath()).show(this.activity.getSupportFragmentManager(), "dialog");
            return;
        }

        FileActivity fileActivity = this.activity;
        File file = item.file;
        // The MIME type comes from the file extension; when it is null, the wildcard type is used
        // below so any viewer can be offered.
        String mimeType = MimeTypes.getMimeType(FileUtils.getFileExtension(file));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            // Lets the receiving app read the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Content URI through the file provider. A path configuration that fails to parse
            // throws an unchecked exception that leaves onItemClick, so the cant_open_file
            // snackbar is not shown in that case.
            Uri uriToFile = FileProvider.getUriForFile(fileActivity, "com.example.filemanager.fileprovider", file);
            intent.setDataAndType(uriToFile, mimeType == null ? "*/*" : mimeType);
        } else {
            // Before API 24, a plain file URI is passed with no permission flag.
            Uri fromFile = Uri.fromFile(file);
            intent.setDataAndType(fromFile, mimeType == null ? "*/*" : mimeType);
        }
        // The intent is started only when some activity resolves it; a start failure is printed
        // and falls through to the same cant_open_file snackbar as no match.
        if (!fileActivity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            try {
                fileActivity.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        Snackbar.make(fileActivity.contentView, fileActivity.getString(R.string.cant_open_file), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onDrawerSlide(View view, float v) {

    }


    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerOpened(View view) {
    }


    public void refresh() {
        // Relisting goes through the full navigation path, so the directory is saved again and the
        // speed dial collapses.
        setCurrentDirectory(clipboard.getCurrentDir());
    }

    @Override
    public void onRefresh() {
        // Relists the current directory, then stops the pull-to-refresh spinner.
        refresh();
        // setCurrentDirectory returns once the listing is submitted, so the spinner stops before
        // the new list arrives.
        activity.swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onDrawerStateChanged(int i) {
        // Bookmarks are rebuilt on every drawer state change, such as dragging, settling or going
        // idle, so changes made in BookmarkActivity show up the next time the drawer moves.
        refreshBookmarks();
    }


    public void onSelectionUpdated(List<FileItem> list) {
        // For example, three selected files show "3 items". The last deselect has ended the mode.
        if (this.activity.actionMode != null) this.activity.actionMode.setTitle(list.size() + " items");
        // An empty update empties the clipboard selection too, so no file the user deselected is
        // deleted, copied or moved.
        clipboard.setSelection(list);
    }

    public String getExternalRootPath() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // Callers get null when the platform reports no external storage directory.
        if (externalStorageDirectory != null) {
            return externalStorageDirectory.getAbsolutePath();
        }
        return null;
    }

    public String getCurrentPath() {
        return clipboard.getCurrentDir();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, including the back button and finishSelectionMode, so the
        // adapter selection is cleared each time.
        resetSelectionState();
    }

    /**
     * The directory-listing work that setCurrentDirectory hands to the executor. It carries the
     * presenter whose activity ListUpdater then updates, and the path being listed.
     */
    public abstract static class FileListCallable implements ResultCallable<Object> {
        public final FileListPresenter presenter;
        /**
         * The directory that the anonymous subclass in setCurrentDirectory lists in call.
         */
        public final String path;

        public FileListCallable(FileListPresenter presenter, String path) {
            this.presenter = presenter;
            this.path = path;
        }
    }

}
