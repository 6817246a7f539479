/*
 * Handles permission-request results for FileActivity. When all requested permissions are granted
 * it refreshes the file list through the activity's presenter. On any denial it shows a
 * PermissionRationaleDialog listing the storage permissions.
 */
package app.files;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionCallback;
import app.permission.PermissionNames;
import app.permission.PermissionRationaleDialog;

import com.a666z.filemanager.file.FileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHandler implements PermissionCallback {

    public final FileActivity activity;

    public PermissionHandler(FileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsGranted(List<String> permissions, boolean isAllPermissionGranted) {
        // Partial grants do nothing, so the list refreshes only after full access.
        if(isAllPermissionGranted) {
            activity.fileManagerPresenter.refresh();
        }
    }

    @Override
    public void onPermissionsDenied(List<String> permissions, boolean isNeedRationale) {
        FragmentActivity activity = this.activity;
        String[] storagePermissions = PermissionNames.StoragePermissions.storagePermissions;
        ArrayList<String> permissionList = new ArrayList<>();
        // Copies into an ArrayList because the dialog constructor takes a list.
        permissionList.addAll(Arrays.asList(storagePermissions));
        // The list passed on is the fixed storage permission array, not the permissions argument.
        new PermissionRationaleDialog(permissionList).show(activity.getSupportFragmentManager(), "PermissionDialogFragment");
    }


}
