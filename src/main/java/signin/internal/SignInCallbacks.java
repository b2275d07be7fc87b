package signin.internal;

import android.os.IInterface;

/**
 * Callbacks for sign-in-related requests.
 */
public interface SignInCallbacks extends IInterface {

  /**
   * Called with the result of a sign-in request.
   */
  void onSignInResult(SignInResponse response);
}
