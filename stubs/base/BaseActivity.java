// Stand-in for the support library's activity base class; only the members this app calls.
package base;

import android.app.Activity;

public class BaseActivity extends Activity {

    // One library call made just before super.onCreate, under the six names the activities use; no effect is relied on, so each is a no-op.

    public void w() {
    }

    public void beforeCreate() {
    }

    public void prepareActivity() {
    }

    public void prepareWindow() {
    }

    public void checkPermissions() {
    }

    public void prepareCreate() {
    }
}
