/*
 * Runs the file browser screen. onCreate builds a FileListPresenter around a FileManager, requests
 * the storage permissions through PermissionRequestFragment, and then wires the drawer, list, path
 * tabs, refresh layout and speed dial with that presenter as their listener. The presenter's
 * clipboard object holds the state every handler reads: the current directory, the listed files
 * that back the adapter, and the selected files with their pending copy or cut operation. Menu
 * actions either act at once, open a dialog, or stage a selection that the paste action later
 * hands to ConflictDialogHandler. Lifecycle callbacks keep the current directory in the instance
 * state bundle and in AppPreferences.
 */
package com.a666z.filemanager.file;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.browser.adapter.FileAdapter;
import app.files.FileListPresenter;
import app.files.FileManager;
import app.files.PermissionHandler;
import app.thumb.cache.ThumbnailCache;
import app.dialog.CompressDialogFragment;
import app.dialog.DeleteDialog;
import app.dialog.ExtractDialog;
import app.dialog.FileInfoDialog;
import app.dialog.RenameDialog;
import app.file.FileItem;
import app.settings.AppPreferences;
import app.task.ConflictDialogHandler;
import app.util.file.FileUtils;
import app.core.view.FileBrowserView;
import app.menu.PositionMenuInfo;

import app.permission.ManifestPermissionException;
import app.permission.PermissionHolder;
import app.permission.PermissionNames;
import app.permission.PermissionRequestFragment;
import app.util.permission.PermissionIntents;

import com.a666z.filemanager.R;
import com.a666z.view.recyclerview.ContextMenuRecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity behind the FileBrowserView interface. The view fields are public and are assigned in
 * onCreate, so they are null until onCreate has run. Every handler below goes through
 * fileManagerPresenter and its clipboard rather than keeping directory state here.
 */
public class FileActivity extends AppCompatActivity implements FileBrowserView {
   /**
    * Log tag built from the class's canonical name. onCreate uses it for the shortcut and home
    * directory messages.
    */
   public static final String TAG = FileActivity.class.getCanonicalName();
   /**
    * Open contextual action mode, or null. onBackPressed finishes it and clears this field, so one
    * back press closes it before anything else happens.
    */
   public ActionMode actionMode;
   public View contentView;
   public ContextMenuRecyclerView fileList;
   public FileListPresenter fileManagerPresenter;
   public DrawerLayout drawerLayout;
   public FileAdapter fileAdapter;
   public NavigationView navigationView;
   public SpeedDialView speedDialView;
   public SwipeRefreshLayout swipeRefreshLayout;
   public TabLayout pathTabLayout;
   public View emptyDirView;
   public View unableToLoadView;

   /**
    * Shows a short snackbar anchored on the speed dial view. The message resource is resolved
    * through that view's resources, so speedDialView must already be set by onCreate.
    */
   public void showSnackbar(int messageRes) {
      View anchor = this.speedDialView;
      Snackbar.make(anchor, anchor.getResources().getText(messageRes), Snackbar.LENGTH_SHORT).show();
   }

