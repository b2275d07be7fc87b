/*
 * Converts a WebMessageBoundaryInterface into a c_2 message, wrapping each of its ports in a
 * WebMessagePortAdapter. If the array-buffer feature name is reported as supported, the payload is
 * read according to its type code. Otherwise the message's plain data is used.
 */
package webkit.compat2;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

import webkit.compat.c_2;
import webkit.compat.d_2;

public abstract class WebMessageConverter implements WebMessageBoundaryInterface {

    private static final String[] supportedFeatures = new String[] {
        "WEB_MESSAGE_ARRAY_BUFFER",
    };

    /**
     * This creates one adapter per handler, in the same order, and an empty handler array yields
     * an empty port array.
     */
    private static d_2[] wrapPorts(InvocationHandler[] iha) {
        d_2[] ports = new d_2[iha.length];
        for (int i = 0 ; i < iha.length ; i++) {
            ports[i] = new WebMessagePortAdapter(iha[i]);
        }
        return ports;
    }

    public static c_2 toWebMessage(WebMessageBoundaryInterface wmbi) {

        // The ports are wrapped before the payload is inspected, so their adapters exist even when
        // an unknown type makes the method return null.
        d_2[] ports = wrapPorts(wmbi.getPorts());
        // Only the reported names decide this branch, because isInSupportedNames does not consult
        // isAvailable.
        if (FeatureRegistry.WEB_MESSAGE_ARRAY_BUFFER.isInSupportedNames()) {
            WebMessagePayloadBoundaryInterface peer =
                    x2.a_2.a(WebMessagePayloadBoundaryInterface.class,
                            wmbi.getMessagePayload());
            // Type 0 is read with getAsString and type 1 with getAsArrayBuffer. Any other code
            // returns null, and WebMessageListenerAdapter drops a null message.
            switch (peer.getType()) {
                case 0:
                    return new c_2(peer.getAsString(), ports);
                case 1:
                    return new c_2(peer.getAsArrayBuffer(), ports);
                default:
                    return null;
            }
        } else {
            return new c_2(wmbi.getData(), ports);
        }
    }

}
