/*
 * Pairs a list, stored as scopes, with an account name and writes them as parcel fields 1 and 2
 * for ListStringResultCreator to read back; the constructor keeps the list by reference.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ListStringResult extends O0.a_2 {
  public static final Parcelable.Creator<ListStringResult> CREATOR = new ListStringResultCreator();

  private final List scopes;
  private final String accountName;

  public ListStringResult(List scopes, String accountName) {
    this.scopes = scopes;
    this.accountName = accountName;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int start = O0.c_2.a(out);
    O0.c_2.s(out, 1, this.scopes, false);
    O0.c_2.q(out, 2, this.accountName, false);
    O0.c_2.b(out, start);
  }
}
