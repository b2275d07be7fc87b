/*
 * Rebuilds a SignInResponse from a Parcel: id 1 sets the version, id 2 a connection result via
 * L0.b_2.CREATOR and id 3 an account response via I_2.CREATOR, with other ids sent to O0.b_2.x.
 */
package signin.internal;

import N0.I_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResponseCreator implements Parcelable.Creator {
  public SignInResponseCreator() {
  }

  public final Object createFromParcel(Parcel parcel) {
    int b = O0.b_2.y(parcel);
    int version = 0;
    L0.b_2 connectionResult = null;
    I_2 ResolveAccountResponse = null;
    while (parcel.dataPosition() < b) {
      int c = O0.b_2.r(parcel);
      switch (O0.b_2.l(c)) {
        case 1:
          version = O0.b_2.t(parcel, c);
          break;
        case 2:
          connectionResult = (L0.b_2) O0.b_2.e(parcel, c, L0.b_2.CREATOR);
          break;
        case 3:
          ResolveAccountResponse = (I_2) O0.b_2.e(parcel, c, I_2.CREATOR);
          break;
        default:
          O0.b_2.x(parcel, c);
      }
    }

    // Called after the loop with the bound b from O0.b_2.y and before the object is built; fields
    // never seen stay 0 or null.
    O0.b_2.k(parcel, b);
    return new SignInResponse(version, connectionResult, ResolveAccountResponse);
  }

  public final Object[] newArray(int i) {
    return new SignInResponse[i];
  }
}
