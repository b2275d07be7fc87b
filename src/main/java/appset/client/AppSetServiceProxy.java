/*
 * Sends one app set ID request: the parcel carries the interface token, then the request, then the
 * callback binder, and only a remote exception is read back, as the ID later arrives through that
 * callback.
 */
package appset.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import appset.AppSetIdRequest;

public final class AppSetServiceProxy extends BaseAppSetServiceProxy implements IInterface
{
    AppSetServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.appset.internal.IAppSetService");
    }

    public final void requestAppSetId(AppSetIdRequest appSetIdRequestParams, AppSetIdCallback appSetIdCallback) {
        Parcel obtainRequestParcel = obtainRequestParcel();
        AppSetParcelUtils.writeParcelable(obtainRequestParcel, appSetIdRequestParams);
        AppSetParcelUtils.writeBinder(obtainRequestParcel, appSetIdCallback);
        transactAndRecycle(1, obtainRequestParcel);
    }
}
