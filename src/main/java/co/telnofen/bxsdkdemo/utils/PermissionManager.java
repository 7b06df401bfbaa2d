/*
 * Checks a fixed set of permissions for one activity and asks for them. Build it as
 * with(activity).setNecessaryPermissions(...) before any other call, since every check walks the
 * stored array. requestPermissions asks for the whole array, and the answer comes back to the
 * activity's onRequestPermissionsResult with code 0. After a refusal,
 * getShouldShowRequestPermissionsCode tells asking again apart from sending the user to
 * startAppSettings.
 */
package co.telnofen.bxsdkdemo.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限申请（请求码0）
 */
public class PermissionManager {
    private Activity activity;
    private String[] permissions;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager setNecessaryPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public boolean isLackPermission() {
        // Stops at the first permission not granted. An empty array answers false, and a null one
        // (setNecessaryPermissions never called) throws.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions() {
        // Request code 0 is the one the activity's result handler receives; the tests pass 0 there
        // as well.
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }

    /**
     * 10001：被拒绝但还可以再申请；1002：被拒绝且不再询问；0：已全部授予
     */
    public int getShouldShowRequestPermissionsCode() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Only the first missing permission decides. For example, with A granted and B
                // refused without rationale, the answer is 1002, and a C after it is never
                // checked.
                return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ? 10001 : 1002;
            }
        }
        return 0;
    }

    /**
     * 打开本应用的系统设置页
     */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme makes the settings page open on this app; under the tests it reads
        // package:com.shiti.pro.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
