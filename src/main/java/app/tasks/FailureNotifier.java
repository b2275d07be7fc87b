/*
 * Runnable posted by FailureDispatcher that, while holding the dispatcher's lock, passes the
 * task's exception to the listener if one is still set.
 */
package app.tasks;

import com.google.android.gms.common.internal.Preconditions;

final class FailureNotifier
    implements Runnable
{

    final FailureDispatcher owner;
    final Task result;

    FailureNotifier(FailureDispatcher failuredispatcher, Task task)
    {
        owner = failuredispatcher;
        result = task;
    }

    @Override
    public final void run()
    {
        synchronized(FailureDispatcher.getLock(owner))
        {
            FailureDispatcher failuredispatcher = owner;
            if(FailureDispatcher.getListener(failuredispatcher) != null)
                FailureDispatcher.getListener(failuredispatcher).onFailure(Preconditions.checkNotNull(result.getException()));
        }
    }
}
