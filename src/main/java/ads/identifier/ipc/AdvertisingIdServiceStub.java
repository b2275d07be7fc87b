/*
 * Maps a binder to the service interface: null gives null, a same-process object attached under
 * the descriptor is returned directly, and any other binder is wrapped in a new proxy.
 */
package ads.identifier.ipc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns a binder into an {@link AdvertisingIdService}.
 */
public abstract class AdvertisingIdServiceStub extends BaseIdentifierStub implements AdvertisingIdService {
    public static AdvertisingIdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (queryLocalInterface instanceof AdvertisingIdService) {
            return (AdvertisingIdService) queryLocalInterface;
        }
        return new AdvertisingIdServiceProxy(iBinder);
    }
}
