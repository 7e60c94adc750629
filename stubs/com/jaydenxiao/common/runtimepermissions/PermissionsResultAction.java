/**
 * Stand-in for the AndroidFire "common" library's PermissionsResultAction (not served by any
 * registry), written from the app's callers: told once that all asked permissions are granted,
 * or which one was denied.
 */
package com.jaydenxiao.common.runtimepermissions;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
