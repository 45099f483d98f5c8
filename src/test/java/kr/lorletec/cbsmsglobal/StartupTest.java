/*
 * Checks the intro screen's timed hand-over to the first permission step, by moving the paused
 * main looper forward in steps.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.assertOpens;
import static kr.lorletec.cbsmsglobal.CallFixtures.next;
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

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void introHandsOverToPermissionStepAfterTwoSeconds() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        // At 1900 ms no activity has started yet, so the hand-over fires no earlier than about 2
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(next());
        // 1900 + 200 = 2100 ms is past the delay, so the step-one intent is now queued and the
        // intro screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent step1 = next();
        assertOpens(activity_before_main_001.class, step1);
        assertTrue(intro.isFinishing());
        // The hand-over intent is enough to build the step screen, and that screen shows ok_btn.
        assertNotNull(Robolectric.buildActivity(activity_before_main_001.class, step1).setup().get().findViewById(R.id.ok_btn));
    }
}
