package app.data

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.firebase.auth.OAuthCredential

/**
 * The sign-in service's answer: the account's user infos (email and password entries), whether
 * the account is enabled, and an OAuth credential still pending, if any.
 */
class SignInResponse(
    @JvmField val userInfos: List<PasswordInfo>,
    @JvmField val enabled: Boolean,
    @JvmField val pendingCredential: OAuthCredential?
) : AbstractSafeParcelable() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field numbers 1 to 3 must match what SignInResponseCreator reads.
        val header = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeTypedList(parcel, 1, userInfos, false)
        SafeParcelWriter.writeBoolean(parcel, 2, enabled)
        SafeParcelWriter.writeParcelable(parcel, 3, pendingCredential, flags, false)
        SafeParcelWriter.finishObjectHeader(parcel, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInResponse> = SignInResponseCreator()
    }
}
