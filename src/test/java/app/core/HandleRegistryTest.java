/*
 * Checks HandleRegistry's ids: register gives a non-zero id, repeats it on later calls, gives
 * another instance a different id, maps it back to its owner through the static findById, and
 * unregister drops it.
 */
package app.core;

import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnetia.cylerio.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class HandleRegistryTest {
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /** A non-zero id that findById finds, the same while registered; unregister removes it. */
    @Test
    public void registerFindUnregister() {
        HandleRegistry handle = new HandleRegistry();
        long id = handle.register();
        assertNotEquals(0, id);
        assertEquals(id, handle.register());
        assertNotEquals(id, new HandleRegistry().register());
        assertSame(handle, HandleRegistry.findById(id));
        handle.unregister();
        assertNull(HandleRegistry.findById(id));
    }
}
