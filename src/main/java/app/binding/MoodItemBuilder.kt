/*
 * Rebuilds a SessionConfig from a safe parcel. It reads the object header to learn where the
 * object ends, then reads field headers up to that position and stores each known id's value in a
 * local. Finally it passes the locals to the constructor.
 */
package app.binding

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Reads a [SessionConfig] back from the safe-parcel form its writeToParcel writes: field ids 2 to 8
 * in constructor order; unknown fields are skipped.
 */
class MoodItemBuilder : Parcelable.Creator<SessionConfig> {
    override fun createFromParcel(parcel: Parcel): SessionConfig {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // A field that is absent from the parcel keeps these defaults: zero, false or null.
        var timestamp = 0L
        var name: String? = null
        var duration = 0L
        var enabled = false
        var tags: Array<String>? = null
        var flagOne = false
        var flagTwo = false
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            // A field id that appears twice in the parcel overwrites the value read first.
            when (SafeParcelReader.getFieldId(header)) {
                2 -> timestamp = SafeParcelReader.readLong(parcel, header)
                3 -> name = SafeParcelReader.createString(parcel, header)
                4 -> duration = SafeParcelReader.readLong(parcel, header)
                5 -> enabled = SafeParcelReader.readBoolean(parcel, header)
                6 -> tags = SafeParcelReader.createStringArray(parcel, header)
                7 -> flagOne = SafeParcelReader.readBoolean(parcel, header)
                8 -> flagTwo = SafeParcelReader.readBoolean(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        // Throws if reading did not stop exactly at the end the header gave.
        SafeParcelReader.ensureAtEnd(parcel, end)
        return SessionConfig(timestamp, name, duration, enabled, tags, flagOne, flagTwo)
    }

    override fun newArray(size: Int): Array<SessionConfig?> = arrayOfNulls(size)
}
