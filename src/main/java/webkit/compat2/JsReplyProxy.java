/*
 * Wraps a JsReplyProxyBoundaryInterface from the Chromium support-library boundary. wrap obtains
 * that typed boundary from x2.a_2.a, then takes the peer the boundary holds, or has it create one.
 */
package webkit.compat2;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import webkit.compat.a_2;

public class JsReplyProxy extends a_2 {

    private JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxy(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public static JsReplyProxy wrap(InvocationHandler invocationHandler) {
        JsReplyProxyBoundaryInterface boundary =
                x2.a_2.a(JsReplyProxyBoundaryInterface.class, invocationHandler);
        // The Callable builds a JsReplyProxy around the same boundary for getOrCreatePeer to use.
        // The peer that comes back is cast to JsReplyProxy.
        return (JsReplyProxy) boundary.getOrCreatePeer(new Callable() {
            @Override
            public Object call() {
                return new JsReplyProxy(boundary);
            }
        });
    }

}
