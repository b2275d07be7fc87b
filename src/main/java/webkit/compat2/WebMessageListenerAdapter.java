/*
 * Receives messages posted through the Chromium boundary and forwards them to an e_2.a_2 listener.
 * The raw handler is typed through x2.a_2.a and converted by WebMessageConverter. The result is
 * then delivered with the origin, the main-frame flag and a JsReplyProxy built from the reply
 * handler.
 */
package webkit.compat2;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;

import webkit.compat.c_2;
import webkit.compat.e_2;

public class WebMessageListenerAdapter implements WebMessageListenerBoundaryInterface {
    private e_2.a_2 listener;

    public WebMessageListenerAdapter(e_2.a_2 listener) {
      this.listener = listener;
    }

    @Override
    public String[] getSupportedFeatures() {
        // This reports both the listener feature name and the array-buffer payload feature name to
        // the boundary side.
        return new String[] { "WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER" };
    }

    @Override
    public void onPostMessage(WebView webview,
                              InvocationHandler boundaryInterface,
                              Uri sourceOrigin,
                              boolean isMainFrame,
                              InvocationHandler replyProxyHandler) {
        WebMessageBoundaryInterface wmbi =
            x2.a_2.a(WebMessageBoundaryInterface.class, boundaryInterface);

        c_2 message = WebMessageConverter.toWebMessage(wmbi);
        // A null message, which comes from an unknown payload type, is skipped. No reply proxy is
        // created for it, and the listener is not called.
        if (message != null) {
            JsReplyProxy proxy = JsReplyProxy.wrap(replyProxyHandler);
            listener.a(webview, message, sourceOrigin, isMainFrame, proxy);
        }
    }
}
