/*
 * Holds a version, a connection result of type L0.b_2 and an account response of type I_2. It
 * exposes the latter two through getters and writes all three as parcel fields 1 to 3 for
 * SignInResponseCreator to read back.
 */
package signin.internal;

import N0.I_2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response object containing the result of a sign-in request.
 */
public final class SignInResponse extends O0.a_2 {
  public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
  final int version;
  private final L0.b_2 connectionResult;
  private final I_2 accountResponse;

  SignInResponse(int version, L0.b_2 connectionResult, I_2 accountResponse) {
    this.version = version;
    this.connectionResult = connectionResult;
    this.accountResponse = accountResponse;
  }

  /**
   * The (returned) connection result.
   */
  public final L0.b_2 getConnectionResult() {
    return this.connectionResult;
  }

  /**
   * The (returned) resolve account response.
   */
  public final I_2 getAccountResponse() {
    return this.accountResponse;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int start = O0.c_2.a(out);
    O0.c_2.k(out, 1, this.version);
    // Both objects are written with the caller's flags, and their ids must stay aligned with the
    // cases in SignInResponseCreator.
    O0.c_2.p(out, 2, this.connectionResult, flags, false);
    O0.c_2.p(out, 3, this.accountResponse, flags, false);
    O0.c_2.b(out, start);
  }
}
