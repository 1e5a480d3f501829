package app.cast;

/**
 * Runs handleError(15) under the shared Strings lock unless sessionId is -1.
 */
public final class ReconnectTask implements Runnable
{
    public final com.google.android.gms.cast.internal.zzav owner;
    
    public ReconnectTask(final com.google.android.gms.cast.internal.zzav owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        final com.google.android.gms.cast.internal.zzav owner = this.owner;
        final Object lock = com.google.android.gms.cast.internal.zzav.zza;
        synchronized (lock) {
            // A sessionId of -1 means no session, so the task does nothing.
            if (owner.zzf()) {
                owner.handleError(15);
            }
        }
    }
}
