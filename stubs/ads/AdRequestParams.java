package ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AdMob SDK (not served): the mutable state of an ad request that
 * ads.AdRequestBuilder fills.
 */
public final class AdRequestParams {
    final List<String> testDevices = new ArrayList<>();
    final List<String> keywords = new ArrayList<>();
    final Map<Class, Bundle> networkExtras = new HashMap<>();
    final List<String> liveAdDevices = new ArrayList<>();
    boolean forChildren;
    boolean debugging;

    /** Adds a test device id. */
    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    /** Adds a keyword. */
    public void addKeyword(String keyword) {
        keywords.add(keyword);
    }

    /** Adds the extras of one mediation adapter. */
    public void addNetworkExtras(Class adapter, Bundle extras) {
        networkExtras.put(adapter, extras);
    }

    /** Marks a device that asks for live ads. */
    public void addLiveAdDevice(String deviceId) {
        liveAdDevices.add(deviceId);
    }

    /** Tags the request as directed at children. */
    public void setForChildren(boolean forChildren) {
        this.forChildren = forChildren;
    }

    /** Turns debugging on or off. */
    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }
}
