/*
 * Adapts the raw InvocationHandler of a message port into a d_2 by holding the
 * WebMessagePortBoundaryInterface that x2.a_2.a returns. WebMessageConverter creates one for each
 * port of an incoming message.
 */
package webkit.compat2;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import webkit.compat.d_2;

public class WebMessagePortAdapter extends d_2 {

    private WebMessagePortBoundaryInterface port;

    public WebMessagePortAdapter(InvocationHandler handler) {
        port = x2.a_2.a(WebMessagePortBoundaryInterface.class, handler);
    }

}
