/*
 * Checks that ThreadLocalRandomProvider.createRandom returns the calling thread's
 * ThreadLocalRandom.
 */
package random;

import static org.junit.Assert.assertSame;

import java.util.concurrent.ThreadLocalRandom;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnetia.cylerio.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ThreadLocalRandomProviderTest {
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /** The calling thread's ThreadLocalRandom. */
    @Test
    public void createRandom() {
        // assertSame compares object identity, so a new Random of equal behaviour would fail.
        assertSame(ThreadLocalRandom.current(), new ThreadLocalRandomProvider().createRandom());
    }
}
