/*
 * Rebuilds an AccountRequest from a Parcel by reading numbered fields until the parcel position
 * reaches the bound returned by O0.b_2.y. Id 1 sets the version and id 2 the account, and any id
 * never written leaves its default of 0 or null.
 */
package signin.internal;

import N0.G_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountRequestCreator implements Parcelable.Creator {
  public AccountRequestCreator() {
  }

  public final Object createFromParcel(Parcel parcel) {
    int b = O0.b_2.y(parcel);
    int version = 0;
    G_2 account = null;
    while (parcel.dataPosition() < b) {
      int c = O0.b_2.r(parcel);
      switch (O0.b_2.l(c)) {
        case 1:
          version = O0.b_2.t(parcel, c);
          break;
        case 2:
          account = (G_2) O0.b_2.e(parcel, c, G_2.CREATOR);
          break;
        default:
          O0.b_2.x(parcel, c);
      }
    }
    O0.b_2.k(parcel, b);
    return new AccountRequest(version, account);
  }

  public final Object[] newArray(int i) {
    return new AccountRequest[i];
  }
}
