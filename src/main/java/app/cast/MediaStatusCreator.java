package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import binding.ApplicationInfo;
import binding.MediaInfo;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a safe-parcel object field by field and builds a CarouselFragment from the ids 2 to 8.
 */
public final class MediaStatusCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int y = SafeParcelReader.y(parcel);
        double o = 0.0;
        boolean m = false;
        int n = 0;
        int s = 0;
        ApplicationInfo f = null;
        MediaInfo f2 = null;
        double o2 = 0.0;
        // Field ids may come in any order; unknown ids are skipped so newer senders stay readable.
        while (parcel.dataPosition() < y) {
            final int read = parcel.readInt();
            switch ((char)read) {
                default: {
                    SafeParcelReader.x(read, parcel);
                    continue;
                }
                case 2: {
                    o = SafeParcelReader.o(read, parcel);
                    continue;
                }
                case 3: {
                    m = SafeParcelReader.m(read, parcel);
                    continue;
                }
                case 4: {
                    n = SafeParcelReader.s(read, parcel);
                    continue;
                }
                case 5: {
                    f = SafeParcelReader.f(parcel, read, ApplicationInfo.CREATOR);
                    continue;
                }
                case 6: {
                    s = SafeParcelReader.s(read, parcel);
                    continue;
                }
                case 7: {
                    f2 = SafeParcelReader.f(parcel, read, MediaInfo.CREATOR);
                    continue;
                }
                case 8: {
                    o2 = SafeParcelReader.o(read, parcel);
                    continue;
                }
            }
        }
        // Fails if the reader did not end exactly at the object's end position y.
        SafeParcelReader.l(y, parcel);
        // Fields missing from the parcel keep their zero, false or null defaults.
        return new CarouselFragment(o, m, n, f, s, f2, o2);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new CarouselFragment[n];
    }
}
