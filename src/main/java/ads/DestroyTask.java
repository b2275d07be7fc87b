package ads;

/**
 * Runs the destroy call on the view's delegate. An IllegalStateException goes to AdErrorReporter
 * with "BaseAdView.destroy" instead of being thrown.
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
            baseAdView.delegate.destroy();
        } catch (IllegalStateException e) {
            AdErrorReporter.getInstance(baseAdView.getContext()).report(e, "BaseAdView.destroy");
        }
    }
}
