// Stand-in for Play in-app update's AppUpdateManager (a = update service, b = context).
package s1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class e_2 {
    public final i_2 a;
    public final Context b;

    public e_2(i_2 service, Context context) {
        this.a = service;
        this.b = context;
    }

    /** Starts the store's update screen for this app on the activity; its result comes back with requestCode. */
    public void startUpdateFlowForResult(UpdateInfo info, int updateType, Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + b.getPackageName())), requestCode);
    }
}
