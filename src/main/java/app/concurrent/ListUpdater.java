/*
 * Runs a folder listing result through the UI after it is posted to a Handler. A non-empty list
 * replaces the file manager's items and the file list is shown; a null or empty result shows the
 * empty-folder view. It then rebuilds the path tabs from the current directory: a Home tab first,
 * then one tab per path segment, with the deepest tab selected. Tab listeners are removed during
 * the rebuild and the presenter is registered again afterwards.
 */
package app.concurrent;

import android.view.View;

import app.file.FileItem;
import app.files.FileListPresenter;
import app.files.FileManager;

import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Objects;

public class ListUpdater<R> implements Runnable {
    public final ResultCallable<R> callable;
    public final R result;

    public ListUpdater(ResultCallable<R> callable, R result) {
        this.callable = callable;
        this.result = result;
    }

    @Override
    public void run() {
        // The callable must be a FileListCallable or this cast throws ClassCastException. Its
        // presenter leads to both the file manager and the activity.
        FileListPresenter.FileListCallable listCallable = (FileListPresenter.FileListCallable) callable;
        Objects.requireNonNull(listCallable);
        List<FileItem> items = (List<FileItem>) result;
        // A null result and an empty list both take the empty-folder branch, which hides the list
        // and the load-error view.
        if (items != null && !items.isEmpty()) {
            FileManager fileManager = listCallable.presenter.clipboard;
            fileManager.files.clear();
            fileManager.files.addAll(items);
            listCallable.presenter.activity.showFileList();
        } else {
            FileActivity activity = listCallable.presenter.activity;
            activity.fileList.setVisibility(View.GONE);
            activity.unableToLoadView.setVisibility(View.GONE);
            activity.emptyDirView.setVisibility(View.VISIBLE);
        }
        // Rebuild the path tabs for the current directory
        FileActivity activity = listCallable.presenter.activity;
        FileListPresenter presenter = activity.fileManagerPresenter;
        TabLayout tabLayout = activity.pathTabLayout;
        // split keeps a leading empty string but drops trailing ones. For example,
        // /sdcard/Download gives ["", "sdcard", "Download"] and tabs "/", "sdcard" and "Download"
        // with paths /, /sdcard/ and /sdcard/Download/; "/" alone gives an empty array.
        String[] segments = presenter.clipboard.getCurrentDir().split("/");
        // Listeners are removed before tabs are cleared, added and selected, so the rebuild does
        // not send selection callbacks to the presenter.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        TabLayout.Tab homeTab = tabLayout.newTab();
        homeTab.setText("Home");
        FileManager.TabTag homeTag = new FileManager.TabTag();
        homeTag.home = true;
        homeTag.path = "";
        homeTab.setTag(homeTag);
        // The count is zero only for this first add, so Home is the only tab added as selected.
        tabLayout.addTab(homeTab, tabLayout.getTabCount() == 0);
        if (segments.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String segment : segments) {
                builder.append(segment);
                builder.append("/");
                FileManager.TabTag tag = new FileManager.TabTag();
                // replace collapses the doubled slash that an empty middle segment, as in /a//b,
                // leaves in the builder.
                tag.path = builder.toString().replace("//", "/");
                if ("".equals(segment)) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText("/");
                    tab.setTag(tag);
                    tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                } else {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(segment);
                    tab.setTag(tag);
                    tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                }
            }
        } else {
            // Reached when the directory is the root, because "/" splits into no segments.
            FileManager.TabTag rootTag = new FileManager.TabTag();
            rootTag.path = "/";
            TabLayout.Tab rootTab = tabLayout.newTab();
            rootTab.setText("/");
            rootTab.setTag(rootTag);
            tabLayout.addTab(rootTab, tabLayout.getTabCount() == 0);
        }
        // Marks the current directory while no listener is attached, so the selection itself does
        // not trigger any navigation.
        tabLayout.selectTab(tabLayout.getTabAt(tabLayout.getTabCount() - 1), true);
        // addOnTabSelectedListener skips a listener already registered, so the presenter is
        // registered at most once.
        activity.pathTabLayout.addOnTabSelectedListener(activity.fileManagerPresenter);
    }
}
