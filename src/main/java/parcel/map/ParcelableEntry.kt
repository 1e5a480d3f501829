/*
 * Pairs a key with a list of FieldEntry. The secondary constructor builds that list from a
 * name-to-field map in the map's iteration order, with one FieldEntry per map entry. writeToParcel
 * writes the key as field 1 and the list as typed list field 2, and CREATOR reads each list item
 * back through FieldEntry.CREATOR.
 */
package parcel.map

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.server.response.FastJsonResponse

/** One entry of a [ParcelableStringMap] in parcel form: a name [key] and its named [fields]. */
class ParcelableEntry(@JvmField val key: String, @JvmField val fields: ArrayList<FieldEntry>) :
    AbstractSafeParcelable() {

    /** The entry for [key] from its map of field name to field; a null map gives no fields. */
    constructor(key: String, fields: Map<String, FastJsonResponse.Field<*, *>>?) :
        this(key, ArrayList<FieldEntry>().apply { fields?.forEach { (name, field) -> add(FieldEntry(name, field)) } })

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field numbers 1 and 2 must match what CREATOR reads.
        val header = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeString(dest, 1, key, false)
        // Each FieldEntry is written by its own writeToParcel; the read at field 2 uses
        // FieldEntry.CREATOR, so the two must stay matched.
        SafeParcelWriter.writeTypedList(dest, 2, fields, false)
        SafeParcelWriter.finishObjectHeader(dest, header)
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableEntry> = object : Parcelable.Creator<ParcelableEntry> {
            override fun createFromParcel(parcel: Parcel): ParcelableEntry {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var key: String? = null
                var fields: ArrayList<FieldEntry>? = null
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 -> key = SafeParcelReader.createString(parcel, header)
                        // A later field 2 replaces an earlier list.
                        2 -> fields = SafeParcelReader.createTypedList(parcel, header, FieldEntry.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // A missing key makes !! throw NullPointerException, while a missing field 2 gives
                // an empty list, so an entry built from a null map reads back with no fields.
                return ParcelableEntry(key!!, fields ?: ArrayList())
            }

            override fun newArray(size: Int): Array<ParcelableEntry?> = arrayOfNulls(size)
        }
    }
}
