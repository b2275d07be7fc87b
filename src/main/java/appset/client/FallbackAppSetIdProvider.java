/*
 * Chains the remote AppSet client with the local provider: a primary task that succeeded or was
 * cancelled is returned as is, and a failure is mapped by its ApiException status code. Codes
 * 43001, 43002, 43003 and 17 switch to the local provider's task, 15 and 43000 become plain
 * Exceptions with fixed messages, and any other code or exception type passes through unchanged.
 */
package appset.client;

import android.content.Context;

import appset.AppSetIdProvider;

import availability.ServiceAvailability;

import com.google.android.gms.common.api.ApiException;

import tasks.ResultTask;
import tasks.ResultTasks;

/**
 * Provider that asks {@link AppSetClient} first and, for some failure
 * codes, falls back to the {@link LocalAppSetIdProvider local provider}.
 */
public final class FallbackAppSetIdProvider
    implements AppSetIdProvider
{

    private final AppSetIdProvider primary;
    private final AppSetIdProvider fallback;


    public FallbackAppSetIdProvider(Context context)
    {
        ServiceAvailability availability = ServiceAvailability.getInstance();

        this.primary = new AppSetClient(context, availability);
        this.fallback = LocalAppSetIdProvider.getInstance(context);
    }

    @Override
    public final ResultTask getAppSetId()
    {
        return this.primary.getAppSetId().continueWithTask((ResultTask pending) -> {
            if (pending.isSuccessful() || pending.isCanceled())
            {
                return pending;
            }
            Exception exception = pending.getException();
            if (exception instanceof ApiException)
            {
                int statusCode = ((ApiException) exception).getStatusCode();

                switch (statusCode)
                {
                    // This case replaces pending and breaks, so the final return yields the new
                    // failed task.
                    case 43000:
                        pending = ResultTasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        break;
                    case 43001:
                    case 43002:
                    case 43003:
                    // AppSetClient fails with 17 when its availability check does not pass, so
                    // that case also reaches the local provider.
                    case 17:
                        return this.fallback.getAppSetId();
                    case 15:
                        return ResultTasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
            return pending;
        });
    }
}
