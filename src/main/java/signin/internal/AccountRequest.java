/*
 * Holds a version number and an account of type G_2 and writes them to a Parcel as numbered fields
 * that AccountRequestCreator reads back.
 */
package signin.internal;

import N0.G_2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request sent to the sign-in service.
 */
public final class AccountRequest extends O0.a_2 {
  public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
  final int version;
  final G_2 account;

  AccountRequest(int version, G_2 account) {
    this.version = version;
    this.account = account;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int start = O0.c_2.a(out);
    // Field ids 1 and 2 must match the switch cases in AccountRequestCreator.
    O0.c_2.k(out, 1, this.version);
    O0.c_2.p(out, 2, this.account, flags, false);
    O0.c_2.b(out, start);
  }
}