   /**
    * Handles only request code 1025. Any other code falls through after the super call. On that
    * code, the storage permissions are checked again: if all are granted the listing reloads,
    * otherwise a long toast names them and the activity closes.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == 1025) {
         String[] storagePermissions = PermissionNames.StoragePermissions.storagePermissions;
         // asArrayList turns the fixed storage permission array into a list for the grant check.
         // The same array feeds the permission names shown in the toast.
         if (PermissionIntents.isGrantedPermissions(this, PermissionIntents.asArrayList(storagePermissions))) {
            this.fileManagerPresenter.refresh();
         } else {
            Toast.makeText(this, this.getString(R.string.common_permission_fail_3, PermissionIntents.getPermissionNames(this, Arrays.asList(storagePermissions))), Toast.LENGTH_LONG).show();
            this.finish();
         }
      }
   }

   /**
    * Back press handler. It runs the fixed order described inside and calls the default back only
    * at the external root or at "/".
    */
   @Override
   public void onBackPressed() {
      // Back closes things in a fixed order: an open action mode first, then an open start drawer,
      // then the parent directory. Only when none applies does the default back run.
      if (this.actionMode != null) {
         this.actionMode.finish();
         this.actionMode = null;
      } else if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
         this.drawerLayout.closeDrawer(GravityCompat.START);
      } else {
         FileListPresenter presenter = this.fileManagerPresenter;
         String currentPath = presenter.clipboard.getCurrentDir();
         // Both sides are wrapped in File, so a trailing slash on either path does not block the
         // match with the external root. Leaving from the root itself or from "/" goes to the
         // default back behaviour instead of climbing further.
         if (!new File(currentPath).equals(new File(presenter.getExternalRootPath())) && !"/".equals(currentPath)) {
            // Navigate to the parent directory
            String[] segments = currentPath.split("/");
            StringBuilder builder = new StringBuilder();

            // Keeps every segment but the last, each followed by a slash. For example,
            // "/storage/emulated/0/Download" splits into "", "storage", "emulated", "0",
            // "Download" and rebuilds as "/storage/emulated/0/". A one-level path such as
            // "/sdcard" rebuilds as "/".
            for (int i = 0; i < segments.length - 1; ++i) {
               builder.append(segments[i]);
               builder.append("/");
            }

            // Empty segments from doubled slashes each add an extra slash. For example, "/a//b"
            // rebuilds as "/a//", and the replace call folds that to "/a/". Because split drops
            // trailing empty strings, "/a/b/" also yields "/a/".
            String parentPath = builder.toString().replace("//", "/");
            presenter.setCurrentDirectory(parentPath);
         } else {
            super.onBackPressed();
         }
      }
   }

   /**
    * Runs the file list's context menu actions. Only PositionMenuInfo carries the row position;
    * any other menu info goes to the super implementation. Copy path, shortcut, bookmark, copy and
    * cut finish at once. Delete, details, rename, compress and extract build a dialog that is
    * shown at the end. Unknown item ids return false.
    */
   @Override
   public boolean onContextItemSelected(MenuItem item) {
      ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
      if (menuInfo instanceof PositionMenuInfo) {
         PositionMenuInfo positionInfo = (PositionMenuInfo) menuInfo;
         FileListPresenter presenter = this.fileManagerPresenter;
         int itemId = item.getItemId();
         int position = positionInfo.position;
         // The position indexes presenter.clipboard.files. onCreate hands this same list to
         // FileAdapter, so the row that was long-pressed and the item read here match.
         FileItem fileItem = presenter.clipboard.files.get(position);
         Log.i(FileListPresenter.TAG, "getAbsolutePath=" + fileItem.path);
         DialogFragment dialog;
         if (itemId == R.id.action_delete) {
            dialog = new DeleteDialog(presenter, fileItem.path);
         } else {
            if (itemId == R.id.action_add_shortcut) {
               FileUtils.createShortcut(presenter.activity, fileItem.path);
               return true;
            }

            if (itemId == R.id.action_add_bookmark) {
               presenter.addBookmark(fileItem);
               return true;
            }

            if (itemId == R.id.action_detail) {
               dialog = new FileInfoDialog(presenter, fileItem.file);
            } else {
               FileManager fileManager;
               FileManager.OperationType operationType;
               if (itemId == R.id.action_copy_path) {
                  FileUtils.copyToClipboard(presenter.activity, fileItem.path);
                  return true;
               }

               // Copy and cut do not touch any file yet. They record the operation type and a
               // one-item selection, then invalidate the options menu so onPrepareOptionsMenu
               // reruns and shows the paste and cancel entries.
               if (itemId == R.id.action_copy) {
                  fileManager = presenter.clipboard;
                  operationType = FileManager.OperationType.COPY;
                  fileManager.setOperationType(operationType);
                  presenter.clipboard.setSelection(Collections.singletonList(fileItem));
                  presenter.activity.invalidateOptionsMenu();
                  return true;
               }

               if (itemId == R.id.action_cut) {
                  fileManager = presenter.clipboard;
                  operationType = FileManager.OperationType.CUT;
                  fileManager.setOperationType(operationType);
                  presenter.clipboard.setSelection(Collections.singletonList(fileItem));
                  presenter.activity.invalidateOptionsMenu();
                  return true;
               }

               if (itemId == R.id.action_rename) {
                  dialog = new RenameDialog(presenter, fileItem.name);
               } else if (itemId == R.id.action_compress_file) {
                  // Compression gets the single selected path as a one-element array plus the
                  // directory being shown. Extraction below gets the same directory.
                  dialog = new CompressDialogFragment(presenter, new String[]{fileItem.path}, presenter.getCurrentPath());
               } else {
                  // Any item id not matched above ends here with false, so no dialog is shown.
                  if (itemId != R.id.action_uncompress_file) {
                     return false;
                  }

                  dialog = new ExtractDialog(presenter, fileItem.path, presenter.getCurrentPath());
               }
            }
         }

         // Every branch that reaches this line has assigned a dialog. It is shown with the tag
         // "dialog", the same tag onOptionsItemSelected uses for the details dialog.
         dialog.show(presenter.activity.getSupportFragmentManager(), "dialog");
         return true;
      } else {
         return super.onContextItemSelected(item);
      }
   }

   /**
    * Creates the screen in three phases: it builds the presenter, runs the permission request with
    * its debug-only checks, then builds the views. A release build skips each failed check quietly
    * and still builds the UI. Without saved state, it finally opens the directory from the
    * "shortcut_path" extra or the external root.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_main);
      this.contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
      Intent intent = this.getIntent();
      // The presenter must exist before the permission code and the view wiring, because
      // PermissionHandler, the adapter and every listener registered below refer to it.
      this.fileManagerPresenter = new FileListPresenter(this, new FileManager(this));
      List<String> permissions = PermissionIntents.asArrayList(PermissionNames.StoragePermissions.storagePermissions);
      PermissionHandler permissionCallback = new PermissionHandler(this);

      // Request the storage permissions; debuggable builds also validate the setup
      if (PermissionHolder.cachedResult == null) {
         PermissionHolder.cachedResult = (this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
      }

      boolean debugMode = PermissionHolder.cachedResult;
      Context context = this;
      FragmentActivity activity;

      // Unwraps ContextWrapper layers through getBaseContext until a FragmentActivity appears. A
      // base context of null, or one that is not a wrapper, ends the search with null. Since
      // AppCompatActivity extends FragmentActivity, the first pass already stops on this activity.
      while (true) {
         if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
            break;
         }

         if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context != null) {
               continue;
            }
         }

         activity = null;
         break;
      }

      // Each failed check on the host activity (missing, finishing or destroyed) throws in a
      // debuggable build. Otherwise it only clears this flag, which skips the whole permission
      // request.
      boolean activityUsable = true;
      if (activity == null) {
         if (debugMode) {
            throw new IllegalArgumentException("The Activity must be a subclass of FragmentActivity, Please directly inherit AppCompatActivity");
         }

         activityUsable = false;
      } else if (activity.isFinishing()) {
         if (debugMode) {
            throw new IllegalStateException("The Activity has been finishing, Please manually determine the status of the Activity");
         }

         activityUsable = false;
      } else if (activity.isDestroyed()) {
         if (debugMode) {
            throw new IllegalStateException("The Activity has been destroyed, Please manually determine the status of the Activity");
         }

         activityUsable = false;
      }

      if (activityUsable) {
         boolean permissionsValid;
         // A null or empty permission list throws in debug builds and otherwise skips the request.
         // With the fixed storage array this branch needs that array to be non-empty.
         if (permissions != null && !permissions.isEmpty()) {
            if (debugMode) {
               ArrayList<String> knownPermissions = new ArrayList<>();
               // Every String field declared on PermissionNames counts as a known permission, and
               // anything outside that set is rejected.
               Field[] declaredFields = PermissionNames.class.getDeclaredFields();
               int length = declaredFields.length;

               // field.get(null) reads static fields. IllegalAccessException is only printed, so a
               // field that cannot be read is left out of the known set.
               for (int i = 0; i < length; i++) {
                  Field field = declaredFields[i];
                  if (String.class.equals(field.getType())) {
                     try {
                        knownPermissions.add((String) field.get(null));
                     } catch (IllegalAccessException exception) {
                        exception.printStackTrace();
                     }
                  }
               }

               for (String permission : permissions) {
                  if (!knownPermissions.contains(permission)) {
                     throw new IllegalArgumentException("The " + permission + " is not a dangerous permission or special permission");
                  }
               }
            }

            permissionsValid = true;
         } else {
            if (debugMode) {
               throw new IllegalArgumentException("The requested permission cannot be empty");
            }

            permissionsValid = false;
         }

         // Everything inside the debugMode block below only validates and may throw. The code
         // after it changes the list and runs in every build.
         if (permissionsValid) {
            if (debugMode) {
               if (permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")
                       || permissions.contains("android.permission.READ_EXTERNAL_STORAGE")
                       || permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                  AssetManager assets = this.getAssets();
                  String sourceDir = this.getApplicationInfo().sourceDir;
                  // Asset cookie of this APK, used to read its manifest
                  int cookie;
                  // The labelled block lets the fallback loop jump out with a cookie it has found.
                  // If neither the direct call nor the loop finds one, the cookie ends up as -1.
                  findCookie: {
                     try {
                        // The first attempt asks AssetManager, by reflection, to add the APK at
                        // sourceDir and uses the returned cookie.
                        cookie = (Integer) assets.getClass().getDeclaredMethod("addOverlayPath", String.class).invoke(assets, sourceDir);
                     } catch (Exception exception) {
                        try {
                           exception.printStackTrace();
                           // Fallback: the reflective getApkPaths call lists loaded APK paths, and
                           // the match with sourceDir gives the cookie as its index plus one. For
                           // example, a match at index 0 gives cookie 1.
                           String[] apkPaths = (String[]) assets.getClass().getDeclaredMethod("getApkPaths").invoke(assets);

                           for (int i = 0; i < apkPaths.length; i++) {
                              if (apkPaths[i].equals(sourceDir)) {
                                 cookie = i + 1;
                                 break findCookie;
                              }
                           }
                        } catch (Exception nestedException) {
                           nestedException.printStackTrace();
                        }

                        cookie = -1;
                     }
                  }

                  // Parses this APK's AndroidManifest.xml. It steps through events until
                  // END_DOCUMENT (1) and stops at the first START_TAG (2) named "application". It
                  // checks only that tag, then breaks out of the loop.
                  if (cookie != -1) {
                     try {
                        XmlResourceParser parser = this.getAssets().openXmlResourceParser(cookie, "AndroidManifest.xml");

                        while (parser.getEventType() != 1) {
                           if (parser.getEventType() != 2 || !"application".equals(parser.getName())) {
                              parser.next();
                              continue;
                           }

                           // With targetSdkVersion 29 or higher, the application tag must set
                           // requestLegacyExternalStorage to true. The attribute defaults to false
                           // when absent, so a missing attribute also throws.
                           int targetSdkVersion = this.getApplicationInfo().targetSdkVersion;
                           boolean requestLegacyExternalStorage = parser.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "requestLegacyExternalStorage", false);
                           if (targetSdkVersion >= 29 && !requestLegacyExternalStorage) {
                              permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE");
                              throw new IllegalStateException("Please register the android:requestLegacyExternalStorage=\"true\" attribute in the manifest file");
                           }

                           // With targetSdkVersion 30 or higher, the list must also contain
                           // MANAGE_EXTERNAL_STORAGE.
                           if (targetSdkVersion >= 30 && !permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                              throw new IllegalArgumentException("Please adapt the scoped storage, or use the MANAGE_EXTERNAL_STORAGE permission");
                           }

                           break;
                        }

                        parser.close();
                     } catch (IOException | XmlPullParserException exception) {
                        exception.printStackTrace();
                     }
                  }
               }

               // A list that contains background location may hold only the three location
               // permissions. Any other entry throws.
               if (permissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                  for (String permission : permissions) {
                     if (!"android.permission.ACCESS_FINE_LOCATION".equals(permission)
                             && !"android.permission.ACCESS_COARSE_LOCATION".equals(permission)
                             && !"android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                        throw new IllegalArgumentException("Because it includes background location permissions, do not apply for permissions unrelated to location");
                     }
                  }
               }

               // Picks the lowest allowed targetSdkVersion, checking in this order:
               // MANAGE_EXTERNAL_STORAGE gives 30; ACCEPT_HANDOVER gives 28; background location,
               // activity recognition or media location give 29; install packages, answer calls or
               // phone numbers give 26; anything else gives 23. For example, a list holding only
               // the two legacy storage permissions needs 23.
               int requiredTargetSdk;
               if (permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                  requiredTargetSdk = 30;
               } else if (permissions.contains("android.permission.ACCEPT_HANDOVER")) {
                  requiredTargetSdk = 28;
               } else if (!permissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
                       && !permissions.contains("android.permission.ACTIVITY_RECOGNITION")
                       && !permissions.contains("android.permission.ACCESS_MEDIA_LOCATION")) {
                  if (!permissions.contains("android.permission.REQUEST_INSTALL_PACKAGES")
                          && !permissions.contains("android.permission.ANSWER_PHONE_CALLS")
                          && !permissions.contains("android.permission.READ_PHONE_NUMBERS")) {
                     requiredTargetSdk = 23;
                  } else {
                     requiredTargetSdk = 26;
                  }
               } else {
                  requiredTargetSdk = 29;
               }

               if (this.getApplicationInfo().targetSdkVersion < requiredTargetSdk) {
                  throw new RuntimeException("The targetSdkVersion SDK must be " + requiredTargetSdk + " or more");
               }
            }

            // MANAGE_EXTERNAL_STORAGE must be requested alone. When isAndroid11() is false, the two
            // legacy storage permissions are appended in its place. These add calls need the list
            // from asArrayList() to be mutable.
            if (permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
               if (permissions.contains("android.permission.READ_EXTERNAL_STORAGE")
                       || permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                  throw new IllegalArgumentException("Please do not apply for these two permissions dynamically");
               }

               // READ and WRITE are added after the debug check just above. That check has already
               // made sure that neither was in the list next to MANAGE_EXTERNAL_STORAGE.
               if (!PermissionIntents.isAndroid11()) {
                  permissions.add("android.permission.READ_EXTERNAL_STORAGE");
                  permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
               }
            }

            // READ_PHONE_NUMBERS and ACTIVITY_RECOGNITION pull in their companion permission
            // unless the matching check (isAndroid8 or isAndroid10) is true. The companion is added at
            // most once, because of the contains test.
            if (!PermissionIntents.isAndroid8() && permissions.contains("android.permission.READ_PHONE_NUMBERS")
                    && !permissions.contains("android.permission.READ_PHONE_STATE")) {
               permissions.add("android.permission.READ_PHONE_STATE");
            }

            if (!PermissionIntents.isAndroid10() && permissions.contains("android.permission.ACTIVITY_RECOGNITION")
                    && !permissions.contains("android.permission.BODY_SENSORS")) {
               permissions.add("android.permission.BODY_SENSORS");
            }

            if (debugMode) {
               // Every requested permission must be declared in the manifest
               List<String> manifestPermissions;
               try {
                  // GET_PERMISSIONS asks for the requested permissions from the manifest. If the package
                  // lookup fails, the list is null and the check below throws.
                  manifestPermissions = PermissionIntents.asArrayList(this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
               } catch (PackageManager.NameNotFoundException exception) {
                  exception.printStackTrace();
                  manifestPermissions = null;
               }

               if (manifestPermissions == null || manifestPermissions.isEmpty()) {
                  throw new ManifestPermissionException();
               }

               // ApplicationInfo.minSdkVersion is read only when the device is on API 24 or
               // higher. On older devices 23 is assumed.
               int minSdkVersion;
               if (Build.VERSION.SDK_INT >= 24) {
                  minSdkVersion = this.getApplicationInfo().minSdkVersion;
               } else {
                  minSdkVersion = 23;
               }

               // Permissions that apps with a lower minSdkVersion also need must be declared as
               // well. MANAGE_EXTERNAL_STORAGE below 30 needs both legacy storage entries,
               // ACTIVITY_RECOGNITION below 29 needs BODY_SENSORS, and READ_PHONE_NUMBERS below 26
               // needs READ_PHONE_STATE.
               for (String permission : permissions) {
                  if (minSdkVersion < 30 && "android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
                     if (!manifestPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        throw new ManifestPermissionException("android.permission.READ_EXTERNAL_STORAGE");
                     }

                     if (!manifestPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        throw new ManifestPermissionException("android.permission.WRITE_EXTERNAL_STORAGE");
                     }
                  }

                  if (minSdkVersion < 29 && "android.permission.ACTIVITY_RECOGNITION".equals(permission)
                          && !manifestPermissions.contains("android.permission.BODY_SENSORS")) {
                     throw new ManifestPermissionException("android.permission.BODY_SENSORS");
                  }

                  if (minSdkVersion < 26 && "android.permission.READ_PHONE_NUMBERS".equals(permission)
                          && !manifestPermissions.contains("android.permission.READ_PHONE_STATE")) {
                     throw new ManifestPermissionException("android.permission.READ_PHONE_STATE");
                  }

                  // NOTIFICATION_SERVICE is the only name exempt from the manifest check. Any
                  // other missing entry throws with that permission's name.
                  if (!"android.permission.NOTIFICATION_SERVICE".equals(permission) && !manifestPermissions.contains(permission)) {
                     throw new ManifestPermissionException(permission);
                  }
               }
            }

            // If everything is already granted, the handler is called at once with true. Otherwise
            // the request goes through PermissionRequestFragment with a copy of the list.
            if (PermissionIntents.isGrantedPermissions(this, permissions)) {
               permissionCallback.onPermissionsGranted(permissions, true);
            } else {
               PermissionHolder.getInstance();
               PermissionRequestFragment.request(activity, new ArrayList<>(permissions), permissionCallback);
            }
         }
      }

      // From here on the views are built in every build and whether or not permissions were
      // requested. Each listener is the presenter.
      Toolbar toolbar = this.findViewById(R.id.toolbar);
      this.setSupportActionBar(toolbar);
      this.drawerLayout = this.findViewById(R.id.drawer_layout);
      // The presenter and the ActionBarDrawerToggle both listen to the drawer, so the hamburger
      // icon animation and the presenter's drawer handling each run on drawer events.
      this.drawerLayout.addDrawerListener(this.fileManagerPresenter);
      ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
      this.drawerLayout.addDrawerListener(drawerToggle);
      // Sync the drawer indicator with the current drawer state
      drawerToggle.syncState();
      this.fileList = this.findViewById(R.id.fileView);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
      this.fileList.setLayoutManager(layoutManager);
      FileListPresenter presenter = this.fileManagerPresenter;
      // The adapter shares presenter.clipboard.files instead of holding its own copy. Any change
      // to that list shows up once showFileList calls notifyDataSetChanged.
      FileAdapter adapter = this.fileAdapter = new FileAdapter(this, presenter.clipboard.files, presenter);
      this.fileList.setAdapter(adapter);
      // Registering the list makes long presses reach onCreateContextMenu, which hands the work to
      // the presenter. The chosen items then come back through onContextItemSelected.
      this.registerForContextMenu(this.fileList);
      this.fileAdapter.listener = this.fileManagerPresenter;
      this.swipeRefreshLayout = this.findViewById(R.id.swipeRefreshLayout);
      this.swipeRefreshLayout.setOnRefreshListener(this.fileManagerPresenter);
      this.unableToLoadView = this.findViewById(R.id.unableToLoadText);
      this.emptyDirView = this.findViewById(R.id.emptyDirText);
      this.navigationView = this.findViewById(R.id.nav_view);
      // Passing null clears the tint, so the drawer icons keep their own colours.
      this.navigationView.setItemIconTintList(null);
      this.navigationView.setNavigationItemSelectedListener(this.fileManagerPresenter);
      this.pathTabLayout = this.findViewById(R.id.pathTabLayout);
      this.pathTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      this.pathTabLayout.setSmoothScrollingEnabled(true);
      // addOnTabSelectedListener skips a listener already registered, so the presenter is never
      // registered twice as a tab listener.
      this.pathTabLayout.addOnTabSelectedListener(this.fileManagerPresenter);

      SpeedDialView speedDial = this.findViewById(R.id.speedDial);
      this.speedDialView = speedDial;
      speedDial.clearActionItems();
      // Build the speed dial actions from the menu resource
      PopupMenu popupMenu = new PopupMenu(speedDial.getContext(), new View(speedDial.getContext()));
      popupMenu.getMenuInflater().inflate(R.menu.file_speed_dial, popupMenu.getMenu());
      Menu speedDialMenu = popupMenu.getMenu();

      for (int i = 0; i < speedDialMenu.size(); i++) {
         MenuItem menuItem = speedDialMenu.getItem(i);
         SpeedDialActionItem.Builder builder = new SpeedDialActionItem.Builder(menuItem.getItemId(), menuItem.getIcon());
         builder.setLabel(menuItem.getTitle() != null ? menuItem.getTitle().toString() : null);
         // Each action is inserted at the current item count, so the actions keep the menu's
         // order. The label is null when a menu item has no title.
         speedDial.addActionItem(builder.create(), speedDial.getActionItems().size(), true);
      }

      this.speedDialView.setOnActionSelectedListener(this.fileManagerPresenter);
      this.fileManagerPresenter.refreshBookmarks();
      // The initial directory is chosen only on a fresh start. With saved state,
      // onRestoreInstanceState sets it instead.
      if (savedInstanceState == null) {
         try {
            String shortcutPath = intent.getStringExtra("shortcut_path");
            Log.d(TAG, "path=" + shortcutPath);
            // The shortcut path is opened only if it exists on disk, and the return then skips the
            // home directory logic. A missing file, or any exception (which is logged), falls back
            // to the external root.
            if (shortcutPath != null) {
               File file = new File(shortcutPath);
               if (file.exists()) {
                  this.fileManagerPresenter.setCurrentDirectory(file.getAbsolutePath());
                  return;
               }
            }
         } catch (Exception exception) {
            Log.e(TAG, "open by shortcut fail", exception);
         }

         String homeDirectory = this.fileManagerPresenter.getExternalRootPath();
         Log.i(TAG, "homeDirectory=" + homeDirectory);
         String currentDirectory = this.fileManagerPresenter.getCurrentPath();
         Log.i(TAG, "currentDirectory=" + currentDirectory);
         // The directory opened equals the home path whichever branch runs. The else branch runs
         // only when the current path already equals it.
         if (!Objects.equals(homeDirectory, currentDirectory)) {
            this.fileManagerPresenter.setCurrentDirectory(homeDirectory);
         } else {
            this.fileManagerPresenter.setCurrentDirectory(currentDirectory);
         }
      }
   }

   /**
    * Runs after onStop, so the empty string saved here replaces the directory that onStop saved.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      AppPreferences.saveCurrentDirectory("");
   }

   /**
    * Options menu actions. Copy path, shortcut, bookmark and details act on the current directory
    * rather than on a listed file. Paste and cancel act on the staged selection. Any other id
    * returns false.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      FileListPresenter presenter = this.fileManagerPresenter;
      int itemId = item.getItemId();
      boolean handled = true;
      if (itemId == R.id.action_copy_path) {
         FileUtils.copyToClipboard(presenter.activity, presenter.clipboard.getCurrentDir());
      } else if (itemId == R.id.action_add_shortcut) {
         FileUtils.createShortcut(presenter.activity, presenter.clipboard.getCurrentDir());
      } else if (itemId == R.id.action_add_bookmark) {
         presenter.addBookmark(new FileItem(new File(presenter.clipboard.getCurrentDir())));
      } else if (itemId == R.id.action_detail) {
         new FileInfoDialog(presenter, new File(presenter.clipboard.getCurrentDir())).show(presenter.activity.getSupportFragmentManager(), "dialog");
      } else if (itemId == R.id.action_paste) {
         FileManager fileManager = presenter.clipboard;
         // Paste needs both an operation type and a non-empty selection; otherwise the item does
         // nothing but is still reported as handled.
         if (fileManager.operationType != null && !fileManager.selectedFiles.isEmpty()) {
            FileManager source = presenter.clipboard;
            // The paste target is the directory being shown. The selection and operation type were
            // staged earlier through the context menu's copy or cut.
            ConflictDialogHandler pasteTask = new ConflictDialogHandler(presenter.activity, presenter, source.selectedFiles, source.operationType, source.getCurrentDir());
            // Split the selection into conflicting targets and plain copies
            for (FileItem fileItem : pasteTask.items) {
               File sourceFile = fileItem.file;
               // Sources that no longer exist are skipped. For example, copying "/a/x.txt" into
               // "/b" while "/b/x.txt" exists records the pair "/b/x.txt" to "/a/x.txt" as a
               // conflict; with no file at that target, "/a/x.txt" goes to pendingFiles instead.
               if (sourceFile.exists()) {
                  File targetFile = new File(pasteTask.targetDir, sourceFile.getName());
                  if (targetFile.exists()) {
                     pasteTask.pendingConflicts.put(targetFile.getPath(), sourceFile.getPath());
                     continue;
                  }

                  pasteTask.pendingFiles.add(sourceFile.getPath());
               }
            }

            // Called only after every item has been sorted, so the handler starts with the full
            // conflict map and file list.
            pasteTask.processNextConflict();
         }
      } else if (itemId == R.id.action_cancel) {
         presenter.clipboard.clearSelection();
         presenter.activity.invalidateOptionsMenu();
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * Shows paste and cancel only while an operation type is staged. The cancel title says cut or
    * copy to match it. For any other operation type the method returns early, leaving cancel
    * visible with whatever title it had.
    */
   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      FileListPresenter presenter = this.fileManagerPresenter;
      Log.d(FileListPresenter.TAG, "getSelectOperationType=" + presenter.clipboard.operationType);
      if (presenter.clipboard.operationType != null) {
         menu.findItem(R.id.action_paste).setVisible(true)
                 .setTitle(presenter.activity.getResources().getString(R.string.action_paste));
         MenuItem cancelItem = menu.findItem(R.id.action_cancel);
         cancelItem.setVisible(true);
         FileManager.OperationType operationType = presenter.clipboard.operationType;
         Resources resources;
         int titleRes;
         if (FileManager.OperationType.CUT == operationType) {
            resources = presenter.activity.getResources();
            titleRes = R.string.cancel_cut;
         } else {
            if (FileManager.OperationType.COPY != operationType) {
               return true;
            }

            resources = presenter.activity.getResources();
            titleRes = R.string.cancel_copy;
         }

         cancelItem.setTitle(resources.getString(titleRes));
      } else {
         menu.findItem(R.id.action_paste).setVisible(false);
         menu.findItem(R.id.action_cancel).setVisible(false);
      }

      return true;
   }

   /**
    * Opens the directory saved in onSaveInstanceState under "state_current_dir". onCreate skips
    * choosing a directory when saved state exists, so this sets it.
    */
   @Override
   public void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      FileListPresenter presenter = this.fileManagerPresenter;
      presenter.setCurrentDirectory(savedInstanceState.getString("state_current_dir"));
   }

   /**
    * On every resume, a non-empty "current_dir_cached" preference is saved again through
    * AppPreferences, and then the listing reloads. The reload also picks up changes made while the
    * activity was in the background.
    */
   @Override
   public void onResume() {
      super.onResume();
      FileListPresenter presenter = this.fileManagerPresenter;
      String cachedDirectory = AppPreferences.preferences.getString("current_dir_cached", "");
      if (!cachedDirectory.equals("")) {
         AppPreferences.saveCurrentDirectory(cachedDirectory);
      }

      presenter.refresh();
   }

   /**
    * Writes the current directory under the key that onRestoreInstanceState reads back.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("state_current_dir", this.fileManagerPresenter.clipboard.getCurrentDir());
   }

   /**
    * Stores the current directory in preferences each time the activity stops. onDestroy later
    * overwrites it with an empty string.
    */
   @Override
   public void onStop() {
      super.onStop();
      AppPreferences.saveCurrentDirectory(this.fileManagerPresenter.clipboard.getCurrentDir());
   }

   /**
    * Empties both thumbnail caches at any trim level. They fill again as thumbnails are loaded.
    */
   @Override
   public void onTrimMemory(int level) {
      ThumbnailCache.drawableCache.evictAll();
      ThumbnailCache.bitmapCache.evictAll();
   }

   /**
    * Closes the speed dial with animation only if it exists and is open, so it can be called
    * before onCreate has assigned the view.
    */
   public void collapseSpeedDial() {
      SpeedDialView speedDial = this.speedDialView;
      if (speedDial != null && speedDial.isOpen()) {
         speedDial.close(true);
      }
   }

   /**
    * Builds the file list's context menu in the presenter. Its selections come back to
    * onContextItemSelected with a PositionMenuInfo.
    */
   @Override
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      this.fileManagerPresenter.onCreateContextMenu(menu, view, menuInfo);
   }

   /**
    * Inflates file_option. onPrepareOptionsMenu then sets whether paste and cancel are visible and
    * which titles they show.
    */
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.file_option, menu);
      return true;
   }

   /**
    * Passes view inflation straight to the super implementation without changes.
    */
   @Override
   public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
      return super.onCreateView(parent, name, context, attrs);
   }

   /**
    * Switches to the list state: shows the list, hides the empty-directory and unable-to-load
    * views, redraws every row from the shared file list, and turns pull-to-refresh back on.
    */
   public void showFileList() {
      this.fileList.setVisibility(View.VISIBLE);
      this.unableToLoadView.setVisibility(View.GONE);
      this.emptyDirView.setVisibility(View.GONE);
      this.fileAdapter.notifyDataSetChanged();
      this.swipeRefreshLayout.setEnabled(true);
   }
}
