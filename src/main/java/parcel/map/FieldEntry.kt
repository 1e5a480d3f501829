/*
 * Puts a name and a FastJsonResponse.Field into a parcel as safe-parcel fields 1 and 2 inside an
 * object header. CREATOR reads them back by field id and skips ids it does not know. The field
 * itself is written and read through its own parcel code, using the library creator cast once in
 * the companion.
 */
package parcel.map

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.server.response.FastJsonResponse

/** One named field of a [ParcelableEntry]: [key] is the field's name. */
class FieldEntry(@JvmField val key: String, @JvmField val field: FastJsonResponse.Field<*, *>) :
    AbstractSafeParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field numbers 1 and 2 must match what CREATOR reads.
        val header = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeString(dest, 1, key, false)
        // flags are passed on to the field's own writeToParcel.
        SafeParcelWriter.writeParcelable(dest, 2, field, flags, false)
        // Fills in the size reserved by beginObjectHeader, which validateObjectHeader uses on
        // reading to find the object's end.
        SafeParcelWriter.finishObjectHeader(dest, header)
    }

    companion object {
        // The library's creator of fields is a raw Parcelable.Creator.
        @Suppress("UNCHECKED_CAST")
        private val FIELD_CREATOR =
            FastJsonResponse.Field.CREATOR as Parcelable.Creator<FastJsonResponse.Field<*, *>>

        @JvmField
        val CREATOR: Parcelable.Creator<FieldEntry> = object : Parcelable.Creator<FieldEntry> {
            override fun createFromParcel(parcel: Parcel): FieldEntry {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var key: String? = null
                var field: FastJsonResponse.Field<*, *>? = null
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 -> key = SafeParcelReader.createString(parcel, header)
                        // Reads the nested field with FIELD_CREATOR, the same type that
                        // writeParcelable wrote under id 2.
                        2 -> field = SafeParcelReader.createParcelable(parcel, header, FIELD_CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Unlike the scalar creators there is no default: a parcel without field 1 or
                // field 2 makes !! throw NullPointerException.
                return FieldEntry(key!!, field!!)
            }

            override fun newArray(size: Int): Array<FieldEntry?> = arrayOfNulls(size)
        }
    }
}
