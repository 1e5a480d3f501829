/*
 * Reads a status object from a safe parcel. After validating the header, it loops over the fields,
 * keeping ids 2 to 8 in locals and skipping any other id, then checks that the parcel ended where
 * the header said. The values go to newStatus, which writes them into a fresh parcel in the same
 * layout and lets zzac.CREATOR build the result. Absent fields therefore keep their defaults of
 * zero, false or null.
 */
package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.zzat;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MediaStatusCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int y = SafeParcelReader.validateObjectHeader(parcel);
        double o = 0.0;
        boolean m = false;
        int n = 0;
        int s = 0;
        ApplicationMetadata f = null;
        zzat f2 = null;
        double o2 = 0.0;
        // y is the end position taken from the header; each pass reads one field header int.
        while (parcel.dataPosition() < y) {
            final int read = parcel.readInt();
            // The field id is the low 16 bits of the header, which the char cast extracts; for
            // example, a header of 0x00040004 selects case 4.
            switch ((char)read) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, read);
                    continue;
                }
                case 2: {
                    o = SafeParcelReader.readDouble(parcel, read);
                    continue;
                }
                case 3: {
                    m = SafeParcelReader.readBoolean(parcel, read);
                    continue;
                }
                case 4: {
                    n = SafeParcelReader.readInt(parcel, read);
                    continue;
                }
                case 5: {
                    f = SafeParcelReader.createParcelable(parcel, read, ApplicationMetadata.CREATOR);
                    continue;
                }
                case 6: {
                    s = SafeParcelReader.readInt(parcel, read);
                    continue;
                }
                case 7: {
                    f2 = SafeParcelReader.createParcelable(parcel, read, zzat.CREATOR);
                    continue;
                }
                case 8: {
                    o2 = SafeParcelReader.readDouble(parcel, read);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, y);
        return newStatus(o, m, n, f, s, f2, o2);
    }
    
    // zzac's field constructor is package-private: the same object is built through its public CREATOR from the fields
    // written in zzac's own layout (ids 2 to 8, see zzac.writeToParcel).
    private static com.google.android.gms.cast.internal.zzac newStatus(final double o, final boolean m, final int n, final ApplicationMetadata f, final int s, final zzat f2, final double o2) {
        final Parcel out = Parcel.obtain();
        try {
            final int header = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeDouble(out, 2, o);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 3, m);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 4, n);
            // With writeNull set to false, a null f or f2 is left out of the parcel, so the reader
            // leaves that field null.
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 5, f, 0, false);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 6, s);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 7, f2, 0, false);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeDouble(out, 8, o2);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, header);
            // Rewinds so CREATOR reads from the header just written; without this, reading would
            // start at the end of the data.
            out.setDataPosition(0);
            return com.google.android.gms.cast.internal.zzac.CREATOR.createFromParcel(out);
        }
        finally {
            // The parcel is returned to the pool whether or not CREATOR throws.
            out.recycle();
        }
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // newArray must give the same element type that createFromParcel returns.
        return new com.google.android.gms.cast.internal.zzac[n];
    }
}
