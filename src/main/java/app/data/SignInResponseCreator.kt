/*
 * Rebuilds a SignInResponse from a safe-parcel object. Field headers are read up to the object's
 * end and dispatched by id: field 1 as a list of PasswordInfo, 2 as the enabled flag and 3 as an
 * OAuthCredential, with other ids skipped.
 */
package app.data

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.firebase.auth.OAuthCredential

/** Reads a [SignInResponse] back from fields 1 to 3 that its writeToParcel wrote; unknown fields are skipped. */
class SignInResponseCreator : Parcelable.Creator<SignInResponse> {

    override fun createFromParcel(parcel: Parcel): SignInResponse {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var userInfos: List<PasswordInfo>? = null
        var enabled = false
        var pendingCredential: OAuthCredential? = null
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> userInfos = SafeParcelReader.createTypedList(parcel, header, PasswordInfo.CREATOR)
                2 -> enabled = SafeParcelReader.readBoolean(parcel, header)
                3 -> pendingCredential = SafeParcelReader.createParcelable(parcel, header, OAuthCredential.CREATOR)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        // A parcel without field 1 gives an empty list rather than null, because the response's
        // userInfos is non-null. An absent enabled flag stays false and an absent credential stays
        // null.
        return SignInResponse(userInfos ?: ArrayList(), enabled, pendingCredential)
    }

    override fun newArray(size: Int): Array<SignInResponse?> = arrayOfNulls(size)
}
