package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceStatusCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int y = SafeParcelReader.validateObjectHeader(parcel);
        int n = 0;
        boolean m = false;
        while (parcel.dataPosition() < y) {
            final int read = parcel.readInt();
            final char c = (char)read;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    SafeParcelReader.skipUnknownField(parcel, read);
                }
                else {
                    m = SafeParcelReader.readBoolean(parcel, read);
                }
            }
            else {
                n = SafeParcelReader.readInt(parcel, read);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, y);
        return new ChartContent(n, m);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ChartContent[n];
    }
}
