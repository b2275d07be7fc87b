package ads;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Ad view created from a context.
 */
public final class AdViewImpl extends BaseAdView {

  public AdViewImpl(Context context) {
    super(context, 0);
    // The null check on context runs only after the superclass constructor has received it.
    Preconditions.checkNotNull(context, "Context cannot be null");
  }

  /**
   * Returns the {@link VideoController} of this ad view.
   */
  public final VideoController getVideoController(){
    return this.delegate.getVideoController();
  }

}
