package ads;

/**
 * Runs the resume call on the view's delegate. An IllegalStateException goes to AdErrorReporter
 * with "BaseAdView.resume" instead of being thrown.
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
            baseAdView.delegate.resume();
        } catch (IllegalStateException e) {
            AdErrorReporter.getInstance(baseAdView.getContext()).report(e, "BaseAdView.resume");
        }
    }
}
