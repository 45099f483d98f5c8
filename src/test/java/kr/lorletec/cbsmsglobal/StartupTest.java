package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void introHandsOverToPermissionStepAfterTwoSeconds() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(app.getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = app.getNextStartedActivity();
        assertEquals(activity_before_main_001.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        activity_before_main_001 permissions = Robolectric.buildActivity(activity_before_main_001.class, next).setup().get();
        assertNotNull(permissions.findViewById(R.id.ok_btn));
    }
}
