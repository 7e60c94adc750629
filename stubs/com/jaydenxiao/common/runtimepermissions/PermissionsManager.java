/**
 * Stand-in for the AndroidFire "common" library's PermissionsManager (not served by any
 * registry), written from the app's callers: asks ActivityCompat for every permission in the
 * manifest that is not granted yet, and tells the action the outcome. BaseActivity hands the
 * request results to notifyPermissionsChange.
 */
package com.jaydenxiao.common.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;
    private final List<Pending> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * 申请清单文件中声明的所有尚未授予的权限
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the running package is always found
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        pendingActions.add(new Pending(action, missing));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 权限申请结果: a denied permission ends its action with onDenied, an action whose
     * permissions are all granted ends with onGranted.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<Pending> iterator = pendingActions.iterator();
        while (iterator.hasNext()) {
            Pending pending = iterator.next();
            String denied = null;
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (pending.waiting.contains(permissions[i])) {
                    if (results[i] == PackageManager.PERMISSION_GRANTED) {
                        pending.waiting.remove(permissions[i]);
                    } else if (denied == null) {
                        denied = permissions[i];
                    }
                }
            }
            if (denied != null) {
                iterator.remove();
                pending.action.onDenied(denied);
            } else if (pending.waiting.isEmpty()) {
                iterator.remove();
                pending.action.onGranted();
            }
        }
    }

    private static class Pending {
        final PermissionsResultAction action;
        final Set<String> waiting;

        Pending(PermissionsResultAction action, List<String> permissions) {
            this.action = action;
            this.waiting = new HashSet<>(permissions);
        }
    }
}
