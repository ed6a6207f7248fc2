/*
 * Checks that CrashGuard.report does nothing until enable() is called. After that, a report marks
 * the owner as tracked and passes the same Throwable to ExceptionAnalyzer's handled list and to
 * InstrumentData's saved list. List sizes are taken before reporting, so the assertions look only
 * at entries added by this test.
 */
package app.crash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnetia.cylerio.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CrashGuardTest {
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /** Nothing before enable(); then tracked, handled, saved, never rethrown. */
    @Test
    public void reportsOnceEnabled() throws Exception {
        // Forces the private static enabled flag off, so the first report runs in the disabled
        // state whatever earlier tests did.
        Field enabled = CrashGuard.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, false);
        Object owner = new Object();
        Throwable error = new Error();
        int handled = ExceptionAnalyzer.getHandled().size();
        int saved = InstrumentData.getSaved().size();
        CrashGuard.report(error, owner);
        assertFalse(CrashGuard.isTracked(owner));
        assertEquals(handled, ExceptionAnalyzer.getHandled().size());
        assertEquals(saved, InstrumentData.getSaved().size());

        CrashGuard.enable();
        CrashGuard.report(error, owner);
        assertTrue(CrashGuard.isTracked(owner));
        assertSame(error, ExceptionAnalyzer.getHandled().get(handled));
        assertSame(error, InstrumentData.getSaved().get(saved).getThrowable());
        // Draining the main looper runs anything report posted there; a rethrown error would
        // surface here and fail the test.
        shadowOf(Looper.getMainLooper()).idle(); // nothing rethrown
    }
}
