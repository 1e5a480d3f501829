package app.data

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Reads an [AccountInfo] back from fields 1 to 5 that its writeToParcel wrote. Fields 3 and 4
 * (emails, permissions) are typed lists whose element type the class does not name, so they
 * cannot be rebuilt here and stay null, like unknown fields.
 */
class AccountInfoCreator : Parcelable.Creator<AccountInfo> {

    override fun createFromParcel(parcel: Parcel): AccountInfo {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        val info = AccountInfo()
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> info.firstName = SafeParcelReader.createString(parcel, header)
                2 -> info.lastName = SafeParcelReader.createString(parcel, header)
                5 -> info.location = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return info
    }

    override fun newArray(size: Int): Array<AccountInfo?> = arrayOfNulls(size)
}
