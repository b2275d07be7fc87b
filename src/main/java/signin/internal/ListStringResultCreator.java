/*
 * Reads a ListStringResult from a Parcel, taking the list from field 1 through O0.b_2.h and the
 * account name from field 2 through O0.b_2.f, and loops by field id until the bound from O0.b_2.y.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListStringResultCreator implements Parcelable.Creator {
  public ListStringResultCreator() {
  }

  public final Object createFromParcel(Parcel parcel) {
    int b = O0.b_2.y(parcel);

    String accountName = null;
    // Both stay null when their field ids never appear.
    ArrayList scopes = null;
    while (parcel.dataPosition() < b) {
      int c = O0.b_2.r(parcel);
      switch (O0.b_2.l(c)) {
        case 1:
          scopes = O0.b_2.h(parcel, c);
          break;
        case 2:
          accountName = O0.b_2.f(parcel, c);
          break;
        default:
          O0.b_2.x(parcel, c);
      }
    }

    O0.b_2.k(parcel, b);
    return new ListStringResult(scopes, accountName);
  }

  public final Object[] newArray(int i) {
    return new ListStringResult[i];
  }
}
