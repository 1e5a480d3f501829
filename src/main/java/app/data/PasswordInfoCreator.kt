/*
 * Rebuilds a PasswordInfo from a safe-parcel object. It reads field headers up to the object's end
 * and fills email, password and the enabled flag by field id, then picks the constructor by which
 * strings arrived.
 */
package app.data

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads a [PasswordInfo] back from fields 1 to 3 that its writeToParcel wrote; unknown fields are skipped. */
class PasswordInfoCreator : Parcelable.Creator<PasswordInfo> {

    override fun createFromParcel(parcel: Parcel): PasswordInfo {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // If either string arrives, for example email alone with password null, the three-argument
        // constructor is used. The one-argument form is chosen only when both are absent.
        var email: String? = null
        var password: String? = null
        // An absent field 3 leaves enabled false.
        var enabled = false
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> email = SafeParcelReader.createString(parcel, header)
                2 -> password = SafeParcelReader.createString(parcel, header)
                3 -> enabled = SafeParcelReader.readBoolean(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        // The read position must equal the end that the header gave, and this check runs before
        // any object is built.
        SafeParcelReader.ensureAtEnd(parcel, end)
        // Only the three-argument constructor keeps email and password.
        return if (email == null && password == null) PasswordInfo(enabled) else PasswordInfo(email, password, enabled)
    }

    override fun newArray(size: Int): Array<PasswordInfo?> = arrayOfNulls(size)
}
