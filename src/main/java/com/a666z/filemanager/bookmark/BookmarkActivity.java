/*
 * Screen that lists stored bookmarks in a vertical RecyclerView. onCreate sets up the toolbar with
 * an up arrow, creates a FileManager as the bookmark store and attaches a BookmarkAdapter built
 * from it. It then opens the bookmark database, copies all its entries into the adapter's list and
 * redraws the list. Up navigation, the home menu item and the back button each simply finish the
 * activity.
 */
package com.a666z.filemanager.bookmark;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.adapter.BookmarkAdapter;
import app.bookmark.BookmarkDatabase;
import app.files.FileManager;

import com.a666z.filemanager.R;

import java.util.List;

public class BookmarkActivity extends AppCompatActivity {

	public FileManager bookmarkStore;

	public RecyclerView bookmarkRecyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark);
		setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
		ActionBar ab=this.getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
		}

		this.bookmarkRecyclerView = this.findViewById(R.id.bookmarkRecyclerView);

		this.bookmarkStore = new FileManager(this);

		BookmarkAdapter bookmarkAdapter = new BookmarkAdapter(this, bookmarkStore);
		this.bookmarkRecyclerView.setAdapter(bookmarkAdapter);
		RecyclerView.LayoutManager bookmarkLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		this.bookmarkRecyclerView.setLayoutManager(bookmarkLayoutManager);

        // try-with-resources closes the database after reading, even if getAll throws. The load
        // runs on the calling thread during onCreate.
        try (BookmarkDatabase bookmarkDatabase = this.bookmarkStore.openBookmarkDatabase()) {
            List bookmarkList = bookmarkDatabase.getAll();
            Log.d("BookmarkActivity", "bookmarkList=" + bookmarkList.size());
            // Clearing first replaces any earlier contents instead of adding duplicates.
            // notifyDataSetChanged then redraws every row.
            bookmarkAdapter.bookmarks.clear();
            bookmarkAdapter.bookmarks.addAll(bookmarkList);
            bookmarkAdapter.notifyDataSetChanged();
        }
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
