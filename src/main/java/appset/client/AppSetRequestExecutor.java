package appset.client;

import apicall.RemoteRequest;

import appset.AppSetIdRequest;

import serviceclient.ServiceClient;

import tasks.ResultTaskSource;

/**
 * Remote call that asks the app set service for the ID and
 * completes the given task source with the answer.
 */
public final class AppSetRequestExecutor implements RemoteRequest
{
    public final AppSetClient client;


    public AppSetRequestExecutor(final AppSetClient client) {
        this.client = client;
    }

    @Override
    public final void execute(Object global, Object resultTaskSource) {
        AppSetClient client = this.client;
        ServiceClient stub = (AppSetGmsClient) global;
        // global is the connected client for this API, and resultTaskSource is the source of the
        // returned task. The request is sent with both fields null.
        ResultTaskSource result = (ResultTaskSource) resultTaskSource;


        ((AppSetServiceProxy) stub.getService()).requestAppSetId(
                new AppSetIdRequest(null, null), new AppSetResultCallback(client, result));
    }
}
