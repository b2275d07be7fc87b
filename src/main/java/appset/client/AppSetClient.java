/*
 * Client for the AppSet API: the static Api, built from a new client key and AppSetClientBuilder,
 * is handed to GoogleApi, and getAppSetId builds a task call that runs AppSetRequestExecutor. When
 * the availability check for 212800000 gives anything but 0, no call is made and a task failed
 * with ApiException status 17 is returned, which FallbackAppSetIdProvider answers with its local
 * provider.
 */
package appset.client;

import appset.AppSetFeatures;
import appset.AppSetIdProvider;

import android.content.Context;

import availability.ServiceAvailability;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import tasks.ResultTask;
import tasks.ResultTasks;

/**
 * Client that requests the app set ID through the AppSet API.
 */
public final class AppSetClient
    extends GoogleApi
    implements AppSetIdProvider
{
  private static final Api.ClientKey clientKey;
  private static final Api.AbstractClientBuilder clientBuilder;
  private static final Api APP_SET_API;


  private final Context context;
  private final ServiceAvailability availability;


  AppSetClient(Context context, ServiceAvailability availability) {
    super(context, APP_SET_API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);


    this.context = context;
    this.availability = availability;
  }

  static {
    // Static initialization runs before any constructor, so APP_SET_API is already set when the
    // constructor passes it to super, even though this block follows the constructor in the text.
    clientKey = new Api.ClientKey();
    clientBuilder = new AppSetClientBuilder();
    APP_SET_API = new Api("AppSet.API", clientBuilder, clientKey);
  }

  @Override
  public final ResultTask getAppSetId() {
    if (availability.check(context, 212800000) == 0) {
      TaskApiCall call = TaskApiCall.builder()
              .setFeatures(AppSetFeatures.ALL)
              .run(new AppSetRequestExecutor(this))
              .setAutoResolveMissingFeatures(false).setMethodKey(27601).build();


      return e(call);
    }



    return ResultTasks.forException(new ApiException(new Status(17)));
  }
}
