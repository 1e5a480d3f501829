/*
 * Holds the last sign-in and creation times as longs, builds them from a JSON object and writes
 * them as a SafeParcel object with fields 1 and 2.
 */
package app.data

import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import org.json.JSONException
import org.json.JSONObject

class UserTimestamps(@JvmField val lastSignInTimestamp: Long, @JvmField val creationTimestamp: Long) : SafeParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserTimestamps> = GoalFragment2()

        @JvmStatic
        fun fromJson(json: JSONObject?): UserTimestamps? {
            // A null object, or a missing or non-long value for either key, yields null instead of
            // throwing.
            if (json == null) {
                return null
            }
            try {
                return UserTimestamps(json.getLong("lastSignInTimestamp"), json.getLong("creationTimestamp"))
            } catch (e: JSONException) {
                return null
            }
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel holds only two longs and no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeLong(parcel, 1, this.lastSignInTimestamp)
        SafeParcelWriter.writeLong(parcel, 2, this.creationTimestamp)
        SafeParcelWriter.finishObjectHeader(parcel, start)
    }
}
