package ads;

/**
 * Runs the pause call on the view's delegate. An IllegalStateException goes to AdErrorReporter
 * with "BaseAdView.pause" instead of being thrown.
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
            baseAdView.delegate.pause();
        } catch (IllegalStateException e) {
            AdErrorReporter.getInstance(baseAdView.getContext()).report(e, "BaseAdView.pause");
        }
    }
}
