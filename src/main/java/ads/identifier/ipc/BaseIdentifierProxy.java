/*
 * Binder plumbing for the advertising ID proxy: obtainRequestParcel starts each request with the
 * interface token, and transactAndRead sends it synchronously and returns the reply.
 */
package ads.identifier.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseIdentifierProxy implements IInterface {
    private final String descriptor;
    private final IBinder remote;

    protected BaseIdentifierProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    /**
     * The request is always recycled; the reply is recycled only on failure, and otherwise the
     * caller owns it and must recycle it.
     */
    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows an exception the service wrote into the reply, so callers never read values
            // from a failed call.
            reply.readException();
        } catch (RuntimeException | RemoteException r) {
            reply.recycle();
            throw r;
        } finally {
            data.recycle();
        }
        return reply;
    }

    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
