/*
 * Bundles a sign-in request: tokens, an AccountInfo header, a request id, optional options and
 * account, and scopes. It checks the required parts when built and writes them as a SafeParcel
 * object with fields 1 to 6.
 */
package app.data

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import auth.SignInOptions
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class SignInRequest(@JvmField val tokens : ArrayList<out Parcelable>, @JvmField val header : AccountInfo, @JvmField val requestId : String, @JvmField val options : SignInOptions?, @JvmField val account : Account?, @JvmField val scopes : ArrayList<out Parcelable>) :
    AbstractSafeParcelable() {

    /**
     * Construction throws at once if tokens, header or scopes is null or requestId is empty;
     * options and account may be null.
     */
    init {
        Preconditions.checkNotNull(tokens)
        Preconditions.checkNotNull(header)
        Preconditions.checkNotEmpty(requestId)
        Preconditions.checkNotNull(scopes)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeTypedList(parcel, 1, tokens, false)
        // The header is written as a nested SafeParcel object with its own header inside field 2,
        // and a null options or account is left out.
        SafeParcelWriter.writeParcelable(parcel, 2, header, flags, false)
        SafeParcelWriter.writeString(parcel, 3, requestId, false)
        SafeParcelWriter.writeParcelable(parcel, 4, options, flags, false)
        SafeParcelWriter.writeParcelable(parcel, 5, account, flags, false)
        SafeParcelWriter.writeTypedList(parcel, 6, scopes, false)
       SafeParcelWriter.finishObjectHeader(parcel, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInRequest> = SignInRequestCreator()

    }

}
