/*
 * When run, compares the owner's expiry time with the wall clock: -1 means unset, and only a time
 * strictly past it hands the owner's state to LocalAppSetIdProvider.handleExpiry.
 */
package appset.client;

import clock.WallClock;

final class ExpiryCheckTask implements Runnable
{

    final LocalAppSetIdProvider owner;

    ExpiryCheckTask(LocalAppSetIdProvider launcherWindow, AccessMarker launcherwindowh) {
        this.owner = launcherWindow;
    }

    @Override
    public final void run() {
        long expiryTime = owner.getExpiryTime();
        if (expiryTime != -1L) {
            if (WallClock.getInstance().currentTimeMillis() > expiryTime) {
                LocalAppSetIdProvider.handleExpiry(LocalAppSetIdProvider.getState(owner));
            }
        }
    }
}
