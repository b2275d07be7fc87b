/*
 * Binder plumbing for the app set proxy: obtainRequestParcel stamps each request with the
 * interface token, and transactAndRecycle sends it, checks the reply for a remote exception and
 * recycles both parcels whether or not the call fails.
 */
package appset.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BaseAppSetServiceProxy implements IInterface
{
    private final String descriptor;
    private final IBinder remote;

    protected BaseAppSetServiceProxy(IBinder iBinder, String str) {
        this.remote = iBinder;
        this.descriptor = "com.google.android.gms.appset.internal.IAppSetService";
    }

    protected final void transactAndRecycle(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(1, parcel, obtain, 0);
                obtain.readException();
                return;
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            // rethrowUnchecked lets a RemoteException or any other throwable leave unchanged
            // though this method declares none; it always throws, so the outer throw is never
            // reached.
            throw rethrowUnchecked(th);
        }
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
