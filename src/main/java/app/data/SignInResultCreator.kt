/*
 * Rebuilds a SignInResult from a safe-parcel object whose fields nest other safe parcels. Field 1
 * is read with SignInResponse.CREATOR, field 2 with PasswordInfo.CREATOR and field 3 with
 * OAuthCredential.CREATOR, each within its own field length, while other ids are skipped.
 */
package app.data

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.firebase.auth.OAuthCredential

/** Reads a [SignInResult] back from fields 1 to 3 that its writeToParcel wrote; unknown fields are skipped. */
class SignInResultCreator : Parcelable.Creator<SignInResult> {

    override fun createFromParcel(parcel: Parcel): SignInResult {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // Each field left absent stays null and is assigned as null below.
        var response: SignInResponse? = null
        var emailInfo: PasswordInfo? = null
        var pendingCredential: OAuthCredential? = null
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> response = SafeParcelReader.createParcelable(parcel, header, SignInResponse.CREATOR)
                2 -> emailInfo = SafeParcelReader.createParcelable(parcel, header, PasswordInfo.CREATOR)
                3 -> pendingCredential = SafeParcelReader.createParcelable(parcel, header, OAuthCredential.CREATOR)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        // The fields are set as read; the response constructor would rebuild emailInfo instead.
        val result = SignInResult()
        // These assignments run only after the end check passes, so a parcel that fails it yields
        // no partly filled result.
        result.response = response
        result.emailInfo = emailInfo
        result.pendingCredential = pendingCredential
        return result
    }

    override fun newArray(size: Int): Array<SignInResult?> = arrayOfNulls(size)
}
