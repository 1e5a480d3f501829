package app.data

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable as AbstractAccountParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter as l_2

class AccountInfo() : AbstractAccountParcelable() {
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
     * The Int argument is ignored; every field starts as null.
     */
    constructor(unused: Int) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // All five fields are nullable and are written as fields 1 to 5 under one length header,
        // so the creator must read the same numbering.
        val start = l_2.beginObjectHeader(parcel)
        l_2.writeString(parcel, 1, firstName, false)
        l_2.writeString(parcel, 2, lastName, false)
        l_2.writeTypedList(parcel, 3, emails, false)
        l_2.writeTypedList(parcel, 4, permissions, false)
        l_2.writeParcelable(parcel, 5, location, flags, false)
        l_2.finishObjectHeader(parcel, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfo> = AccountInfoCreator()

    }

}
