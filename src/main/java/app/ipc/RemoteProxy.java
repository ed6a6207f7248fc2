/*
 * Client-side base for binder interfaces: a subclass builds a request with newRequestParcel, fills
 * it, and passes it to transact, which sends it to the remote binder and returns the reply for the
 * caller to read and then recycle.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base proxy class for remote binder interfaces.
 */
public class RemoteProxy implements IInterface {

    private final String descriptor;
    private final IBinder remote;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, so remote errors
            // surface at the caller.
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on success and on failure alike, so callers must not
            // touch it after transact.
            data.recycle();
        }

        return reply;
    }

    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
