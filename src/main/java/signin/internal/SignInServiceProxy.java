/*
 * Client-side proxy for the sign-in service binder: signIn writes the request and then the
 * callbacks into a parcel from o0 and sends it with transaction code 12 through H0.
 */
package signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends X0.a_2 implements IInterface {
  SignInServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
  }

  public final void signIn(AccountRequest accountRequest, SignInCallbacks signInCallbacks) throws RemoteException {
    Parcel obtain = o0();
    X0.c_2.c(obtain, accountRequest);
    X0.c_2.d(obtain, signInCallbacks);
    H0(12, obtain);
  }
}
