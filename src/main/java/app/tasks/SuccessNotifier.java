/*
 * Runnable posted by SuccessDispatcher that, while holding the dispatcher's lock, hands the
 * completed task itself, not its result, to onSuccess if a listener is still set.
 */
package app.tasks;

final class SuccessNotifier
    implements Runnable
{

    final SuccessDispatcher owner;
    final Task result;

    SuccessNotifier(SuccessDispatcher successdispatcher, Task task)
    {
        owner = successdispatcher;
        result = task;
    }

    @Override
    public final void run()
    {
        synchronized(SuccessDispatcher.getLock(owner))
        {
            SuccessDispatcher successdispatcher = owner;
            if(SuccessDispatcher.getListener(successdispatcher) != null)
                SuccessDispatcher.getListener(successdispatcher).onSuccess(result);
        }
    }
}
