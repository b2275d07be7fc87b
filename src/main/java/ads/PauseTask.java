package ads;

import com.google.android.gms.internal.ads.io;

/**
 * Runs the pause call on the view's delegate. An IllegalStateException goes to io.c with
 * "BaseAdView.pause" instead of being thrown.
 */
public final class PauseTask implements Runnable {
    public final BaseAdView adView;

    public PauseTask(BaseAdView baseAdView) {
        this.adView = baseAdView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseAdView baseAdView = this.adView;
        try {
            baseAdView.delegate.n();
        } catch (IllegalStateException e) {
            io.c(baseAdView.getContext()).b(e, "BaseAdView.pause");
        }
    }
}
