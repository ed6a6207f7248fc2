package app.crash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import a2.b_2;
import a2.c_2;
import android.os.Looper;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnetia.cylerio.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CrashGuardTest {
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /** Job 3: nothing before enable(); then tracked, handled, saved, never rethrown. */
    @Test
    public void reportsOnceEnabled() throws Exception {
        Field enabled = CrashGuard.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, false);
        Object owner = new Object();
        Throwable error = new Error();
        int handled = b_2.getHandled().size();
        int saved = c_2.getSaved().size();
        CrashGuard.report(error, owner);
        assertFalse(CrashGuard.isTracked(owner));
        assertEquals(handled, b_2.getHandled().size());
        assertEquals(saved, c_2.getSaved().size());

        CrashGuard.enable();
        CrashGuard.report(error, owner);
        assertTrue(CrashGuard.isTracked(owner));
        assertSame(error, b_2.getHandled().get(handled));
        assertSame(error, c_2.getSaved().get(saved).getThrowable());
        shadowOf(Looper.getMainLooper()).idle(); // nothing rethrown
    }
}
