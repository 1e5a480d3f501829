package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceStatusCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int y = SafeParcelReader.y(parcel);
        int n = 0;
        boolean m = false;
        while (parcel.dataPosition() < y) {
            final int read = parcel.readInt();
            final char c = (char)read;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    SafeParcelReader.x(read, parcel);
                }
                else {
                    m = SafeParcelReader.m(read, parcel);
                }
            }
            else {
                n = SafeParcelReader.s(read, parcel);
            }
        }
        SafeParcelReader.l(y, parcel);
        return new ChartContent(n, m);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ChartContent[n];
    }
}
