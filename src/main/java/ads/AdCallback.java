package ads;

/**
 * A generic callback that reports either a success object or a failure error.
 */
public abstract class AdCallback {

  /**
   * Receives the load error. onSuccess receives the result object instead.
   */
  public abstract void onFailure(AdLoadError error);

	/**
	 * Called on success with the result object.
	 */
  public abstract void onSuccess(Object val);

}
