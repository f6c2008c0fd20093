/*
 * Decides whether a permission is usable by exercising it, and reports the outcome through
 * OnPermissionCheckedListener. checkPermission dispatches on the permission string. Contacts
 * access is tested by querying the contacts provider, and fine location by starting a
 * LocalLocationManager and answering from its callbacks. Any other permission is reported as
 * granted straight away.
 */
package com.tellalor.ticket.common.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.tellalor.ticket.location.IGetLocationCompletedListener;
import com.tellalor.ticket.location.LocalLocationManager;

public class PermissionChecked {

    private boolean isFirst = true;

    public void checkPermission(Activity context, String permission, OnPermissionCheckedListener listener) {
        if(TextUtils.equals(permission, "android.permission.READ_CONTACTS")) {
            // A denial and an empty contact list both lead to onNeverAskAgain.
            if(getContactsPermission(context)) {
                listener.onSuccess();
            }else {
                listener.onNeverAskAgain();
            }
        }else if(TextUtils.equals(permission, "android.permission.ACCESS_FINE_LOCATION")) {
            checkLocationPermission(context, listener);
        }else {
            listener.onSuccess();
        }
    }

    private void checkLocationPermission(Context context, OnPermissionCheckedListener onPermissionCheckedListener) {
        // Any location failure, whatever its error code, is reported as onNeverAskAgain; a
        // completed fix counts as proof of the permission.
        new LocalLocationManager(context, new IGetLocationCompletedListener() {
            @Override
            public void onLocationFailed(int error) {
                onPermissionCheckedListener.onNeverAskAgain();
            }

            @Override
            public void onLocationCompleted(double latitude, double longitude, String country, String province, String city, String district, String street, String address) {
                onPermissionCheckedListener.onSuccess();
            }
        });
    }

    private boolean getContactsPermission(Context context) {
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        } catch (SecurityException e) {
            // A SecurityException from the query means the permission is denied.
            return false;
        }
        // A query with no rows also returns false, so a device with zero contacts reads as denied.
        if(!cursor.moveToFirst()) {
            if(!cursor.isClosed())
                cursor.close();
            return false;
        }
        if(!cursor.isClosed())
            cursor.close();
        return true;
    }

    private boolean hasPermissionForXiaoMi(@NonNull Context context, @NonNull String... permissions) {
        // Runtime permissions start at API 23, so on older versions every permission is accepted.
        if(Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            for(String permission : permissions) {
                // Permissions with no matching app op are skipped and do not affect the result.
                String op = AppOpsManagerCompat.permissionToOp(permission);
                if(!TextUtils.isEmpty(op)) {
                    // 1 = AppOpsManagerCompat.MODE_IGNORED
                    if(AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName()) == 1) {
                        return false;
                    }

                    // 0 is PackageManager.PERMISSION_GRANTED; both the app-op mode and the runtime
                    // grant must pass.
                    if(ContextCompat.checkSelfPermission(context, permission) != 0) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    public interface OnPermissionCheckedListener {

        void onNeverAskAgain();

        void onSuccess();
    }
}
