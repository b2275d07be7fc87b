package u0;

/**
 * Stand-in for the AdMob SDK (not served): the error parcel that ads.AdError converts to.
 */
public final class W0_2 {
    public final int code;
    public final String message;
    public final String domain;
    public final W0_2 cause;
    public final Object responseInfo;

    public W0_2(int code, String message, String domain, W0_2 cause, Object responseInfo) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
        this.responseInfo = responseInfo;
    }
}
