package ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AdMob SDK (not served): the immutable request parcel built from an
 * {@link AdRequestParams}.
 */
public final class AdRequestConfig {
    public final List<String> testDevices;
    public final List<String> keywords;
    public final Map<Class, Bundle> networkExtras;
    public final boolean forChildren;
    public final boolean debugging;

    public AdRequestConfig(AdRequestParams builder, Object searchRequest) {
        testDevices = Collections.unmodifiableList(new ArrayList<>(builder.testDevices));
        keywords = Collections.unmodifiableList(new ArrayList<>(builder.keywords));
        networkExtras = Collections.unmodifiableMap(new HashMap<>(builder.networkExtras));
        forChildren = builder.forChildren;
        debugging = builder.debugging;
    }
}
