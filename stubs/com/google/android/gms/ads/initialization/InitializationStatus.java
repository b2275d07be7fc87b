package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the AdMob SDK (not served): the state of the mediation adapters after set-up. The
 * stand-in has none.
 */
public final class InitializationStatus {
}
