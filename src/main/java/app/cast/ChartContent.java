/*
 * Holds an immutable status int and flag, which the getters return as passed to the constructor.
 * The object is written into a parcel as a safe-parcel object and read back through the shared
 * CREATOR.
 */
package app.cast;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The safe-parcel object DeviceStatusCreator reads: an int status (field id 2) and a boolean flag (field id 3).
 */
public final class ChartContent extends AbstractSafeParcelable
{
    public static final DeviceStatusCreator CREATOR = new DeviceStatusCreator();
    
    private final int status;
    private final boolean flag;
    
    public ChartContent(final int status, final boolean flag) {
        this.status = status;
        this.flag = flag;
    }
    
    public final int getStatus() {
        return this.status;
    }
    
    public final boolean getFlag() {
        return this.flag;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The header reserves the object's length slot, and finishObjectHeader fills it in. Both
        // field writes must therefore stay between these two calls.
        final int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, this.status);
        SafeParcelWriter.writeBoolean(parcel, 3, this.flag);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
