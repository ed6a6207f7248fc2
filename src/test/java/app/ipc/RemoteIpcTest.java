/*
 * Exercises RemoteStub and RemoteProxy in one process by passing the stub object to the proxy as
 * its IBinder. The proxy writes its arguments into a request parcel, transacts, and reads the
 * reply. The stub's handleTransaction answers or writes an exception. A descriptor that differs
 * from the stub's is refused.
 */
package app.ipc;

import static org.junit.Assert.*;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnetia.cylerio.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RemoteIpcTest {
    /**
     * Code 2 always answers with an exception. Any other code reads a string and an int and
     * replies with the string repeated that many times. Returning true marks every transaction as
     * handled.
     */
    static class RepeatStub extends RemoteStub {
        RepeatStub() { super("test.IRepeat"); }

        @Override
        protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            if (code == 2) {
                reply.writeException(new IllegalStateException("refused"));
            } else {
                // The reads must follow the proxy's write order: string first, then int.
                String text = data.readString();
                int times = data.readInt();
                // repeat reads the string directly after transact, so the no-exception header
                // written here must be consumed inside transact. An exception written instead is
                // rethrown from there.
                reply.writeNoException();
                reply.writeString(text.repeat(times));
            }
            return true;
        }
    }

    static class RepeatProxy extends RemoteProxy {
        RepeatProxy(IBinder remote, String descriptor) { super(remote, descriptor); }

        String repeat(int code, String text, int times) throws RemoteException {
            // The request parcel comes from newRequestParcel. A proxy built with another
            // descriptor gets a SecurityException from the stub, as the last assertion shows.
            Parcel data = newRequestParcel();
            data.writeString(text);
            data.writeInt(times);
            Parcel reply = transact(code, data);
            String result = reply.readString();
            // The reply parcel is recycled once the result has been read out of it.
            reply.recycle();
            return result;
        }
    }

    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /** Arguments reach the stub, its reply, or its exception, comes back; another token is refused. */
    @Test
    public void callThroughProxy() throws Exception {
        RepeatProxy proxy = new RepeatProxy(new RepeatStub(), "test.IRepeat");
        assertEquals("abab", proxy.repeat(1, "ab", 2));
        // The stub's IllegalStateException reaches the caller with its message intact.
        assertEquals("refused", assertThrows(IllegalStateException.class, () -> proxy.repeat(2, "ab", 2)).getMessage());
        RepeatProxy other = new RepeatProxy(new RepeatStub(), "test.IOther");
        assertThrows(SecurityException.class, () -> other.repeat(1, "ab", 2));
    }
}
