/*
 * Walks the field headers up to the end the object header gives, placing field 1 in the int and
 * fields 2 and 3 in the two shorts, then checks with ensureAtEnd that reading stopped at that end.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads a [MixedIntShortParcel] back from the fields its writeToParcel wrote; unknown fields are skipped. */
class MixedIntShortParcelCreator : Parcelable.Creator<MixedIntShortParcel> {

    override fun createFromParcel(parcel: Parcel): MixedIntShortParcel {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // Each value stays 0 when its field is absent from the parcel.
        var intValue = 0
        var shortA: Short = 0
        var shortB: Short = 0
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> intValue = SafeParcelReader.readInt(parcel, header)
                // The field is read as an int and narrowed with toShort, which keeps the low 16
                // bits: 70000 becomes 4464.
                2 -> shortA = SafeParcelReader.readInt(parcel, header).toShort()
                // Narrowed the same way as field 2.
                3 -> shortB = SafeParcelReader.readInt(parcel, header).toShort()
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return MixedIntShortParcel(intValue, shortA, shortB)
    }

    /**
     * Returns an all-null array of the requested size.
     */
    override fun newArray(size: Int): Array<MixedIntShortParcel?> = arrayOfNulls(size)
}
