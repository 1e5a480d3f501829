/*
 * Finds the object's end from its header, reads field headers until that position keeping field 1
 * as the string, and checks with ensureAtEnd that reading stopped exactly at the end.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads a [StringParcel] back from the fields its writeToParcel wrote; unknown fields are skipped. */
class StringParcelCreator : Parcelable.Creator<StringParcel> {

    override fun createFromParcel(parcel: Parcel): StringParcel {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // An empty string, not null, when the parcel has no field 1.
        var stringValue = ""
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                // A repeated field 1 replaces the earlier string.
                1 -> stringValue = SafeParcelReader.createString(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return StringParcel(stringValue)
    }

    /**
     * Returns an all-null array of the requested size.
     */
    override fun newArray(size: Int): Array<StringParcel?> = arrayOfNulls(size)
}
