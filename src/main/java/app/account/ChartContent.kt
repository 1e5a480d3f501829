/*
 * Builds an AccountIdentifier from a safe parcel. The object header gives the position where the
 * object ends, and fields are read until that point, keeping the last value seen for ids 1 and 2.
 */
package app.account

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads an [AccountIdentifier] as its writeToParcel writes it: field 1 the identifier, 2 the type. */
class ChartContent : Parcelable.Creator<AccountIdentifier> {
    override fun createFromParcel(parcel: Parcel): AccountIdentifier {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var identifier: String? = null
        var type: String? = null
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> identifier = SafeParcelReader.createString(parcel, header)
                2 -> type = SafeParcelReader.createString(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        // Throws unless reading stopped exactly at the end the header gave.
        SafeParcelReader.ensureAtEnd(parcel, end)
        // A field missing from the parcel stays null here.
        return AccountIdentifier(identifier, type)
    }

    override fun newArray(size: Int): Array<AccountIdentifier?> = arrayOfNulls(size)
}
