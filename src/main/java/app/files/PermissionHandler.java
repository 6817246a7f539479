package app.files;

import a.m.b.p;

import app.permission.d;
import app.permission.f;

import com.a666z.filemanager.file.FileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHandler implements b.f.a.c_2 {

    public final FileActivity activity;

    public PermissionHandler(FileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> permissions, boolean isAllPermissionGranted) {
        if(isAllPermissionGranted) {
            // Refreshes only when every permission is granted; a partial grant does nothing.
            activity.fileManagerPresenter.refresh();
        }
    }

    @Override
    public void b(List<String> permissions, boolean isNeedRationale) {
        p activity = this.activity;
        String[] storagePermissions = d.a_2.a;
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.addAll(Arrays.asList(storagePermissions));
        // The list passed on is the fixed array from d.a_2.a, not the permissions argument.
        new f(permissionList).I0(activity.o(), "PermissionDialogFragment");
    }


}
