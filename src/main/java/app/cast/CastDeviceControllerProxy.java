package app.cast;

import android.os.IBinder;

import com.google.android.gms.internal.cast.zza;

/**
 * Client proxy that tags its transactions with the ICastDeviceController descriptor.
 */
public final class CastDeviceControllerProxy extends zza
{
    public CastDeviceControllerProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.cast.internal.ICastDeviceController");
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
