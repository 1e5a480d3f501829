/*
 * Rebuilds a UserTimestamps from a safe-parcel object. It reads field headers until the object's
 * end and dispatches each one on its field id; ids other than 1 and 2 are skipped.
 */
package app.data

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads a [UserTimestamps] written by its writeToParcel: fields 1 and 2 are the two longs. */
class GoalFragment2 : Parcelable.Creator<UserTimestamps> {
    override fun createFromParcel(parcel: Parcel): UserTimestamps {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // A field missing from the parcel leaves its long at 0, so a parcel holding only field 1
        // gives a creation value of 0.
        var lastSignIn = 0L
        var creation = 0L
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> lastSignIn = SafeParcelReader.readLong(parcel, header)
                2 -> creation = SafeParcelReader.readLong(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return UserTimestamps(lastSignIn, creation)
    }

    override fun newArray(size: Int): Array<UserTimestamps?> = arrayOfNulls(size)
}
