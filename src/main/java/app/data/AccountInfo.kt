/*
 * Carries two name strings, two Parcelable lists and an Account, and writes them as a SafeParcel
 * object with fields numbered 1 to 5.
 */
package app.data

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class AccountInfo() : AbstractSafeParcelable() {
    @JvmField
    var firstName : String? = null
    @JvmField
    var lastName : String? = null
    @JvmField
    var emails : ArrayList<out Parcelable>? = null
    @JvmField
    var permissions : ArrayList<out Parcelable>? = null
    @JvmField
    var location : Account? = null

    /**
     * The Int is ignored, and all fields start null.
     */
    constructor(unused: Int) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every field write must sit between beginObjectHeader and finishObjectHeader, which fills
        // in the length at the returned start position.
        val start = SafeParcelWriter.beginObjectHeader(parcel)
        // With writeNull false, a null field is skipped rather than written as empty.
        SafeParcelWriter.writeString(parcel, 1, firstName, false)
        SafeParcelWriter.writeString(parcel, 2, lastName, false)
        SafeParcelWriter.writeTypedList(parcel, 3, emails, false)
        SafeParcelWriter.writeTypedList(parcel, 4, permissions, false)
        SafeParcelWriter.writeParcelable(parcel, 5, location, flags, false)
        SafeParcelWriter.finishObjectHeader(parcel, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfo> = AccountInfoCreator()

    }

}
