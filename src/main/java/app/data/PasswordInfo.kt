package app.data

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.internal.Preconditions as p_2

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter as l_2

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable as ParcelableBase

/**
 * Holds an optional email and password plus an enabled flag.
 */
class PasswordInfo : ParcelableBase {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordInfo> = PasswordInfoCreator()
    }

    @JvmField
    val email: String?

    @JvmField
    val enabled: Boolean

    @JvmField
    val password: String?

    constructor(email: String?, password: String?, enabled: Boolean) {
        p_2.checkNotEmpty(email)
        p_2.checkNotEmpty(password)
        this.email = email
        this.password = password
        ItemListScreen.validate(password)
        this.enabled = enabled
    }

    /**
     * Leaves email and password null and skips validation.
     */
    constructor(enabled: Boolean) {
        this.enabled = enabled
        this.password = null
        this.email = null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field numbers 1 to 3 must match what PasswordInfoCreator reads back.
        val headerPosition = l_2.beginObjectHeader(parcel)
        l_2.writeString(parcel, 1, this.email, false)
        l_2.writeString(parcel, 2, this.password, false)
        l_2.writeBoolean(parcel, 3, this.enabled)
        l_2.finishObjectHeader(parcel, headerPosition)
    }
}
