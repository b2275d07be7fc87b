/*
 * Factory the AppSet Api uses to make its client: buildClient returns a new AppSetGmsClient given
 * the context, looper, client settings and both connection listeners.
 */
package appset.client;

import apicall.ConnectionCallbacks;
import apicall.ConnectionFailedListener;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import serviceclient.ClientConfig;

final class AppSetClientBuilder extends Api.AbstractClientBuilder
{
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientConfig clientSettings, Object object, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener)
    {
        return new AppSetGmsClient(context, looper, clientSettings, callbacks, failedListener);
    }
}
