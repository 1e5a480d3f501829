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
}
