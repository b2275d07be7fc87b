/*
 * Builds a granted consent result around a Binder whose local interface is a dynamic
 * IMediaProjection proxy, so code that reads the projection extra gets a working projection
 * without a system service. The proxy keeps the callback passed to start, and revoke calls that
 * callback to end the capture.
 */
package com.symerel.eassimulator.recording;

import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import java.lang.reflect.Proxy;

/**
 * Test helper, not a test: the result the system's screen-capture consent screen returns when the
 * user grants it, holding a projection token the way the system does, so that
 * MediaProjectionManager.getMediaProjection builds a real MediaProjection under Robolectric.
 */
class ScreenCaptureConsent {

    /** The callback MediaProjection registered with the token; the system calls it to revoke. */
    IMediaProjectionCallback systemCallback;

    /**
     * The consent data handed to getMediaProjection; it carries only the projection binder.
     */
    final Intent data = new Intent();

    ScreenCaptureConsent() {
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (proxy, method, args) -> {
                    // Methods are told apart by name only; argument types are not checked.
                    switch (method.getName()) {
                        case "asBinder": return token;
                        case "start": systemCallback = (IMediaProjectionCallback) args[0]; return null;
                        // The requested flags come back unchanged, so every flag is allowed.
                        case "applyVirtualDisplayFlags": return args[0];
                        default:
                            Class<?> type = method.getReturnType();
                            // Every other method answers true, 0 or null according to its return
                            // type, so boolean checks succeed.
                            return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                    }
                });
        // attachInterface makes queryLocalInterface return the proxy, so
        // IMediaProjection.Stub.asInterface on this binder yields it without a remote call.
        token.attachInterface(projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        data.putExtras(extras);
    }

    /** The user revokes the capture from the system's UI. */
    void revoke() throws RemoteException {
        // systemCallback is null until the projection has been started, so revoke needs a started
        // MediaProjection.
        systemCallback.onStop();
    }
}
