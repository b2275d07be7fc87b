/*
 * Carries a status code, a result code and an Intent across a Parcel as fields 1, 2 and 3,
 * matching the cases that IntentResultCreator reads.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable result holding a status code, a result code and an Intent.
 */
public final class IntentResult extends O0.a_2 {
  public static final Parcelable.Creator<IntentResult> CREATOR = new IntentResultCreator();

  final int statusCode;
  private int resultCode;
  private Intent resultData;

  IntentResult(int statusCode, int resultCode, Intent resultData) {
    this.statusCode = statusCode;
    this.resultCode = resultCode;
    this.resultData = resultData;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int start = O0.c_2.a(out);
    // The reader dispatches on each id rather than on position, so the ids, not the write order,
    // must stay in step with IntentResultCreator.
    O0.c_2.k(out, 1, this.statusCode);
    O0.c_2.k(out, 2, this.resultCode);
    O0.c_2.p(out, 3, this.resultData, flags, false);
    O0.c_2.b(out, start);
  }
}
