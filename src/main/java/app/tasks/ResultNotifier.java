/*
 * Runnable that, while holding the lock obtained from ResultListener.getLock, passes the task's
 * result to the listener returned by getListener, if one is set.
 */
package app.tasks;

final class ResultNotifier
    implements Runnable
{

    final ResultListener owner;
    final Task result;

    ResultNotifier(ResultListener resultlistener, Task task)
    {
        owner = resultlistener;
        result = task;
    }

    @Override
    public final void run()
    {
        synchronized(ResultListener.getLock(owner))
        {
            ResultListener resultlistener = owner;
            if(ResultListener.getListener(resultlistener) != null)
                ResultListener.getListener(resultlistener).onResult(result.getResult());
        }
    }
}
