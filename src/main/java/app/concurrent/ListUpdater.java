package app.concurrent;

import android.view.View;

import app.file.FileItem;
import app.files.FileListPresenter;
import app.files.FileManager;

import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Objects;

/**
 * Runs on the handler's thread and applies a file-list result to the presenter's activity.
 */
public class ListUpdater<R> implements Runnable {
    public final ResultCallable<R> callable;
    public final R result;

    public ListUpdater(ResultCallable<R> callable, R result) {
        this.callable = callable;
        this.result = result;
    }

    @Override
    public void run() {
        // callable must be a FileListCallable; any other type throws ClassCastException here.
        FileListPresenter.FileListCallable listCallable = (FileListPresenter.FileListCallable) callable;
        Objects.requireNonNull(listCallable);
        List<FileItem> items = (List<FileItem>) result;
        // A null or empty result leaves items as they were and shows emptyView instead.
        if (items != null && !items.isEmpty()) {
            FileManager fileManager = listCallable.presenter.clipboard;
            fileManager.items.clear();
            fileManager.items.addAll(items);
            listCallable.presenter.activity.showFiles();
        } else {
            FileActivity activity = listCallable.presenter.activity;
            activity.listView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        // Rebuild the path tabs for the current directory
        FileActivity activity = listCallable.presenter.activity;
        FileListPresenter presenter = activity.presenter;
        TabLayout tabLayout = activity.tabLayout;
        // Example: "/sdcard/Download" splits into "", "sdcard", "Download" and gives the tag paths
        // "/", "/sdcard/", "/sdcard/Download/". "/" splits into an empty array and takes the else
        // branch.
        String[] segments = presenter.clipboard.getPath().split("/");
        tabLayout.H.clear();
        tabLayout.i();
        TabLayout.g homeTab = tabLayout.h();
        homeTab.a("Home");
        // The home tab is always added first, with home set and an empty path.
        FileManager.PathTag homeTag = new FileManager.PathTag();
        homeTag.home = true;
        homeTag.path = "";
        homeTab.a = homeTag;
        tabLayout.a(homeTab, tabLayout.b_4.isEmpty());
        if (segments.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String segment : segments) {
                builder.append(segment);
                builder.append("/");
                FileManager.PathTag tag = new FileManager.PathTag();
                // replace collapses the "//" that an empty middle segment leaves, e.g. "/a//"
                // becomes "/a/".
                tag.path = builder.toString().replace("//", "/");
                if ("".equals(segment)) {
                    TabLayout.g tab = tabLayout.h();
                    tab.a("/");
                    tab.a = tag;
                    tabLayout.a(tab, tabLayout.b_4.isEmpty());
                } else {
                    TabLayout.g tab = tabLayout.h();
                    tab.a(segment);
                    tab.a = tag;
                    tabLayout.a(tab, tabLayout.b_4.isEmpty());
                }
            }
        } else {
            FileManager.PathTag rootTag = new FileManager.PathTag();
            rootTag.path = "/";
            TabLayout.g rootTab = tabLayout.h();
            rootTab.a("/");
            rootTab.a = rootTag;
            tabLayout.a(rootTab, tabLayout.b_4.isEmpty());
        }
        // Selects the last tab, which is the deepest segment of the path.
        tabLayout.j(tabLayout.g(tabLayout.getTabCount() - 1), true);
        TabLayout listenerTabs = activity.tabLayout;
        FileListPresenter listener = activity.presenter;
        // The contains check keeps the presenter registered in H at most once.
        if (!listenerTabs.H.contains(listener)) {
            listenerTabs.H.add(listener);
        }
    }
}
