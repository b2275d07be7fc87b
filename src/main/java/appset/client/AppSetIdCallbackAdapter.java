/*
 * Receives the app set ID callback over binder: dispatchTransaction accepts only code 1, reads a
 * Status and then an AppSetIdParcel in that order, and passes both to onResult; other codes return
 * false.
 */
package appset.client;

import android.os.Parcel;

import appset.AppSetIdParcel;

import com.google.android.gms.common.api.Status;

/**
 * Callback adapter for the AppSetIdCallback interface.
 */
public abstract class AppSetIdCallbackAdapter extends AppSetIdCallbackStub implements AppSetIdCallback
{

    public AppSetIdCallbackAdapter() {
        super("com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        onResult((Status) AppSetParcelUtils.readParcelable(parcel, Status.CREATOR), (AppSetIdParcel) AppSetParcelUtils.readParcelable(parcel, AppSetIdParcel.CREATOR));
        return true;
    }
}
