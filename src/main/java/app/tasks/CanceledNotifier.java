/*
 * Runnable posted by CancelDispatcher; on the executor's thread it takes the dispatcher's lock,
 * checks its listener again and calls onCancel.
 */
package app.tasks;

final class CanceledNotifier
    implements Runnable
{

    final CancelDispatcher owner;

    CanceledNotifier(CancelDispatcher canceldispatcher)
    {
        owner = canceldispatcher;
    }

    @Override
    public final void run()
    {
        synchronized(CancelDispatcher.getLock(owner))
        {
            CancelDispatcher canceldispatcher = owner;
            if(CancelDispatcher.getListener(canceldispatcher) != null)
                CancelDispatcher.getListener(canceldispatcher).onCancel();
        }
    }
}
