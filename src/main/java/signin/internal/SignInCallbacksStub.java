/*
 * Binder-side base for the sign-in callbacks. g2 dispatches each incoming transaction code by
 * unmarshalling its arguments from the parcel with the matching CREATOR, then writes an empty
 * no-exception reply. Only code 8 reaches a subclass, through onSignInResult with a
 * SignInResponse.
 */
package signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends X0.b_2 implements SignInCallbacks {
  public SignInCallbacksStub() {
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  protected final boolean g2(int i, Parcel parcel, Parcel parcel2, int i2) {
    // Arguments are read in the order the sender wrote them, as in case 7, where the Status comes
    // before the account.
    switch (i) {
      case 3:
        L0.b_2 connectionResult = (L0.b_2) X0.c_2.a(parcel, L0.b_2.CREATOR);
        X0.c_2.a(parcel, IntentResult.CREATOR);
        X0.c_2.b(parcel);
        break;
      case 4:
        X0.c_2.a(parcel, Status.CREATOR);
        X0.c_2.b(parcel);
        break;
      case 6:
        X0.c_2.a(parcel, Status.CREATOR);
        X0.c_2.b(parcel);
        break;
      case 7:
        Status status = (Status) X0.c_2.a(parcel, Status.CREATOR);
        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) X0.c_2.a(parcel, GoogleSignInAccount.CREATOR);
        X0.c_2.b(parcel);
        break;
      case 8:
        SignInResponse signInResponse = (SignInResponse) X0.c_2.a(parcel, SignInResponse.CREATOR);
        X0.c_2.b(parcel);
        onSignInResult(signInResponse);
        break;
      case 9:
        ListStringResult listStringResult = (ListStringResult) X0.c_2.a(parcel, ListStringResult.CREATOR);
        X0.c_2.b(parcel);
        break;
      // Unknown codes return false and write nothing to the reply parcel.
      default:
        return false;
    }

    parcel2.writeNoException();
    return true;
  }
}
