package modules.core.app.state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitCheckerTest {

    @Test
    public void secondPressWithinTwoSecondsExits() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        assertFalse(ExitChecker.canExit());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100));
        assertFalse(ExitChecker.canExit());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1900));
        assertTrue(ExitChecker.canExit());
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        assertFalse(ExitChecker.canExit());
    }
}
