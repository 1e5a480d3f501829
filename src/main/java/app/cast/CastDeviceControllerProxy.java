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
}
