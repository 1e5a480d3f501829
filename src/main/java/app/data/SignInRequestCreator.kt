package app.data

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import auth.SignInOptions
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Reads a [SignInRequest] back from fields 1 to 6 that its writeToParcel wrote. Fields 1 and 6
 * (tokens, scopes) are typed lists whose element type the class does not name, so they cannot be
 * rebuilt here and come back empty; the constructor requires them non-null.
 */
class SignInRequestCreator : Parcelable.Creator<SignInRequest> {

    override fun createFromParcel(parcel: Parcel): SignInRequest {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var header: AccountInfo? = null
        var requestId: String? = null
        var options: SignInOptions? = null
        var account: Account? = null
        while (parcel.dataPosition() < end) {
            val fieldHeader = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(fieldHeader)) {
                2 -> header = SafeParcelReader.createParcelable(parcel, fieldHeader, AccountInfo.CREATOR)
                3 -> requestId = SafeParcelReader.createString(parcel, fieldHeader)
                4 -> options = SafeParcelReader.createParcelable(parcel, fieldHeader, SignInOptions.CREATOR)
                5 -> account = SafeParcelReader.createParcelable(parcel, fieldHeader, Account.CREATOR)
                else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return SignInRequest(ArrayList<Parcelable>(), header!!, requestId!!, options, account, ArrayList<Parcelable>())
    }

    override fun newArray(size: Int): Array<SignInRequest?> = arrayOfNulls(size)
}
