/*
 * Named features that add themselves to a shared static set when constructed. The two nested
 * subclasses only pass their name and key through.
 */
package webkit.compat2;

import java.util.HashSet;
import java.util.Set;

public abstract class ProxyFeature {
    /**
     * Each constructor call adds the new instance to this set, and this class never removes
     * entries.
     */
    private static final Set instances = new HashSet();
    private final String name;
    private final String key;

    ProxyFeature(String name, String key) {
        this.name = name;
        this.key = key;
        instances.add(this);
    }

    public static class MessagePortFeature extends ProxyFeature {
        MessagePortFeature(String name, String key) {
            super(name, key);
        }
    }

    public static class ReplyProxyFeature extends ProxyFeature {
        ReplyProxyFeature(String name, String key) {
            super(name, key);
        }
    }
}
