package ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the AdMob SDK (not served): what a banner view hands its calls to. It fetches
 * nothing: a load with a unit id and a size shows a blank placeholder and reports it loaded
 * through the listener; without them the listener gets the failure.
 */
final class BaseAdViewDelegate {
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final BaseAdView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoController videoController = new VideoController();
    private boolean paused;
    private boolean destroyed;

    BaseAdViewDelegate(BaseAdView view) {
        this.view = view;
    }

    /** The view's video controller. */
    VideoController getVideoController() {
        return videoController;
    }

    /** Destroys the banner; a later load does nothing. */
    void destroy() {
        destroyed = true;
        view.placeholder.setVisibility(View.GONE);
        AdListenerBase listener = view.listener;
        if (listener != null)
            listener.destroy();
    }

    /** Loads the banner for the request. */
    void loadAd(AdRequestConfig request) {
        if (destroyed)
            throw new IllegalStateException("The ad view is destroyed.");
        handler.post(() -> {
            AdListenerBase listener = view.listener;
            if (view.adUnitId == null || view.adSize == null) {
                if (listener != null)
                    listener.onAdFailedToLoad(new AdLoadError(ERROR_CODE_INVALID_REQUEST,
                            "The ad unit id and the ad size must be set before loadAd.", "ads"));
                return;
            }
            view.placeholder.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }

    /** Pauses the banner. */
    void pause() {
        paused = true;
        AdListenerBase listener = view.listener;
        if (listener != null)
            listener.pause();
    }

    /** Resumes the banner. */
    void resume() {
        if (!paused)
            return;
        paused = false;
        AdListenerBase listener = view.listener;
        if (listener != null)
            listener.resume();
    }
}
