package app.binding

import android.os.Parcel
import android.os.Parcelable
import app.cast.ObjectUtils
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter as l_2
import parcels.ParcelableBase
import java.util.Arrays

class SessionConfig(
    val timestamp: Long,
    val name: String?,
    val duration: Long,
    val enabled: Boolean,
    val tags: Array<String>?,
    val flagOne: Boolean,
    val flagTwo: Boolean
) : ParcelableBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionConfig) return false
        // Tags compare by content with Arrays.equals, and a null name equals only a null name.
        if (!ObjectUtils.areEqual(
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

    override fun hashCode(): Int {
        // Throws when name is null, although equals allows null names.
        return this.name!!.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The header is opened here and the written length is filled in by the closing call at the
        // end.
        val subjectBitmap = l_2.Q(20293, parcel)
        // Each fixed-size field is preceded by its field id and byte size: 8 for longs, 4 for the
        // ints that carry booleans as 1 or 0.
        l_2.P(parcel, 2, 8)
        parcel.writeLong(this.timestamp)
        l_2.K(parcel, 3, this.name, false)
        l_2.P(parcel, 4, 8)
        parcel.writeLong(this.duration)
        l_2.P(parcel, 5, 4)
        parcel.writeInt(if (this.enabled) 1 else 0)
        l_2.L(parcel, 6, this.tags, false)
        l_2.P(parcel, 7, 4)
        parcel.writeInt(if (this.flagOne) 1 else 0)
        l_2.P(parcel, 8, 4)
        parcel.writeInt(if (this.flagTwo) 1 else 0)
        l_2.R(subjectBitmap, parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionConfig> = MoodItemBuilder()
    }
}
