// Stand-in for the support library's activity base class; only the members this app calls.
package base;

import android.app.Activity;

public class BaseActivity extends Activity {

    // The library call the activities make just before super.onCreate; no effect is relied on, so it is a no-op.
    public void beforeCreate() {
    }
}
