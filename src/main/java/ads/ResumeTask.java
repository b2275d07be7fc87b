package ads;

import com.google.android.gms.internal.ads.io;

/**
 * Runs the resume call on the view's delegate. An IllegalStateException goes to io.c with
 * "BaseAdView.resume" instead of being thrown.
 */
public final class ResumeTask implements Runnable {
    public final BaseAdView adView;

    public ResumeTask(BaseAdView baseAdView) {
        this.adView = baseAdView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseAdView baseAdView = this.adView;
        try {
            baseAdView.delegate.o();
        } catch (IllegalStateException e) {
            io.c(baseAdView.getContext()).b(e, "BaseAdView.resume");
        }
    }
}
