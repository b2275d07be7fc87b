/*
 * Static helpers that pass straight through to Android WebView and TracingController calls. They
 * cover getting the tracing controller, the WebView class loader and a WebView's looper, checking
 * and stopping a trace, and setting the data directory suffix.
 */
package webkit.compat2;

import android.os.Looper;
import android.webkit.TracingConfig;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

import webkit.compat.b_2;

public abstract class WebViewTracingHelper {

    public static TracingController getTracingController() {
        // TracingController.getInstance is available from API level 28 onward.
        return TracingController.getInstance();
    }

    public static ClassLoader getClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static Looper getLooper(WebView webview) {
        // This returns the looper of the thread on which the given WebView was created.
        return webview.getWebViewLooper();
    }

    public static boolean isTracing(TracingController controller) {
        return controller.isTracing();
    }

    public static void setDataDirectorySuffix(String suffix) {
        // Android requires this call before the first WebView is created in the process, and a
        // later call throws IllegalStateException.
        WebView.setDataDirectorySuffix(suffix);
    }

    public static void startTracing(TracingController controller, b_2 config) {
        // The builder is created but tracing is never started; this always throws.
        new TracingConfig.Builder();
        throw null;
    }

    public static boolean stopTracing(TracingController controller, OutputStream stream, Executor executor) {
        // The trace is written to stream on executor. The platform call returns false when no
        // tracing session is running.
        return controller.stop(stream, executor);
    }
}
