/*
 * Binder interface to read the ID and limit-tracking flag and send a tracking-flag update.
 */
package ads.identifier.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean updateTrackingFlag(boolean flag) throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;
}
