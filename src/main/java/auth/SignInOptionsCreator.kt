/*
 * Rebuilds a SignInOptions from a safe parcel by checking the object header and skipping each
 * field until the header's end.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads a [SignInOptions] back; every field is unknown to it and skipped. */
class SignInOptionsCreator : Parcelable.Creator<SignInOptions> {

    override fun createFromParcel(parcel: Parcel): SignInOptions {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // Every field is skipped, so a parcel that carries fields still yields an empty
        // SignInOptions.
        while (parcel.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel))
        }
        // ensureAtEnd throws if reading went past the end given by the header.
        SafeParcelReader.ensureAtEnd(parcel, end)
        return SignInOptions()
    }

    override fun newArray(size: Int): Array<SignInOptions?> = arrayOfNulls(size)
}
