/*
 * Holds one immutable set of session settings that is written to a Parcel in SafeParcel format and
 * read back through CREATOR. Equality compares all seven fields, comparing the tags array by
 * content, while the hash uses only the name.
 */
package app.binding

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Objects
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import java.util.Arrays

class SessionConfig(
    val timestamp: Long,
    val name: String?,
    val duration: Long,
    val enabled: Boolean,
    val tags: Array<String>?,
    val flagOne: Boolean,
    val flagTwo: Boolean
) : AbstractSafeParcelable() {

    /**
     * Tags are compared by content, so two distinct arrays holding the same strings count as
     * equal, and two null arrays match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionConfig) return false
        if (!Objects.equal(
                this.name,
                other.name
            ) || this.timestamp != other.timestamp || this.duration != other.duration || this.enabled != other.enabled || !Arrays.equals(
                this.tags,
                other.tags
            ) || this.flagOne != other.flagOne || this.flagTwo != other.flagTwo) {
            return false
        }
        return true
    }

    /**
     * Stays consistent with equals because equal configs have equal names; a null name makes this
     * throw NullPointerException.
     */
    override fun hashCode(): Int {
        return this.name!!.hashCode()
    }

    /**
     * Field IDs 2 to 8 tag each value, so the reading side must use the same IDs. The false flags
     * mean a null name or tags array writes no field at all.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val subjectBitmap = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeLong(parcel, 2, this.timestamp)
        SafeParcelWriter.writeString(parcel, 3, this.name, false)
        SafeParcelWriter.writeLong(parcel, 4, this.duration)
        SafeParcelWriter.writeBoolean(parcel, 5, this.enabled)
        SafeParcelWriter.writeStringArray(parcel, 6, this.tags, false)
        SafeParcelWriter.writeBoolean(parcel, 7, this.flagOne)
        SafeParcelWriter.writeBoolean(parcel, 8, this.flagTwo)
        // Back-fills the object length reserved by beginObjectHeader once all fields are written.
        SafeParcelWriter.finishObjectHeader(parcel, subjectBitmap)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionConfig> = MoodItemBuilder()
    }
}
