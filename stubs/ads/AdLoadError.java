package ads;

/**
 * Stand-in for the AdMob SDK (not served): the error that a failed ad load reports.
 */
public final class AdLoadError extends AdError {

    public AdLoadError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
