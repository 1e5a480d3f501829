/*
 * A Runnable that checks owner.zzf() and, when it returns true, calls handleError with code 15
 * while still holding the lock in zzav.zza. No other holder of that lock can run between the check
 * and the call.
 */
package app.cast;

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
            if (owner.zzf()) {
                handleError(owner, 15);
            }
        }
    }
    
    // zzav's handleError is its private zzh(int, Object) (the only other route, zzav.zza(zzav), is synthetic), so it is
    // reached by reflection.
    private static void handleError(final com.google.android.gms.cast.internal.zzav owner, final int code) {
        try {
            final java.lang.reflect.Method method = com.google.android.gms.cast.internal.zzav.class.getDeclaredMethod("zzh", int.class, Object.class);
            method.setAccessible(true);
            method.invoke(owner, code, null);
        }
        catch (final ReflectiveOperationException ex) {
            // Reflection failures are rethrown unchecked, so run fails instead of silently
            // skipping the call.
            throw new IllegalStateException(ex);
        }
    }
}
