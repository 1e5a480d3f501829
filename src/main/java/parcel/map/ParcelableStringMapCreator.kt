/*
 * Finds the object's end from its header, then reads field headers until that position: field 1 is
 * the version int, field 2 is the entry list (each item read through ParcelableEntry.CREATOR) and
 * field 3 is the tag string. ensureAtEnd then checks reading stopped exactly at the end.
 */
package parcel.map

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads a [ParcelableStringMap] back from fields 1 to 3 that its writeToParcel wrote; unknown fields are skipped. */
class ParcelableStringMapCreator : Parcelable.Creator<ParcelableStringMap> {

    override fun createFromParcel(parcel: Parcel): ParcelableStringMap {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // A missing field keeps its default: version 0 and tag null.
        var version = 0
        var entries: ArrayList<ParcelableEntry>? = null
        var tag: String? = null
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> version = SafeParcelReader.readInt(parcel, header)
                // A later field 2 replaces an earlier list.
                2 -> entries = SafeParcelReader.createTypedList(parcel, header, ParcelableEntry.CREATOR)
                3 -> tag = SafeParcelReader.createString(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        // The constructor takes the tag second although it is field 3; a missing field 2 gives an
        // empty entry list, not null.
        return ParcelableStringMap(version, tag, entries ?: ArrayList())
    }

    /**
     * Returns an all-null array of the requested size.
     */
    override fun newArray(size: Int): Array<ParcelableStringMap?> = arrayOfNulls(size)
}
