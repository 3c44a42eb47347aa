/*
 * Asks for runtime permissions for a caller that may not be an activity. requestPermission checks
 * each permission; if all are held it reports them at once. Otherwise it stores the listener in a
 * static field and starts this activity with the full list. The activity asks the system when
 * created, sorts the answers into granted, denied and denied without rationale, calls the stored
 * listener and finishes. Only one listener is held, so a second request before the first is
 * answered replaces it.
 */
package com.qq.e.o.utils.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of a caller that is not an activity; reports granted and
 * denied ones (and those denied for good) to the listener, then finishes.
 */
public class PermissionActivity extends Activity {

    public interface RequestListener {
        void onGranted(List<String> grantedPermissions);

        void onDenied(List<String> deniedPermissions, List<String> blockedDeniedPermissions);
    }

    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Set by requestPermission and cleared once the results are delivered.
     */
    private static RequestListener pendingListener;

    public static void requestPermission(Context context, String[] permissions, RequestListener listener) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // When everything is already granted, the listener is called at once and no activity
            // starts.
            listener.onGranted(asList(permissions));
            return;
        }
        pendingListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        // The whole array is requested, not only the missing ones, so already-granted permissions
        // come back as granted.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> blocked = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // A denial with no rationale to show is counted as blocked as well as denied.
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    blocked.add(permissions[i]);
                }
            }
        }
        RequestListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            // onGranted is called only when nothing was denied; otherwise onDenied gets all denied
            // permissions plus the blocked subset.
            if (denied.isEmpty()) {
                listener.onGranted(granted);
            } else {
                listener.onDenied(denied, blocked);
            }
        }
        // The activity finishes whether or not a listener was still pending.
        finish();
    }

    private static List<String> asList(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            list.add(p);
        }
        return list;
    }
}
