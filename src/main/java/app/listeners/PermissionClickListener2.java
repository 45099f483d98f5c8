/*
 * Handles three buttons by mode. Mode 0 stores the country and carrier chosen in
 * CountryCarrierActivity in that screen's preferences and closes it. Mode 1 dismisses a bar. Any
 * other mode checks runtime permissions for activity_before_main_001 and either moves on to
 * activity_before_main_002 or shows a permission dialog whose buttons
 * PermissionDialogClickListener handles.
 */
package app.listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import kr.lorletec.cbsmsglobal.CountryCarrierActivity;
import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.activity_before_main_001;
import kr.lorletec.cbsmsglobal.activity_before_main_002;

public final class PermissionClickListener2 implements View.OnClickListener {
    public final int mode;
    /**
     * Cast by mode: CountryCarrierActivity for 0, a BaseTransientBottomBar for 1,
     * activity_before_main_001 otherwise.
     */
    public final Object target;

    public PermissionClickListener2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CountryCarrierActivity activity = (CountryCarrierActivity) target;
                SharedPreferences.Editor edit = activity.prefs.edit();
                edit.putString("selected_country", activity.selectedCountry);
                edit.putString("selected_carrier", activity.selectedCarrier);
                // The carrier is written under two keys with the same value, so code that reads
                // either key sees the choice.
                edit.putString("tongsinsa", activity.selectedCarrier);
                // apply updates the in-memory preferences before it returns and writes to disk
                // later, so reads after finish already see the new values.
                edit.apply();
                Log.d("app_debug","save " + "selectedCountry: " + activity.selectedCountry + ", selectedCarrier: " + activity.selectedCarrier);
                activity.finish();
                return;

            case 1:
                ((BaseTransientBottomBar) target).dispatchDismiss(3);
                break;

            default:
                activity_before_main_001 activity2 = (activity_before_main_001) target;
                // From Android 13 on, image access needs READ_MEDIA_IMAGES. Older versions check
                // READ_EXTERNAL_STORAGE in its place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // All three permissions must be granted. If any one is missing, the dialog
                    // opens and the screen stays.
                    if (activity2.getApplicationContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                            activity2.getApplicationContext().checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED &&
                            activity2.getApplicationContext().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        // Finishing after the start keeps this screen off the back stack.
                        activity2.startActivity(new Intent(activity2.getApplicationContext(), activity_before_main_002.class));
                        activity2.finish();
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity2);
                        dialogBuilder.setMessage(R.string.msg_permission_info);
                        // Not cancelable, so the user must pick one of the two buttons.
                        dialogBuilder.setCancelable(false);
                        // Modes 1 and 0 mark the newer-version dialog, and 3 and 2 mark the older
                        // one, so the handler can tell which check produced the dialog.
                        dialogBuilder.setPositiveButton(R.string.msg_permission_info_yes, new PermissionDialogClickListener(activity2, 1));
                        dialogBuilder.setNegativeButton(R.string.msg_permission_info_no, new PermissionDialogClickListener(activity2, 0));
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.setTitle(activity2.getString(R.string.msg_permission_title));
                        dialog.show();
                    }
                } else {
                    if (activity2.getApplicationContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                            activity2.getApplicationContext().checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED &&
                            activity2.getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        activity2.startActivity(new Intent(activity2.getApplicationContext(), activity_before_main_002.class));
                        activity2.finish();
                    } else {
                        AlertDialog.Builder dialogBuilder3 = new AlertDialog.Builder(activity2);
                        dialogBuilder3.setMessage(R.string.msg_permission_info);
                        dialogBuilder3.setCancelable(false);
                        dialogBuilder3.setPositiveButton(R.string.msg_permission_info_yes, new PermissionDialogClickListener(activity2, 3));
                        dialogBuilder3.setNegativeButton(R.string.msg_permission_info_no, new PermissionDialogClickListener(activity2, 2));
                        AlertDialog dialog2 = dialogBuilder3.create();
                        dialog2.setTitle(R.string.msg_permission_title);
                        dialog2.show();
                    }
                }
                break;
        }
    }
}
