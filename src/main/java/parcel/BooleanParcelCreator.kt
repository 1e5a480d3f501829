/*
 * validateObjectHeader gives the end position of the object, then the loop reads one field header
 * at a time until that position, and ensureAtEnd checks the reads stopped exactly there.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads a [BooleanParcel] back from the fields its writeToParcel wrote; unknown fields are skipped. */
class BooleanParcelCreator : Parcelable.Creator<BooleanParcel> {

    override fun createFromParcel(parcel: Parcel): BooleanParcel {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // Stays false when the parcel has no field 1.
        var booleanValue = false
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                // A repeated field 1 overwrites the earlier value, so the last one wins.
                1 -> booleanValue = SafeParcelReader.readBoolean(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return BooleanParcel(booleanValue)
    }

    /**
     * Returns an all-null array of the requested size.
     */
    override fun newArray(size: Int): Array<BooleanParcel?> = arrayOfNulls(size)
}
