package ads;

import com.google.android.gms.internal.ads.io;

/**
 * Passes the request's config to the view's delegate. An IllegalStateException goes to io.c with
 * "BaseAdView.loadAd" instead of being thrown.
 */
public final class LoadAdTask implements Runnable {
    public final BaseAdView adView;
    public final AdRequest adRequest;

    public LoadAdTask(BaseAdView baseAdView, AdRequest adRequest) {
        this.adView = baseAdView;
        this.adRequest = adRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseAdView baseAdView = this.adView;
        AdRequest adRequest = this.adRequest;
        try {
            baseAdView.delegate.m(adRequest.config);
        } catch (IllegalStateException e) {
            io.c(baseAdView.getContext()).b(e, "BaseAdView.loadAd");
        }
    }
}
