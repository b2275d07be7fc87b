package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob SDK (not served): the AdMob mediation adapter, named as the key of its
 * network extras.
 */
public final class AdMobAdapter {
}
