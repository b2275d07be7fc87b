/*
 * Binder base for the app set ID callback: the constructor attaches this object under the callback
 * descriptor, and onTransact routes calls to the subclass. Codes above 16777215 try Binder's own
 * onTransact first and return true if it handled them; other codes must carry the matching
 * interface token before dispatchTransaction runs.
 */
package appset.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppSetIdCallbackStub extends Binder implements IInterface
{
    protected AppSetIdCallbackStub(String str) {
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    public final IBinder asBinder() {
        return this;
    }

    protected abstract boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2);

    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i > 16777215) {
            boolean onTransact = super.onTransact(i, parcel, parcel2, i2);
            if (onTransact) {
                return onTransact;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(i, parcel, parcel2, i2);
    }
}
