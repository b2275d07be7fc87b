/*
 * Turns each service call into one binder transaction: a token-stamped request goes out under code
 * 1 for the ID, 2 for the flag update or 6 for the limit flag, and one value is read from the
 * reply before it is recycled.
 */
package ads.identifier.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BaseIdentifierProxy implements AdvertisingIdService {
    AdvertisingIdServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    public final String getId() throws RemoteException {
        Parcel parcel = transactAndRead(1, obtainRequestParcel());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel parcel = transactAndRead(6, obtainRequestParcel());
        boolean b = IdentifierParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return b;
    }

    public final boolean updateTrackingFlag(boolean flag) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        IdentifierParcelUtils.writeBoolean(parcel, flag);
        // transactAndRead recycles the request, so the variable now holds the reply, which is read
        // and then recycled.
        parcel = transactAndRead(2, parcel);
        flag = IdentifierParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return flag;
    }
}
