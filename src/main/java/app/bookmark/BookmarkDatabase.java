/*
 * Stores bookmarks in an SQLite table named bookmarks and turns each row back into a Bookmark.
 * Columns are read by position in COLUMNS order, and the type is restored from its enum constant
 * name. onCreate builds the table and seeds it with common storage folders, skipping any path
 * already present, and onUpgrade rebuilds it from scratch. Lookups come in two forms: some open
 * and close their own database handle, and others take a handle the caller holds. onCreate and
 * update use the second form on the handle they already have.
 */
package app.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.storage.StorageManager;

import app.bookmark.Bookmark.Location;
import com.a666z.filemanager.R;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class BookmarkDatabase extends SQLiteOpenHelper {
   /**
    * Column order matters: every reader takes id, name, path and type by index 0 to 3, so
    * reordering this array shifts those reads. getAll instead relies on the table's own column
    * order from onCreate, which matches this one.
    */
   public static final String[] COLUMNS = {"id", "name", "path", "type"};
   public final Context context;

   public BookmarkDatabase(Context context) {
      // Database file BookmarkDB at schema version 1; raising the version makes onUpgrade drop and
      // reseed the table.
      super(context, "BookmarkDB", null, 1);
      this.context = context;
   }

   /**
    * Looks up one bookmark by primary key on its own handle, which the try block closes; returns
    * null when no row has that id.
    */
   public Bookmark getBookmarkById(int id) {
      try (SQLiteDatabase db = this.getReadableDatabase()) {
         try (Cursor cursor = db.query("bookmarks", COLUMNS, "id=?", new String[]{String.valueOf(id)}, null, null, null)) {
            if (cursor.moveToFirst()) {
               Bookmark bookmark = new Bookmark();
               // The id is fetched as text and parsed back; the column is declared INTEGER, so the
               // text is a decimal number.
               bookmark.id = Integer.parseInt(cursor.getString(0));
               bookmark.name = cursor.getString(1);
               bookmark.path = cursor.getString(2);
               // valueOf needs the stored text to match a Location constant name exactly, as
               // written by type.name() at insert; any other text throws IllegalArgumentException.
               bookmark.type = Location.valueOf(cursor.getString(3));
               return bookmark;
            }
         }

         return null;
      }
   }

   /**
    * Same lookup as getBookmarkById, but on a handle the caller owns and keeps open; only the
    * cursor is closed here.
    */
   public Bookmark findById(SQLiteDatabase db, int id) {
      try (Cursor c = db.query("bookmarks", COLUMNS, "id=?", new String[]{String.valueOf(id)}, null, null, null)) {
         if (c.moveToFirst()) {
            Bookmark bookmark = new Bookmark();
            bookmark.id = Integer.parseInt(c.getString(0));
            bookmark.name = c.getString(1);
            bookmark.path = c.getString(2);
            bookmark.type = Location.valueOf(c.getString(3));
            return bookmark;
         }
      }

      return null;
   }

   /**
    * Returns the first row whose path equals the argument exactly, with no normalising, so
    * "/sdcard" and "/sdcard/" count as different paths; null if there is none. It works on the
    * caller's handle, which onCreate's duplicate checks rely on.
    */
   public Bookmark findByPathInDatabase(SQLiteDatabase db, String path) {
      try (Cursor c = db.query("bookmarks", COLUMNS, "path=?", new String[]{path}, null, null, null)) {
         if (c.moveToFirst()) {
            Bookmark bookmark = new Bookmark();
            bookmark.id = Integer.parseInt(c.getString(0));
            bookmark.name = c.getString(1);
            bookmark.path = c.getString(2);
            bookmark.type = Location.valueOf(c.getString(3));
            return bookmark;
         }
      }

      return null;
   }

   /**
    * Path lookup that opens and closes its own handle; otherwise the same as findByPathInDatabase.
    */
   public Bookmark findByPath(String path) {
      try (SQLiteDatabase db = this.getReadableDatabase()) {
         try (Cursor cursor = db.query("bookmarks", COLUMNS, "path=?", new String[]{path}, null, null, null)) {
            if (cursor.moveToFirst()) {
               Bookmark bookmark = new Bookmark();
               bookmark.id = Integer.parseInt(cursor.getString(0));
               bookmark.name = cursor.getString(1);
               bookmark.path = cursor.getString(2);
               bookmark.type = Location.valueOf(cursor.getString(3));
               return bookmark;
            }
         }

         return null;
      }
   }

   /**
    * Reads every row in table order into a new list; an empty table gives an empty list, not null.
    */
   public List<Bookmark> getAll() {
      List<Bookmark> bookmarkList = new LinkedList<>();

      try (Cursor cursor = this.getWritableDatabase().rawQuery("SELECT  * FROM bookmarks", null)) {
         if (cursor.moveToFirst()) {
            do {
               Bookmark bookmark = new Bookmark();
               bookmark.id = Integer.parseInt(cursor.getString(0));
               bookmark.name = cursor.getString(1);
               bookmark.path = cursor.getString(2);
               bookmark.type = Location.valueOf(cursor.getString(3));
               bookmarkList.add(bookmark);
            } while (cursor.moveToNext());
         }
      }

      return bookmarkList;
   }

   /**
    * Renames a bookmark, and only the name column is ever written. The row must exist by id, and
    * the row found by the given path must be that same row, so the argument's path acts as a check
    * and cannot move a bookmark. Example: row 3 has path "/"; update with id 3, path "/" and name
    * "Root" renames it, while id 3 with path "/data" writes nothing. A failed check returns
    * without any signal.
    */
   public void update(Bookmark bookmark) {
      try (SQLiteDatabase db = this.getReadableDatabase()) {
         Bookmark byId = this.findById(db, bookmark.id);
         if (byId != null) {
            Bookmark byPath = this.findByPathInDatabase(db, bookmark.path);
            if (byPath != null && byId.id == byPath.id) {
               ContentValues values = new ContentValues();
               values.put("name", bookmark.name);
               db.update("bookmarks", values, "id =?", new String[]{String.valueOf(bookmark.id)});
            }
         }
      }
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      // On a new table AUTOINCREMENT hands out ids in the insert order below, starting at 1 for
      // internal storage; rows skipped as duplicates or failures take no id.
      String CREATE_BOOKMARKS_TABLE = "CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path Text, type Text)";
      db.execSQL(CREATE_BOOKMARKS_TABLE);
      Location type = Location.SDCARD;
      String name = this.context.getString(R.string.dir_inner_sdcard);
      String path = Environment.getExternalStorageDirectory().getAbsolutePath();
      if (path != null) {
         // Every seed insert is guarded by an exact path lookup, so two sources that resolve to
         // the same directory give one row, and the first name and type seeded win.
         if (this.findByPathInDatabase(db, path) == null) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("path", path);
            values.put("type", type.name());
            db.insert("bookmarks", null, values);
         }
      }

      name = this.context.getString(R.string.dir_root);
      Location type1 = Location.ROOT;
      path = "/";
      if (this.findByPathInDatabase(db, path) == null) {
         ContentValues values = new ContentValues();
         values.put("name", name);
         values.put("path", path);
         values.put("type", type1.name());
         db.insert("bookmarks", null, values);
      }

      name = this.context.getString(R.string.dir_extended_sdcard);
      // The removable card is found by calling StorageManager.getVolumeList and StorageVolume
      // getPath and isRemovable by name through reflection at run time.
      StorageManager sm = (StorageManager)this.context.getSystemService(Context.STORAGE_SERVICE);
      boolean success;
      Class<?> storageVolumeClazz = null;
      try {
         storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
         Method getVolumeList = sm.getClass().getMethod("getVolumeList");
         Method getPath = storageVolumeClazz.getMethod("getPath");
         Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
         Object result = getVolumeList.invoke(sm);
         final int length = Array.getLength(result);
         path = null;
         // only the first removable volume is used
         for(int i = 0; i < length; i++) {
            Object storageVolumeElement = Array.get(result, i);
            String volumePath = (String)getPath.invoke(storageVolumeElement);
            success = (Boolean) isRemovable.invoke(storageVolumeElement);
            if (success) {
               path = volumePath;
               break;
            }
         }
      } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
         // Any reflection failure leaves path null, so the card row is skipped and seeding goes on
         // with the public folders.
         e.printStackTrace();
         path = null;
      }

      if (path != null) {
         if (this.findByPathInDatabase(db, path) == null) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("path", path);
            // This row reuses type, still SDCARD from the internal storage entry, so the removable
            // card shows the SD storage icon.
            values.put("type", type.name());
            db.insert("bookmarks", null, values);
         }
      }

      name = this.context.getString(R.string.dir_download);
      // The remaining public folders follow the same pattern, each with its own Location so it
      // shows its own icon.
      path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
      type1 = Location.DOWNLOAD;
      if (path != null) {
         if (this.findByPathInDatabase(db, path) == null) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("path", path);
            values.put("type", type1.name());
            db.insert("bookmarks", null, values);
         }
      }

      name = this.context.getString(R.string.dir_dcim);
      path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
      type1 = Location.DCIM;
      if (path != null) {
         if (this.findByPathInDatabase(db, path) == null) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("path", path);
            values.put("type", type1.name());
            db.insert("bookmarks", null, values);
         }
      }

      name = this.context.getString(R.string.dir_movie);
      path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
      type1 = Location.MOVIE;
      if (path != null) {
         if (this.findByPathInDatabase(db, path) == null) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("path", path);
            values.put("type", type1.name());
            db.insert("bookmarks", null, values);
         }
      }

      name = this.context.getString(R.string.dir_music);
      path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
      type1 = Location.MUSIC;
      if (path != null) {
         if (this.findByPathInDatabase(db, path) == null) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("path", path);
            values.put("type", type1.name());
            db.insert("bookmarks", null, values);
         }
      }

      name = this.context.getString(R.string.dir_picture);
      path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
      type1 = Location.PICTURE;
      if (path != null) {
         if (this.findByPathInDatabase(db, path) == null) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("path", path);
            values.put("type", type1.name());
            db.insert("bookmarks", null, values);
         }
      }

   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Drops the table and every row in it, user-added bookmarks included, then runs onCreate to
      // rebuild it and reseed the defaults.
      db.execSQL("DROP TABLE IF EXISTS bookmarks");
      this.onCreate(db);
   }
}
