/*
 * Completes the waiting task when the service answers: a non-null parcel is converted into an
 * AppSetIdResult with its ID and scope, a null one stays null, and the status and result go to
 * TaskResults.setResultOrFailure with the task source.
 */
package appset.client;

import apicall.TaskResults;

import appset.AppSetIdParcel;
import appset.AppSetIdResult;

import com.google.android.gms.common.api.Status;

import tasks.ResultTaskSource;

final class AppSetResultCallback extends AppSetIdCallbackAdapter
{
    final ResultTaskSource taskSource;

    AppSetResultCallback(AppSetClient appSetClient, ResultTaskSource completionSource) {
        this.taskSource = completionSource;
    }

    @Override
    public final void onResult(Status status, AppSetIdParcel serverResponse) {
        AppSetIdResult convertedResponse = null;
        if (serverResponse != null) {
            convertedResponse = new AppSetIdResult(serverResponse.getId(), serverResponse.getScope());
        }
        TaskResults.setResultOrFailure(status, convertedResponse, taskSource);
    }
}
