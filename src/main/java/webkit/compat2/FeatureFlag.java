/*
 * Named feature flags that decide whether a feature can be used. isSupported is true when the
 * subclass's isAvailable check passes, or when the flag's key is accepted against the feature
 * names reported by WebViewGlue. Each flag registers itself in a shared static set, which
 * getAllFeatures exposes read-only. The reported names are loaded lazily, at the first
 * isInSupportedNames call.
 */
package webkit.compat2;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class FeatureFlag implements FeatureName {

    /**
     * The constructor adds every FeatureFlag to this set, and nothing in this class removes
     * entries.
     */
    private static final Set instances = new HashSet();
    private final String name;
    private final String key;


    FeatureFlag(String name, String key) {
        this.name = name;
        this.key = key;
        instances.add(this);
    }

    /**
     * The returned view cannot be modified but stays live, so flags constructed later also appear
     * in it.
     */
    public static Set getAllFeatures() {
        return Collections.unmodifiableSet(instances);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSupported() {
        // isAvailable runs first, so the reported names are not consulted when it is true. For
        // example, a PrimaryFeature returns true without loading them, while a DisabledFeature
        // always goes on to the name check.
        return isAvailable() || isInSupportedNames();
    }

    abstract public boolean isAvailable();

    public boolean isInSupportedNames() {
        // This passes the flag's key, not its display name, together with the reported name set to
        // x2.a_2.b, and returns that call's result.
        return x2.a_2.b(SupportedNames.names, key);
    }

    private static abstract class SupportedNames {
        /**
         * This is a holder class: names is built only when SupportedNames is first initialized, so
         * WebViewGlue.getInstance() is not called until a name check needs it.
         */
        static final Set names = new HashSet(Arrays.asList(WebViewGlue.getInstance().getSupportedFeatures()));
    }

    public abstract static class Api33Feature extends FeatureFlag {
        Api33Feature(String name, String key) {
            super(name, key);
        }
        @Override
        public final boolean isAvailable() {
            // TIRAMISU is API level 33. On older devices the flag is supported only through the
            // name check.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
    }

    public static class PrimaryFeature extends FeatureFlag {
        PrimaryFeature(String name, String key) {
            super(name, key);
        }
        @Override
        public final boolean isAvailable() {
            return true;
        }

    }

    public static class SecondaryFeature extends FeatureFlag {
        SecondaryFeature(String name, String key) {
            super(name, key);
        }
        @Override
        public final boolean isAvailable() {
            return true;
        }

    }

    public static class TertiaryFeature extends FeatureFlag {
        TertiaryFeature(String name, String key) {
            super(name, key);
        }
        @Override
        public final boolean isAvailable() {
            return true;
        }

    }

    public static class QuaternaryFeature extends FeatureFlag {
        QuaternaryFeature(String name, String key) {
            super(name, key);
        }
        @Override
        public final boolean isAvailable() {
            return true;
        }

    }

    public static class QuinaryFeature extends FeatureFlag {
        QuinaryFeature(String name, String key) {
            super(name, key);
        }
        @Override
        public final boolean isAvailable() {
            return true;
        }

    }

    public static class SenaryFeature extends FeatureFlag {
        SenaryFeature(String name, String key) {
            super(name, key);
        }
        @Override
        public final boolean isAvailable() {
            return true;
        }

    }
    public static class DisabledFeature extends FeatureFlag {
        DisabledFeature(String name, String key) {
            super(name, key);
        }
        @Override
        public final boolean isAvailable() {
            // This check never passes, so a DisabledFeature is supported only through
            // isInSupportedNames.
            return false;
        }

    }

}
