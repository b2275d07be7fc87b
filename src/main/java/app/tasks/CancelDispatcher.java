/*
 * Listens for a task's completion and, only if the task was canceled and a listener is set, posts
 * a CanceledNotifier to the executor, which then calls onCancel under the same lock. The lock
 * guards the listener field between the completing thread and the executor's thread.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class CancelDispatcher
    implements TaskListener
{

    private final Executor executor;
    private final Object lock = new Object();
    private CancelListener listener;

    public CancelDispatcher(Executor executor1, CancelListener cancellistener)
    {
        executor = executor1;
        listener = cancellistener;
    }

    /**
     * These static accessors let CanceledNotifier, in the same package, read the private listener
     * and lock.
     */
    static CancelListener getListener(CancelDispatcher canceldispatcher)
    {
        return canceldispatcher.listener;
    }

    static Object getLock(CancelDispatcher canceldispatcher)
    {
        return canceldispatcher.lock;
    }

    @Override
    public final void onComplete(Task task)
    {
        if(task.isCanceled())
        {
            synchronized(lock)
            {
                // The lock is released before execute, so the executor's task never starts while
                // this thread holds it; the notifier checks the listener again when it runs.
                if(listener == null)
                    return;
            }
            executor.execute(new CanceledNotifier(this));
        }
    }
}
