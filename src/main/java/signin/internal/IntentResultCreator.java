/*
 * Reads an IntentResult back from a Parcel field by field: id 1 is the status code, 2 the result
 * code and 3 an Intent built with Intent.CREATOR, while other ids go to O0.b_2.x.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentResultCreator implements Parcelable.Creator {
  public IntentResultCreator() {
  }

  public final Object createFromParcel(Parcel parcel) {
    int b = O0.b_2.y(parcel);
    // Fields missing from the parcel keep these defaults, so the result can hold zero codes and a
    // null Intent.
    int statusCode = 0;
    int resultCode = 0;
    Intent resultData = null;

    while (parcel.dataPosition() < b) {
      int c = O0.b_2.r(parcel);
      switch (O0.b_2.l(c)) {
        case 1:
          statusCode = O0.b_2.t(parcel, c);
          break;
        case 2:
          resultCode = O0.b_2.t(parcel, c);
          break;
        case 3:
          resultData = (Intent) O0.b_2.e(parcel, c, Intent.CREATOR);
          break;
        default:
          O0.b_2.x(parcel, c);
      }
    }

    O0.b_2.k(parcel, b);
    return new IntentResult(statusCode, resultCode, resultData);
  }

  public final Object[] newArray(int i) {
    return new IntentResult[i];
  }
}
