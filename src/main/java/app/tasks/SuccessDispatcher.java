/*
 * Posts a SuccessNotifier to the executor when a completed task reports success and a listener is
 * set; failed and canceled tasks are ignored here. The private lock is shared with the notifier
 * through getLock.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class SuccessDispatcher
    implements TaskListener
{

    private final Executor executor;
    private final Object lock = new Object();
    private SuccessListener listener;

    public SuccessDispatcher(Executor executor1, SuccessListener successlistener)
    {
        executor = executor1;
        listener = successlistener;
    }

    static SuccessListener getListener(SuccessDispatcher successdispatcher)
    {
        return successdispatcher.listener;
    }

    static Object getLock(SuccessDispatcher successdispatcher)
    {
        return successdispatcher.lock;
    }

    @Override
    public final void onComplete(Task task)
    {
        if(task.isSuccessful())
        {
            synchronized(lock)
            {
                // The listener is checked under the lock and the notifier is posted after the lock
                // is released, so the check is made again when the notifier runs.
                if(listener == null)
                    return;
            }
            executor.execute(new SuccessNotifier(this, task));
        }
    }
}
