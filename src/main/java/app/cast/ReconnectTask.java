package app.cast;

/**
 * Runs handleError(15) under the shared Strings lock unless sessionId is -1.
 */
public final class ReconnectTask implements Runnable
{
    public final Strings owner;
    
    public ReconnectTask(final Strings owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        final Strings owner = this.owner;
        final Object lock = Strings.lock;
        synchronized (lock) {
            // A sessionId of -1 means no session, so the task does nothing.
            if (owner.sessionId != -1L) {
                owner.handleError(15);
            }
        }
    }
}
