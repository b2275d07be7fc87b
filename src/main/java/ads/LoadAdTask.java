package ads;

/**
 * Passes the request's config to the view's delegate. An IllegalStateException goes to
 * AdErrorReporter with "BaseAdView.loadAd" instead of being thrown.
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
            baseAdView.delegate.loadAd(adRequest.config);
        } catch (IllegalStateException e) {
            AdErrorReporter.getInstance(baseAdView.getContext()).report(e, "BaseAdView.loadAd");
        }
    }
}
