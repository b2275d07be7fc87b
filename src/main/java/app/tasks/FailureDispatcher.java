/*
 * Reacts to a completed task that is neither successful nor canceled, so a canceled task reaches
 * only CancelDispatcher. If a listener is set, it posts a FailureNotifier to the executor, which
 * delivers the task's exception under the shared lock.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class FailureDispatcher
    implements TaskListener
{

    private final Executor executor;
    private final Object lock = new Object();
    private FailureListener listener;

    public FailureDispatcher(Executor executor1, FailureListener failurelistener)
    {
        executor = executor1;
        listener = failurelistener;
    }

    /**
     * These static accessors give FailureNotifier, in the same package, access to the private
     * listener and lock.
     */
    static FailureListener getListener(FailureDispatcher failuredispatcher)
    {
        return failuredispatcher.listener;
    }

    static Object getLock(FailureDispatcher failuredispatcher)
    {
        return failuredispatcher.lock;
    }

    @Override
    public final void onComplete(Task task)
    {
        if(!task.isSuccessful() && !task.isCanceled())
        {
            synchronized(lock)
            {
                // The null check happens under the lock, but the post happens after the lock is
                // released, so the notifier repeats the check.
                if(listener == null)
                    return;
            }
            executor.execute(new FailureNotifier(this, task));
        }
    }
}
