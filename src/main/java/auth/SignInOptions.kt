package auth

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

/**
 * Options a sign-in request may carry. The request's callers set none, so it holds no values of
 * its own and parcels as an empty object.
 */
class SignInOptions : AbstractSafeParcelable() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val header = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.finishObjectHeader(parcel, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInOptions> = SignInOptionsCreator()
    }
}
