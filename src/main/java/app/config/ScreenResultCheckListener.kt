/*
 * Reads and writes UploadFragment in the safe-parcel format. createFromParcel walks field headers
 * up to the end offset from validateObjectHeader and fills local defaults, and the companion write
 * emits numbered fields inside an object header. Field ids map to UploadFragment constructor
 * arguments by position, so the reader, the writer and that constructor's argument order must stay
 * in step. Fields that never appear keep their defaults: null for the nullable values and 0 for
 * intValue1 and longValue0.
 */
package app.config

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class ScreenResultCheckListener : Parcelable.Creator<UploadFragment> {

    override fun createFromParcel(parcel: Parcel): UploadFragment {
        // intEnd is the absolute data position where this object ends, and the loop stops there so
        // a following object in the same parcel is not consumed.
        val intEnd = SafeParcelReader.validateObjectHeader(parcel)
        var stringValue1: String? = null
        var longValue: Long? = null
        var floatValue: Float? = null
        var stringValue3: String? = null
        var stringValue2: String? = null
        var doubleValue: Double? = null
        var longValue0: Long = 0
        var intValue1: Int = 0

        while (parcel.dataPosition() < intEnd) {
            val header = parcel.readInt()
            // the low 16 bits of the header hold the field id
            when (header.toChar()) {
                '\u0001' -> {
                    intValue1 = SafeParcelReader.readInt(parcel, header)
                }
                '\u0002' -> {
                    stringValue1 = SafeParcelReader.createString(parcel, header)
                }
                '\u0003' -> {
                    longValue0 = SafeParcelReader.readLong(parcel, header)
                }
                '\u0004' -> {
                    longValue = SafeParcelReader.readLongObject(parcel, header)
                }
                '\u0005' -> {
                    // A zero size marks an explicitly null Float; otherwise 4 bytes are read as the
                    // float.
                    floatValue = SafeParcelReader.readFloatObject(parcel, header)
                }
                '\u0006' -> {
                    stringValue3 = SafeParcelReader.createString(parcel, header)
                }
                '\u0007' -> {
                    stringValue2 = SafeParcelReader.createString(parcel, header)
                }
                '\b' -> {
                    doubleValue = SafeParcelReader.readDoubleObject(parcel, header)
                }
                else -> {
                    // Unknown ids are skipped using the size in their header, so extra fields
                    // written by the other side do not break reading.
                    SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
        }

        // Throws when the read position is not exactly intEnd, for example when a field's declared
        // size overran the object.
        SafeParcelReader.ensureAtEnd(parcel, intEnd)
        return UploadFragment(intValue1, stringValue1, longValue0, longValue, floatValue, stringValue3, stringValue2, doubleValue)
    }

    override fun newArray(size: Int): Array<UploadFragment?> {
        // Array slots start as null and are filled by whoever reads an array of this type.
        return arrayOfNulls(size)
    }

    companion object {
        @JvmStatic
        fun write(uploadFragment: UploadFragment, parcel: Parcel) {
            val intValue1 = uploadFragment.intValue
            val headerPosition = SafeParcelWriter.beginObjectHeader(parcel)
            // Primitive fields are written as a header with a fixed size, 4 for the int and 8 for
            // the long, followed by the raw value (writeInt and writeLong do both).
            SafeParcelWriter.writeInt(parcel, 1, intValue1)
            // With the last argument false, a null string or boxed value is left out entirely, and
            // the reader then keeps its null default for that id.
            SafeParcelWriter.writeString(parcel, 2, uploadFragment.stringValue, false)
            SafeParcelWriter.writeLong(parcel, 3, uploadFragment.longValue)
            SafeParcelWriter.writeLongObject(parcel, 4, uploadFragment.longObject, false)
            SafeParcelWriter.writeString(parcel, 6, uploadFragment.floatValue, false)
            SafeParcelWriter.writeString(parcel, 7, uploadFragment.stringValue1, false)
            SafeParcelWriter.writeDoubleObject(parcel, 8, uploadFragment.doubleValue, false)
            SafeParcelWriter.finishObjectHeader(parcel, headerPosition)
        }
    }
}
