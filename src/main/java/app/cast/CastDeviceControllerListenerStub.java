/*
 * Turns incoming binder transactions into calls on CastDeviceControllerListener. zza switches on
 * the call code, reads that call's arguments from the request parcel in the order they were
 * written, and invokes the matching abstract listener method, which a subclass supplies. Codes 1
 * to 15 each map to exactly one method. Some codes carry leading or trailing values that are read
 * only to advance through the parcel and are not forwarded.
 */
package app.cast;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

public abstract class CastDeviceControllerListenerStub extends zzb implements CastDeviceControllerListener {
    public CastDeviceControllerListenerStub() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }
    
    /**
     * Returns true once a known code has been dispatched, and false for any code outside 1 to 15
     * without reading the parcel; an exception thrown by a listener method propagates out of this
     * method.
     */
    @Override
    public final boolean zza(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        boolean handled = true;
        switch (n) {
            default: {
                handled = false;
                break;
            }
            case 1: {
                // Every case reads fields in exactly the order the sender wrote them; reordering
                // or skipping a read shifts every later value in the parcel.
                final int int1 = parcel.readInt();
                zzc.zzb(parcel);
                onErrorCode(int1);
                break;
            }
            case 2: {
                // The metadata is rebuilt through ApplicationMetadata.CREATOR, and then two
                // strings and a boolean follow in that order.
                final com.google.android.gms.cast.ApplicationMetadata applicationInfo = (com.google.android.gms.cast.ApplicationMetadata) zzc.zza(parcel, com.google.android.gms.cast.ApplicationMetadata.CREATOR);
                final String string = parcel.readString();
                final String string2 = parcel.readString();
                final boolean zzg = zzc.zzf(parcel);
                zzc.zzb(parcel);
                onApplicationConnected(applicationInfo, string, string2, zzg);
                break;
            }
            case 3: {
                final int int2 = parcel.readInt();
                zzc.zzb(parcel);
                onSessionModeChanged(int2);
                break;
            }
            case 4: {
                // The string, double and boolean are read only to move past them, because
                // onSessionEnded takes no arguments.
                parcel.readString();
                parcel.readDouble();
                zzc.zzf(parcel);
                zzc.zzb(parcel);
                onSessionEnded();
                break;
            }
            case 5: {
                final String string4 = parcel.readString();
                final String string5 = parcel.readString();
                zzc.zzb(parcel);
                onMessageReceived(string4, string5);
                break;
            }
            case 6: {
                final String string6 = parcel.readString();
                final byte[] byteArray = parcel.createByteArray();
                zzc.zzb(parcel);
                onBinaryMessageReceived(string6, byteArray);
                break;
            }
            case 7: {
                final int int3 = parcel.readInt();
                zzc.zzb(parcel);
                onStandbyChanged(int3);
                break;
            }
            case 8: {
                final int int4 = parcel.readInt();
                zzc.zzb(parcel);
                onInputChanged(int4);
                break;
            }
            case 9: {
                final int int5 = parcel.readInt();
                zzc.zzb(parcel);
                onRemoteStatusChanged(int5);
                break;
            }
            case 10: {
                // Example: a parcel holding a string, then 42L, then 7 yields onSequenceChanged(7,
                // 42), since the long comes before the int in the parcel but after it in the call.
                parcel.readString();
                final long long1 = parcel.readLong();
                final int int6 = parcel.readInt();
                zzc.zzb(parcel);
                onSequenceChanged(int6, long1);
                break;
            }
            case 11: {
                // As in case 10, the leading string is consumed and dropped before the long is
                // read.
                parcel.readString();
                final long long2 = parcel.readLong();
                zzc.zzb(parcel);
                onTimeUpdated(long2);
                break;
            }
            case 12: {
                final com.google.android.gms.cast.internal.zza applicationMetadata = (com.google.android.gms.cast.internal.zza) zzc.zza(parcel, com.google.android.gms.cast.internal.zza.CREATOR);
                zzc.zzb(parcel);
                onApplicationMetadataUpdated(applicationMetadata);
                break;
            }
            case 13: {
                final com.google.android.gms.cast.internal.zzac carouselFragment = (com.google.android.gms.cast.internal.zzac) zzc.zza(parcel, com.google.android.gms.cast.internal.zzac.CREATOR);
                zzc.zzb(parcel);
                onStatusUpdated(carouselFragment);
                break;
            }
            case 14: {
                final int int7 = parcel.readInt();
                zzc.zzb(parcel);
                onDisconnectedReason(int7);
                break;
            }
            case 15: {
                final int int8 = parcel.readInt();
                zzc.zzb(parcel);
                onVolumeChanged(int8);
                break;
            }
        }
        return handled;
    }
}
