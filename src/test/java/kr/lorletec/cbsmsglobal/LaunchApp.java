/*
 * Resolves the launcher activity, or the one named by the activity system property, and starts it
 * under Robolectric. It then follows any screens that start another screen on their own, and
 * prints the final screen's class, title and visible view tree. start builds an activity from an
 * intent's component, and print walks the view hierarchy depth first with growing indentation.
 */
package kr.lorletec.cbsmsglobal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would and prints the screen that comes up.
 * Not a test: its name matches none of Surefire's default patterns, so run it on demand with
 * `mvn -q test -Dtest=LaunchApp` (or `-Dactivity=.SomeActivity` for another screen).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent;
        String wanted = System.getProperty("activity");
        if (wanted != null && !wanted.isEmpty()) {
            // A value starting with a dot is taken relative to the package, so ".SomeActivity"
            // becomes the package name followed by ".SomeActivity".
            intent = new Intent().setClassName(pkg, wanted.startsWith(".") ? pkg + wanted : wanted);
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            // The first launcher activity found is used; an empty result throws here.
            intent = main.setClassName(pkg, found.get(0).activityInfo.name);
        }
        Activity activity = start(intent);
        // Screens that move on by themselves (the splash's delay) are followed to the one that stays.
        for (int hops = 0; hops < 5; hops++) {
            // Each of at most five hops runs three seconds of main-looper time so that delayed
            // starts fire, and the cap stops screens that keep handing on from looping forever.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // No newly started intent after the idle means the current screen is the one that
            // stays.
            if (next == null) break;
            activity = start(next);
        }
        System.out.println("Screen: " + activity.getClass().getName() + " (title \"" + activity.getTitle() + "\")");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component must name an Activity subclass, otherwise asSubclass throws.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // The content root's id is left out because every screen has it; views without an id print
        // only their class.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            line.append(" @").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // Empty text is not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
