// Stand-in for Play in-app update's AppUpdateManager (a = update service, b = context).
package s1;

import android.content.Context;

public class e_2 {
    public final i_2 a;
    public final Context b;

    public e_2(i_2 service, Context context) {
        this.a = service;
        this.b = context;
    }
}
