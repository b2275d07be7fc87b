package ads;

/**
 * Stand-in for the AdMob SDK (not served): the video controller of an ad view. The placeholder
 * banner holds no video.
 */
public final class VideoController {
}
