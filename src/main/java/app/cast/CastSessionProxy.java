package app.cast;

import android.os.IBinder;

import com.google.android.gms.internal.cast.zza;

/**
 * Binder proxy whose interface descriptor is chosen by the caller.
 */
public final class CastSessionProxy extends zza
{
    public CastSessionProxy(final IBinder binder, final String s) {
        super(binder, s);
    }

    /** A request parcel that already carries the interface token. */
    public android.os.Parcel obtainRequest() {
        return zza();
    }

    /** Sends the request with the given call code one way, without waiting for a reply. */
    public void sendOneway(final int code, final android.os.Parcel data) throws android.os.RemoteException {
        zzd(code, data);
    }
}
