/*
 * Reads the object header to find where the object ends, reads field headers up to that point
 * keeping field 1 as the long, and checks with ensureAtEnd that reading stopped at the end.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads a [LongParcel] back from the fields its writeToParcel wrote; unknown fields are skipped. */
class LongParcelCreator : Parcelable.Creator<LongParcel> {

    override fun createFromParcel(parcel: Parcel): LongParcel {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // Stays 0 when the parcel has no field 1.
        var longValue = 0L
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                // A later field 1 replaces an earlier one.
                1 -> longValue = SafeParcelReader.readLong(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return LongParcel(longValue)
    }

    /**
     * Returns an all-null array of the requested size.
     */
    override fun newArray(size: Int): Array<LongParcel?> = arrayOfNulls(size)
}
