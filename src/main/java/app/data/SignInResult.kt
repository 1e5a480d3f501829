/*
 * Wraps a SignInResponse and derives from it a PasswordInfo and the pending OAuth credential.
 * writeToParcel then writes all three into a safe parcel under ids 1 to 3. The no-argument
 * constructor leaves all three fields null.
 */
package app.data

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import auth.AuthOutcome
import com.google.firebase.auth.OAuthCredential

import com.google.android.gms.common.internal.Preconditions

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class SignInResult : AuthOutcome {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInResult> = SignInResultCreator()
    }

    @JvmField
    var emailInfo: PasswordInfo? = null

    @JvmField
    var pendingCredential: OAuthCredential? = null

    @JvmField
    var response: SignInResponse? = null

    constructor()

    constructor(response: SignInResponse) {
        Preconditions.checkNotNull(response)
        this.response = response

        val list = response.userInfos
        this.emailInfo = null
        // The last entry with a non-empty password wins.
        for (i in 0 until list.size) {
            if (!TextUtils.isEmpty(list[i].password)) {
                // PasswordInfo's own checks still apply, so an entry with a password but an empty
                // email throws here. Example: passwords on the second and third entries give the
                // third entry's PasswordInfo.
                this.emailInfo = PasswordInfo(list[i].email, list[i].password, response.enabled)
            }
        }
        // Without any password, emailInfo holds only the response's enabled flag, so it is never
        // null after this constructor.
        if (this.emailInfo == null) {
            this.emailInfo = PasswordInfo(response.enabled)
        }

        pendingCredential = response.pendingCredential
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerPosition = SafeParcelWriter.beginObjectHeader(parcel)
        // Fields go under ids 1, 2 and 3 in this order, and CREATOR must read them back under the
        // same ids.
        SafeParcelWriter.writeParcelable(parcel, 1, this.response, flags, false)
        SafeParcelWriter.writeParcelable(parcel, 2, this.emailInfo, flags, false)
        SafeParcelWriter.writeParcelable(parcel, 3, this.pendingCredential, flags, false)
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition)
    }
}
