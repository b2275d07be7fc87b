package app.tasks;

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
                FailureDispatcher.getListener(failuredispatcher).onFailure((Exception)N0.n_2.k(result.getException()));
        }
    }
}
