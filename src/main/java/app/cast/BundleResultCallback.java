package app.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Binder stub of the cast service's bundle callback (IBundleCallback), handed to the service with a
 * request (StateHolder, call 6): the one Bundle the service replies with (transaction 1) completes
 * the request's task.
 */
public class BundleResultCallback extends zzb implements ResultCallback {
    private final TaskCompletionSource source;

    public BundleResultCallback(final TaskCompletionSource source) {
        super("com.google.android.gms.cast.internal.IBundleCallback");
        this.source = source;
    }

    @Override
    protected boolean zza(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        // Only transaction 1 carries the result; other codes are left to the default handling.
        if (n != 1) {
            return false;
        }
        final Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
        zzc.zzb(parcel);
        onResult(bundle);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(final Bundle bundle) {
        source.setResult(bundle);
    }
}
