package ads;

import com.google.android.gms.internal.ads.io;

/**
 * Runs the destroy call on the view's delegate. An IllegalStateException goes to io.c with
 * "BaseAdView.destroy" instead of being thrown.
 */
public final class DestroyTask implements Runnable {
    public final BaseAdView adView;

    public DestroyTask(BaseAdView baseAdView) {
        this.adView = baseAdView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseAdView baseAdView = this.adView;
        try {
            baseAdView.delegate.k();
        } catch (IllegalStateException e) {
            io.c(baseAdView.getContext()).b(e, "BaseAdView.destroy");
        }
    }
}
